package com.dorrirel.gamestage;

import android.content.Context;
import android.graphics.Rect;

import com.dorrirel.android.graphics.BitmapLoader;
import com.dorrirel.android.graphics.Image;
import com.dorrirel.android.graphics.baseStage;
import com.dorrirel.android.utils.EPSByteArray;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

public class login extends baseStage
{
	public login(Context context) throws XPathExpressionException, ParserConfigurationException, SAXException, IOException
	{
		super(context, 1000);
		BitmapLoader loader = new BitmapLoader(context);
		loader.loadAssets("startup", "startup.xml");
		Image loginbg = new Image(loader.getAssets("loginbg"));
		Rect sr = loader.getRect("loginbg");
		loginbg.setSourceRect(new Rect(0, 0, sr.width(), sr.height()));
		loginbg.setXY(sr.left, sr.top);
		addChild(loginbg);
	}

	@Override
	public void update() {
	}

	@Override
	public void process(EPSByteArray p) {
	}

	@Override
	public boolean getCanStop() {
		return true;
	}

	@Override
	public void forceStop() {
	}
}
