/*
 * Loads a set of bitmaps described by an XML index in the app's assets and keeps each bitmap and
 * its rectangle under the item's name. loadAssets must run before getAssets or getRect are useful.
 * An unknown name gives null, and a later item with the same name replaces the earlier entry.
 */
package com.dorrirel.android.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BitmapLoader {
	private final Context m_Context;
	private final HashMap<String, Bitmap> m_Bitmaps = new HashMap<String, Bitmap>();
	private final HashMap<String, Rect> m_Rects = new HashMap<String, Rect>();

	public BitmapLoader(Context context) {
		m_Context = context;
	}

	// reads assets/<folder>/<xmlFile>: one <item name file x y width height/> for each bitmap
	public void loadAssets(String folder, String xmlFile) throws XPathExpressionException, ParserConfigurationException, SAXException, IOException {
		InputStream xml = m_Context.getAssets().open(folder + "/" + xmlFile);
		// Selects every item element at any depth of the document.
		NodeList items = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//item",
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml), XPathConstants.NODESET);
		xml.close();
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			String name = item.getAttribute("name");
			InputStream file = m_Context.getAssets().open(folder + "/" + item.getAttribute("file"));
			// Each item opens and decodes its own file, so two items that name one file decode it
			// twice.
			m_Bitmaps.put(name, BitmapFactory.decodeStream(file));
			file.close();
			int x = Integer.parseInt(item.getAttribute("x"));
			int y = Integer.parseInt(item.getAttribute("y"));
			// Width and height become the right and bottom edges: x 10, y 20, width 100 and height
			// 50 give Rect(10, 20, 110, 70). A non-numeric attribute throws NumberFormatException
			// and ends the load, but items already read stay loaded.
			m_Rects.put(name, new Rect(x, y, x + Integer.parseInt(item.getAttribute("width")), y + Integer.parseInt(item.getAttribute("height"))));
		}
	}

	public Bitmap getAssets(String name) {
		return m_Bitmaps.get(name);
	}

	// where the item stands on the screen
	public Rect getRect(String name) {
		return m_Rects.get(name);
	}
}
