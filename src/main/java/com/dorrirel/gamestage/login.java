/*
 * The login screen. Its constructor loads the startup asset set, shows the loginbg bitmap where
 * the index places it, and gets the game socket for the host and port in the app's resources. It
 * ignores packets and frame updates and always lets Back stop it. On stop, it closes the socket if
 * connected.
 */
package com.dorrirel.gamestage;

import android.content.Context;
import android.graphics.Rect;

import com.dorrirel.android.Main;
import com.dorrirel.android.R;
import com.dorrirel.android.graphics.BitmapLoader;
import com.dorrirel.android.graphics.Image;
import com.dorrirel.android.graphics.baseStage;
import com.dorrirel.android.utils.EPSByteArray;
import com.dorrirel.network.EPSSocket2;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

public class login extends baseStage
{
	EPSSocket2 m_Socket;

	public login(Context context) throws XPathExpressionException, ParserConfigurationException, SAXException, IOException
	{
		super(context, 1000);
		BitmapLoader loader = new BitmapLoader(context);
		loader.loadAssets("startup", "startup.xml");
		Image loginbg = new Image(loader.getAssets("loginbg"));
		Rect sr = loader.getRect("loginbg");
		// The crop starts at the bitmap's own corner, while the index's x and y become the
		// position on screen.
		loginbg.setSourceRect(new Rect(0, 0, sr.width(), sr.height()));
		loginbg.setXY(sr.left, sr.top);
		addChild(loginbg);
		m_Socket = EPSSocket2.getInstance(Main.getString(R.string.server_host), context.getResources().getInteger(R.integer.server_port));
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
		if (m_Socket.isConnected()) {
			try {
				m_Socket.onStop();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
