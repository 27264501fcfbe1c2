/*
 * Drives the main looper from wall-clock time. Each pass advances Robolectric's clock by the real
 * time elapsed since the last pass, so the 30 ms frame loop and the tweens run at about their
 * normal pace.
 */
package com.dorrirel.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The start: runs the game in its host for -Drun.seconds (8), prints each new dialog line, writes the screen
// to target/screen-N.png each second from 0.5 s on, and presses Back at the end.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRun {
	@Test
	public void run() throws Exception {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		long start = System.currentTimeMillis(), ran = 0;
		int printed = 0;
		// screen grows only when a shot is written, so the loop ends after the last one. With the
		// default of 8 it ends at 7.5 s.
		for (int screen = 1; screen <= Long.getLong("run.seconds", 8); ) {
			Thread.sleep(10);
			long now = System.currentTimeMillis() - start;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ran));
			ran = now;
			// printed counts the lines already output, so each dialog line is printed once.
			while (printed < Main.Dialogs.size())
				System.out.println(Main.Dialogs.get(printed++).text);
			if (now >= screen * 1000 - 500) {
				View root = activity.getWindow().getDecorView();
				// NATIVE graphics mode makes this draw real pixels of the whole window.
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				try (FileOutputStream out = new FileOutputStream("target/screen-" + screen++ + ".png")) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
		}
		// The stage stops and the activity finishes only if the current stage allows Back.
		activity.onBackPressed();
	}
}
