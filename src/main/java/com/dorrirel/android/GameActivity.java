/*
 * Runs the game inside an Android activity. onCreate fills Main's shared statics: the context, a
 * timeline, a FrameLayout whose onDraw hands its canvas to the current stage, and the first stage.
 * It then starts a Handler loop, and each frame steps the tweens, updates the stage and
 * invalidates the view so it is redrawn. Back finishes the activity only if the current stage
 * allows it, and it stops that stage first.
 */
package com.dorrirel.android;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.dorrirel.android.animations.Timeline;
import com.dorrirel.gamestage.startup;

public class GameActivity extends Activity {
	private final Handler m_Handler = new Handler();

	// the frame loop: advances the tweens and the stage, then redraws
	private final Runnable m_Frame = new Runnable() {
		@Override
		public void run() {
			Main.MainTimeline.Update();
			Main.CurrentStage.update();
			Main.view.invalidate();
			// Reposting itself keeps the loop alive. The 30 ms delay gives at most about 33 frames
			// a second.
			m_Handler.postDelayed(this, 30);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.ApplicationContext = getApplicationContext();
		Main.MainTimeline = new Timeline();
		Main.view = new FrameLayout(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				Main.CurrentStage.draw(canvas);
			}
		};
		// A ViewGroup skips onDraw by default, so without this the stage would never be drawn.
		Main.view.setWillNotDraw(false);
		setContentView(Main.view);
		try {
			Main.CurrentStage = new startup(this);
		} catch (Exception e) {
			// The stage constructor's checked exceptions are rethrown unchecked, so a failed start
			// stops the activity in onCreate.
			throw new RuntimeException(e);
		}
		m_Handler.post(m_Frame);
	}

	@Override
	public void onBackPressed() {
		if (Main.CurrentStage.getCanStop()) {
			Main.CurrentStage.forceStop();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Without this the frame would keep reposting itself after the activity is gone.
		m_Handler.removeCallbacks(m_Frame);
		super.onDestroy();
	}
}
