/*
 * Tween.step calls this on each step past the delay, with the milliseconds elapsed since the delay
 * ended.
 */
package com.dorrirel.android.animations;

public interface OnTweenUpdateListener {
	void OnUpdate(Tween sender, long ElapsedMilliseconds);
}
