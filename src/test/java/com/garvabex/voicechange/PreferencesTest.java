/*
 * Checks that the ad flag and the two integer lists are written to shared storage, since fresh
 * instances read them back. It also checks that writing one list replaces it whole and leaves the
 * other untouched.
 */
package com.garvabex.voicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void keepsItsFlagAndListsAcrossInstances() {
		Context app = RuntimeEnvironment.getApplication();
		Preferences first = new Preferences(app);
		// Robolectric starts each test with empty preferences, so this reads the default of true.
		assertTrue(first.getaddEnable());
		first.setadEnable(false);
		assertFalse(new Preferences(app).getaddEnable());

		first.setTimeDelay(new ArrayList<Integer>(Arrays.asList(5, 3, 9)));
		first.setTransEffect(new ArrayList<Integer>(Arrays.asList(2, 7)));
		assertEquals(Arrays.asList(5, 3, 9), new Preferences(app).getTimeDelay());
		assertEquals(Arrays.asList(2, 7), new Preferences(app).getTransEffect());

		// A one-item list must replace all of 5, 3, 9, with nothing left over.
		first.setTimeDelay(new ArrayList<Integer>(Arrays.asList(4)));
		assertEquals(Arrays.asList(4), new Preferences(app).getTimeDelay());
		assertEquals(Arrays.asList(2, 7), new Preferences(app).getTransEffect());
	}
}
