/*
 * Base of the timed animations. The timeline stamps m_StartTime. Each step turns the time past the
 * delay into a fraction of the duration, passes it to apply and then notifies the listeners.
 */
package com.dorrirel.android.animations;

public abstract class Tween {
	private final long m_Delay;
	private final long m_Duration;
	long m_StartTime;
	private OnTweenUpdateListener m_UpdateListener;
	private OnTweenCompleteListener m_CompleteListener;

	public Tween(long delay, long duration) {
		m_Delay = delay;
		m_Duration = duration;
	}

	public void setOnTweenUpdateListener(OnTweenUpdateListener listener) {
		m_UpdateListener = listener;
	}

	public void setOnTweenCompleteListener(OnTweenCompleteListener listener) {
		m_CompleteListener = listener;
	}

	// moves the target to the given fraction (0 to 1) of the way
	protected abstract void apply(float fraction);

	// returns true once the tween has ended
	boolean step(long now) {
		// Example: start 1000, delay 200, duration 400 and now 1400 give elapsed 200, so the
		// fraction is 0.5.
		long elapsed = now - m_StartTime - m_Delay;
		if (elapsed < 0)
			return false;
		// A zero duration ends on the first step past the delay and applies 1 without dividing.
		boolean done = elapsed >= m_Duration;
		apply(done ? 1f : (float) elapsed / m_Duration);
		if (m_UpdateListener != null)
			m_UpdateListener.OnUpdate(this, elapsed);
		if (done && m_CompleteListener != null)
			m_CompleteListener.OnComplete(this);
		return done;
	}
}
