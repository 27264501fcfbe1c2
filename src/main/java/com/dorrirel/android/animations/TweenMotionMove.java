/*
 * Moves an Image in a straight line toward the given point. The start is wherever the image stands
 * when the tween is built, not when it is added.
 */
package com.dorrirel.android.animations;

import com.dorrirel.android.graphics.Image;

public class TweenMotionMove extends Tween {
	private final Image m_Target;
	private final int m_FromX, m_FromY, m_ToX, m_ToY;

	public TweenMotionMove(long delay, long duration, Image target, int x, int y) {
		super(delay, duration);
		m_Target = target;
		m_FromX = target.getX();
		m_FromY = target.getY();
		m_ToX = x;
		m_ToY = y;
	}

	@Override
	protected void apply(float fraction) {
		// Example: from x 10 to 110 at fraction 0.25 gives 10 + 100 × 0.25 = 35, and round settles
		// fractional pixels.
		m_Target.setXY(Math.round(m_FromX + (m_ToX - m_FromX) * fraction), Math.round(m_FromY + (m_ToY - m_FromY) * fraction));
	}
}
