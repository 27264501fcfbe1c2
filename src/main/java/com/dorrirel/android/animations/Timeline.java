package com.dorrirel.android.animations;

import android.os.SystemClock;

import java.util.ArrayList;

public class Timeline {
	private final ArrayList<Tween> m_Tweens = new ArrayList<Tween>();

	public void AddTween(Tween tween) {
		tween.m_StartTime = SystemClock.uptimeMillis();
		m_Tweens.add(tween);
	}

	public void RemoveTween(Tween tween) {
		m_Tweens.remove(tween);
	}

	// steps every running tween; a copy is walked, as listeners remove their tweens
	public void Update() {
		long now = SystemClock.uptimeMillis();
		for (Tween tween : new ArrayList<Tween>(m_Tweens)) {
			if (tween.step(now))
				m_Tweens.remove(tween);
		}
	}
}
