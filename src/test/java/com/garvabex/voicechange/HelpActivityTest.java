/*
 * Checks that the help screen inflates the help layout with the help background, and that it
 * finishes on its close button and on the back key. A second instance is started for the key
 * check, because the first is already finishing after the click.
 */
package com.garvabex.voicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void showsItsLayoutAndClosesByButtonOrBackKey() {
		Activity help = Robolectric.setupActivity(HelpActivity.class);
		View content = ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.layout.help_scr, content.getSourceLayoutResId());
		assertEquals(R.drawable.help_bg, shadowOf(content.getBackground()).getCreatedFromResId());
		help.findViewById(R.id.closeId).performClick();
		assertTrue(help.isFinishing());

		Activity again = Robolectric.setupActivity(HelpActivity.class);
		// onKeyDown must return true, so the screen handles the back key itself and does not leave
		// it to the default handling.
		assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(again.isFinishing());
	}
}
