/*
 * Base of a game screen. It draws its images in the order they were added, so later ones paint
 * over earlier ones. Each subclass supplies the per-frame update, packet handling and the Back-key
 * rules.
 */
package com.dorrirel.android.graphics;

import android.content.Context;
import android.graphics.Canvas;

import com.dorrirel.android.utils.IProtocolHandler;

import java.util.ArrayList;

public abstract class baseStage implements IProtocolHandler {
	private final ArrayList<Image> m_Children = new ArrayList<Image>();

	public baseStage(Context context, int id) {
	}

	public void addChild(Image child) {
		m_Children.add(child);
	}

	public void draw(Canvas canvas) {
		for (Image child : m_Children)
			child.draw(canvas);
	}

	public abstract void update();

	public abstract boolean getCanStop();

	public abstract void forceStop();
}
