/*
 * Starts whichever activity the manifest marks as the launcher and waits out its background
 * loading. It then checks that the launcher's bar is full, that it has finished, and that it
 * opened the main menu with "activity" set to "start". Building the menu from that intent raises
 * the launch count to 1. The second test finishes and destroys the splash early and expects its
 * task to finish without opening anything.
 */
package com.garvabex.voicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ProgressBar;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the manifest's launcher fills its bar, then opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Runs the main looper while the splash's loading sleeps in the background, for up to 10 s. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The 10000 ms cap makes a hung task fail the assertions instead of blocking the run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			// AsyncTask delivers progress and its result through the main looper, which
			// Robolectric runs only when idled. So each pass sleeps to let the background thread
			// move, then idles.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launcherFillsItsBarThenOpensTheMainMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<Activity> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		Activity splash = controller.setup().get();
		ProgressBar bar = splash.findViewById(R.id.prgLoading);

		idleUntil(() -> splash.isFinishing());

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("start", next.getStringExtra("activity"));
		assertTrue(splash.isFinishing());
		// Progress must have reached the bar's maximum by the time the menu is opened.
		assertEquals(bar.getMax(), bar.getProgress());

		// The menu built from the splash's intent sees "start" and counts, taking the count from 0
		// to 1.
		Robolectric.buildActivity(MainMenuActivity.class, next).setup();
		assertEquals(1, new Preferences(app).getAppCount());
	}

	@Test
	public void leavingTheSplashBeforeItLoadsOpensNothing() throws Exception {
		ActivityController<Splass_screenActivity> controller =
				Robolectric.buildActivity(Splass_screenActivity.class).setup();
		Splass_screenActivity splash = controller.get();
		// Finishing before destroy matches the user leaving before the loading ends.
		splash.finish();
		controller.pause().stop().destroy();

		// The status turns FINISHED only once the task's end has run on the main thread, so this
		// waits for that delivery too.
		idleUntil(() -> splash.loading.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(AsyncTask.Status.FINISHED, splash.loading.getStatus());
		// No intent may be queued once the splash has finished early.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
