/*
 * Tween.step calls this on the step where the tween reaches its duration, right after the final
 * update.
 */
package com.dorrirel.android.animations;

public interface OnTweenCompleteListener {
	void OnComplete(Tween sender);
}
