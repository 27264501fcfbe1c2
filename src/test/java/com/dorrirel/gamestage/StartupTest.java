/*
 * Checks the startup stage's timing by advancing the main looper's clock in steps. After 1.5 s the
 * loading bar has some width, and it keeps growing over the next half second while exactly one of
 * the two logos is visible. After four more seconds the drapes image stands at y -1333 and the
 * current stage has become login.
 */
package com.dorrirel.gamestage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrirel.android.GameActivity;
import com.dorrirel.android.Main;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	@Test
	public void barFillsThenDrapesRiseToLogin() {
		Robolectric.buildActivity(GameActivity.class).setup();
		startup stage = (startup) Main.CurrentStage;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		int filled = stage.loadingcolor.getSourceRect().width();
		assertTrue(filled > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(stage.loadingcolor.getSourceRect().width() > filled);
		assertTrue(stage.logo1.getVisible() != stage.logo2.getVisible());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(-1333, stage.Drapesbg.getY());
		assertTrue(Main.CurrentStage instanceof login);
	}
}
