/*
 * Checks that the main menu's two buttons open the player and the help screen, and that an opening
 * without the splash's extra leaves the launch count alone.
 */
package com.garvabex.voicechange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	@Test
	public void buttonsOpenThePlayerAndHelpAndOnlyAStartCounts() {
		Activity menu = Robolectric.setupActivity(MainMenuActivity.class);

		menu.findViewById(R.id.enter).performClick();
		assertEquals(PlayingActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.helpID).performClick();
		assertEquals(HelpActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// setupActivity gives an intent without the "activity" extra, so onCreate skips
		// setAppCount and the stored count stays 0.
		assertEquals(0, new Preferences(menu).getAppCount());
	}
}
