/*
 * A bitmap drawn unscaled at a position, cropped to a source rectangle, with a visibility switch.
 * Tweens move it through setXY, and stages draw it each frame.
 */
package com.dorrirel.android.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Image {
	private final Bitmap m_Bitmap;
	/**
	 * Starts empty, so the image draws nothing until a source rect is set.
	 */
	private Rect m_SourceRect = new Rect();
	private int m_X, m_Y;
	private boolean m_Visible = true;

	public Image(Bitmap bitmap) {
		m_Bitmap = bitmap;
	}

	public void setSourceRect(Rect rect) {
		// The rect itself is stored, so later changes to it show on the next draw.
		m_SourceRect = rect;
	}

	public Rect getSourceRect() {
		return m_SourceRect;
	}

	public void setXY(int x, int y) {
		m_X = x;
		m_Y = y;
	}

	public int getX() {
		return m_X;
	}

	public int getY() {
		return m_Y;
	}

	public void setVisible(boolean visible) {
		m_Visible = visible;
	}

	public boolean getVisible() {
		return m_Visible;
	}

	// draws the source rect at (x,y), at the same size
	public void draw(Canvas canvas) {
		if (m_Visible)
			canvas.drawBitmap(m_Bitmap, m_SourceRect, new Rect(m_X, m_Y, m_X + m_SourceRect.width(), m_Y + m_SourceRect.height()), null);
	}
}
