/*
 * Drives the player's ringtone button against the in-memory MediaProvider from stubs/, registered
 * under MediaStore's authority so the player's content calls reach it. Answering yes twice must
 * leave one row for the shown file, marked as a ringtone and set as the default ringtone.
 * Answering no must change neither the rows nor the setting.
 */
package com.garvabex.voicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ProviderInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Map;

import media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The player's ringtone job, with the stand-in media provider in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

	/**
	 * Presses the ringtone button, checks the dialog's title, clicks the given button, then runs
	 * what the click queued on the main looper.
	 */
	static void answer(PlayingActivity player, int button) {
		player.findViewById(R.id.ringtoneID).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do You want to set sound as a ringtone!!!", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		PlayingActivityTest.idle();
	}

	@Test
	public void yesMakesTheShownFileTheOnlyRowAndTheDefaultRingtone() throws Exception {
		// Building the provider with this authority is what routes the player's MediaStore calls
		// to it.
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		MediaProvider media = Robolectric.buildContentProvider(MediaProvider.class).create(info).get();
		PlayingActivity player = PlayingActivityTest.open("a.wav", "b.wav");
		// This is the _data value the inserted row is expected to hold.
		String path = new File(PlayingActivity.PATH_TO_DIRECTORY + player.names[0]).getAbsolutePath();

		// In the second round, the provider's delete by _data removes the first row before the new
		// insert, so the count stays 1. lastId keeps rising, so the row's key differs each round.
		for (int round = 0; round < 2; round++) {
			answer(player, DialogInterface.BUTTON_POSITIVE);
			assertEquals(1, media.rows.size());
			Map.Entry<Long, ContentValues> row = media.rows.entrySet().iterator().next();
			assertEquals(path, row.getValue().getAsString(MediaStore.MediaColumns.DATA));
			assertTrue(row.getValue().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
			// The default ringtone must be the URI of that row id under the content URI for this
			// path.
			Uri rowUri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(path),
					row.getKey());
			assertEquals(rowUri, RingtoneManager.getActualDefaultRingtoneUri(player,
					RingtoneManager.TYPE_RINGTONE));
			assertEquals("Ringtone has been set", ShadowToast.getTextOfLatestToast());
		}

		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE);
		// Snapshot of the rows, so the no answer can be shown to leave them unchanged.
		String rows = media.rows.toString();
		answer(player, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(rows, media.rows.toString());
		assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(player,
				RingtoneManager.TYPE_RINGTONE));
	}
}
