/*
 * Tests the player against real files in its folder. The start helper rebuilds the folder and
 * makes every sound last 1000 ms before it starts the activity. The tests cover the pick dialog
 * shown at start, playing, stopping, next and previous with wrap-around, sharing, the no-folder
 * case, and releasing the sound when the screen ends.
 */
package com.garvabex.voicechange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The player's jobs, on .wav files written into PlayingActivity.PATH_TO_DIRECTORY. */
@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {

	/**
	 * This is the same folder the player lists; RingtoneTest also fills it through open.
	 */
	static final File DIR = new File(PlayingActivity.PATH_TO_DIRECTORY);

	static PlayingActivity open(String... files) throws Exception {
		return start(files).get();
	}

	/** Empties the folder (null: removes it), writes the given files into it and starts the player. */
	static ActivityController<PlayingActivity> start(String... files) throws Exception {
		// listFiles returns null when the folder is missing, hence the null check inside the loop
		// condition.
		File[] old = DIR.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		// A folder is deleted only when it is empty, so its files go first; if the folder is
		// absent, delete just returns false.
		DIR.delete();
		// A null array leaves the folder absent, which the no-folder test needs; an empty array
		// would create an empty folder.
		if (files != null) {
			DIR.mkdirs();
			for (String name : files) {
				new File(DIR, name).createNewFile();
			}
		}
		// Robolectric's stand-in for decoding: every file is a one second sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup runs create through resume, so the player's listing and its pick dialog exist
		// before the controller is returned.
		return Robolectric.buildActivity(PlayingActivity.class).setup();
	}

	/**
	 * Returns the drawable id the play button's background came from, which tells play art
	 * (play_unpressed) from pause art (paused_unpressed).
	 */
	static int art(PlayingActivity player) {
		return shadowOf(player.findViewById(R.id.playID).getBackground()).getCreatedFromResId();
	}

	/**
	 * Runs the tasks now due on the main looper without moving its clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickListsOnlyWavFilesAndLoadsThePick() throws Exception {
		PlayingActivity player = open("a.wav", "b.wav", "notes.txt");
		// The listing order is not guaranteed, hence the sort before comparing.
		String[] listed = PlayingActivity.getListOfFiles(PlayingActivity.PATH_TO_DIRECTORY);
		Arrays.sort(listed);
		assertArrayEquals(new String[] { "a.wav", "b.wav" }, listed);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		// notes.txt is filtered out, so only the two .wav files are offered.
		assertEquals(2, items.getCount());

		// The expected name is read from the adapter, not written as "b.wav", because item order
		// follows the folder listing.
		shadowOf(dialog).clickOnItem(1);
		String picked = (String) items.getItem(1);
		assertEquals(picked, player.audioname.getText().toString());
		assertEquals(DataSource.toDataSource(PlayingActivity.PATH_TO_DIRECTORY + "/" + picked),
				shadowOf(player.mp).getDataSource());
		// Next steps on from the pick, and wraps to the first file.
		player.findViewById(R.id.nextID).performClick();
		// With 2 items, picking index 1 and pressing next gives (1 + 1) wrapped to 0.
		assertEquals(items.getItem(0), player.audioname.getText().toString());
	}

	@Test
	public void withNoFolderItSaysSoAndTheButtonsDoNothing() throws Exception {
		// The cast makes the varargs array itself null, so no folder is created.
		PlayingActivity player = open((String[]) null);
		assertNull(PlayingActivity.getListOfFiles(PlayingActivity.PATH_TO_DIRECTORY));
		assertEquals("You have no file to Play.Please record one and try again",
				ShadowToast.getTextOfLatestToast());

		player.findViewById(R.id.playID).performClick();
		player.findViewById(R.id.shareID).performClick();
		player.findViewById(R.id.ringtoneID).performClick();
		// With nothing loaded, the presses must keep the play art and start no activity, such as
		// the share chooser.
		assertEquals(R.drawable.play_unpressed, art(player));
		assertNull(shadowOf(player).getNextStartedActivity());
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void playStopsAtTheEndOfTheSoundOrOnASecondPress() throws Exception {
		PlayingActivity player = open("a.wav");
		// Round 0 lets the sound end by itself and round 1 stops it with a second press; both must
		// end the same way.
		for (int round = 0; round < 2; round++) {
			player.findViewById(R.id.playID).performClick();
			idle();
			assertTrue(player.mp.isPlaying());
			assertEquals(R.drawable.paused_unpressed, art(player));
			assertTrue(player.animation.isRunning());

			if (round == 0) {
				// Two seconds passes the 1000 ms length the media info provider gives, so the
				// completion fires.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			} else {
				player.findViewById(R.id.playID).performClick();
			}
			// Stopping releases the player and sets mp to null, in both rounds.
			assertNull(player.mp);
			assertEquals(R.drawable.play_unpressed, art(player));
			assertFalse(player.animation.isRunning());
		}
	}

	@Test
	public void nextAndPreviousWrapAroundAndStopPlayback() throws Exception {
		PlayingActivity player = open("a.wav", "b.wav");
		// Playing first shows that next also stops the sound: mp is null and the art is back to
		// play.
		player.findViewById(R.id.playID).performClick();

		player.findViewById(R.id.nextID).performClick();
		assertEquals(player.names[1], player.audioname.getText().toString());
		assertNull(player.mp);
		assertEquals(R.drawable.play_unpressed, art(player));
		player.findViewById(R.id.nextID).performClick();
		assertEquals(player.names[0], player.audioname.getText().toString());
		// Index trace over 2 names: 0, next to 1, next wraps to 0, previous wraps back to 1.
		player.findViewById(R.id.preID).performClick();
		assertEquals(player.names[1], player.audioname.getText().toString());
	}

	@Test
	public void shareOffersTheShownFile() throws Exception {
		PlayingActivity player = open("a.wav", "b.wav");
		// Moving to names[1] shows that the share carries the shown file, not the first one.
		player.findViewById(R.id.nextID).performClick();
		player.findViewById(R.id.shareID).performClick();

		Intent chooser = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(new File(DIR, player.names[1])),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backKeyOrLeavingOtherwiseStopsTheSound() throws Exception {
		PlayingActivity player = open("a.wav");
		player.findViewById(R.id.playID).performClick();
		// The shadow is kept because the player drops mp when it stops.
		ShadowMediaPlayer sound = shadowOf(player.mp);

		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// END is the state after release().
		assertEquals(ShadowMediaPlayer.State.END, sound.getState());
		assertTrue(player.isFinishing());

		// Rotation or the system ends the screen without the back key.
		ActivityController<PlayingActivity> controller = start("a.wav");
		controller.get().findViewById(R.id.playID).performClick();
		sound = shadowOf(controller.get().mp);
		// Going through pause, stop and destroy without the back key must still release the sound.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, sound.getState());
	}
}
