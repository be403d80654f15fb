/*
 * Lists the .wav recordings in a VoiceChanger folder on external storage and lets the user pick,
 * play, step through, share or set one as the ringtone. The current file is tracked by the name in
 * the audio text view and by index, while mp holds at most one MediaPlayer. Every stop, skip or
 * exit goes through stopPlaying, which releases the player and sets it to null, so the play button
 * then builds a fresh player from the shown name. The play button's state follows the animation: a
 * running animation means the next press stops playback.
 */
package com.garvabex.voicechange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;

public class PlayingActivity extends Activity {
	TextView audioname;
	/**
	 * File names read once in onCreate; null when the folder can't be listed, so every button
	 * first checks for non-null and non-empty.
	 */
	String[] names;
	MediaPlayer mp;
	ImageView animView;
	AnimationDrawable animation;
	Preferences preferences;
	/**
	 * Ends with a slash, so a file name can be appended to it directly.
	 */
	static final String PATH_TO_DIRECTORY =Environment.getExternalStorageDirectory().getAbsolutePath()+"/VoiceChanger/";
	AlertDialog pick_dialog;
	/**
	 * Position in names of the shown file, moved by next and previous with wrap-around and by a
	 * pick in the dialog.
	 */
	private int index=0;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing_screen);
		animView = findViewById(R.id.animId);
		audioname = findViewById(R.id.audioTxt);
		AlertDialog.Builder builder_pick = new AlertDialog.Builder(this);
		builder_pick.setIcon(android.R.drawable.ic_menu_save);
		builder_pick.setTitle("Select a sound to play...");
		// A null result means the directory could not be listed; the dialog is then still shown,
		// with only its title and icon.
		if(getListOfFiles(PATH_TO_DIRECTORY) == null){
			Toast.makeText(this, "You have no file to Play.Please record one and try again", Toast.LENGTH_LONG).show();
		}
		else{
		builder_pick.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, getListOfFiles(PATH_TO_DIRECTORY)),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The picked name is read back from the dialog's list view, which holds
						// the adapter's array in the same order.
						String choosen_file = (String) pick_dialog
								.getListView().getItemAtPosition(which);
						audioname.setText(choosen_file);
						// Any player created earlier for the first file is released before it is
						// replaced.
						stopPlaying();
						mp = MediaPlayer.create(
								PlayingActivity.this,
								Uri.parse(PATH_TO_DIRECTORY + "/"
										+ choosen_file));
						index=which;
					}
				});
		}
		pick_dialog = builder_pick.create();
		pick_dialog.show();
		names= getListOfFiles(PATH_TO_DIRECTORY);
		// The first file is shown and preloaded so the play button works before any pick is made.
		if(names!=null && names.length>0){
			audioname.setText(names[0]);
			mp = MediaPlayer.create(this,Uri.parse(PATH_TO_DIRECTORY+"/"+names[0]));
		}
		
		RelativeLayout layout = findViewById(R.id.applovinadd);
	
		animView.setBackgroundResource(R.drawable.animation_list);
		animation = (AnimationDrawable)animView.getBackground();
		findViewById(R.id.playID).setOnClickListener(
				new View.OnClickListener() {
					
					public void onClick(View v) {
						if(names!=null && names.length>0){
						// A running animation stands for playing, so this branch starts playback
						// and the else branch stops it.
						if (animation.isRunning() == false) {
							if(mp==null){
								mp = MediaPlayer.create(
										PlayingActivity.this,
										Uri.parse(PATH_TO_DIRECTORY + "/"
												+ audioname.getText().toString()));
							}
							// An empty or unreadable file gives no player, so nothing plays.
							if(mp==null){
								return;
							}
							findViewById(R.id.playID).setBackgroundResource(R.drawable.paused_unpressed);
							mp.start();
							// Posting defers the animation start to a later pass of the view's
							// message queue instead of starting it inside the click.
							animView.post(new Starter());

							// On natural end the button, player and animation go back to the
							// stopped state, the same as a manual stop.
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								
								public void onCompletion(MediaPlayer player) {
									findViewById(R.id.playID).setBackgroundResource(R.drawable.play_unpressed);
									stopPlaying();
									animation.stop();

								}
							});
						} else {
							findViewById(R.id.playID).setBackgroundResource(R.drawable.play_unpressed);
							stopPlaying();
							animation.stop();
						}
						}
					}
				});
		findViewById(R.id.nextID).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			if(names!=null && names.length>0){
				// Wraps from the last file to the first, e.g. with 3 files index 2 becomes 0.
				if(index!=(names.length-1)){
					index++;
				}
				else{
					index=0;
				}
				audioname.setText(names[index]);
			}
			findViewById(R.id.playID).setBackgroundResource(R.drawable.play_unpressed);
			// Releasing the player makes the next play press create one for the newly shown name.
			stopPlaying();

			animation.stop();
			
			}
		});
		findViewById(R.id.preID).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {		
				if(names!=null && names.length>0){
				if(index!=0){
					index--;
				}
				else{
					// Wraps from the first file to the last, e.g. with 3 files index 0 becomes 2.
					index=(names.length-1);
				}
				audioname.setText(names[index]);
				}
				findViewById(R.id.playID).setBackgroundResource(R.drawable.play_unpressed);
				stopPlaying();

			animation.stop();	
			}
		});
		findViewById(R.id.ringtoneID).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(names!=null && names.length>0){
				RingtoneDialogBox();
				}
			}
		});
		findViewById(R.id.shareID).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if(names!=null && names.length>0){
	
							// The file shown on screen is sent as a file URI through a chooser.
							String choosen_file = audioname.getText().toString();
							Intent share = new Intent(Intent.ACTION_SEND);
							File audiofile = new File(PATH_TO_DIRECTORY+"/"+choosen_file);
							share.setType("audio/*");
							share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(audiofile));
							startActivity(Intent.createChooser(share, "Share via"));
						}
					}
				});	
	
	}
	/**
	 * Keeps only names ending in .wav; File.list returns null when the path is not a readable
	 * directory, and callers check for that.
	 */
	public static String[] getListOfFiles(String path_string) {
	 	       File f = new File(path_string);
	 	       String list_names[] = f.list(new FilenameFilter() {
	 				
	 				@Override
	 				public boolean accept(File dir, String filename) {
	 					return filename.endsWith(".wav");
	 				}
	 			});
	 	       return list_names;
	 	   }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and releases the player, then still passes the key on to the
		// default handling.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
			stopPlaying();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases the player when the screen ends without the back key, e.g. on rotation.
		stopPlaying();
		super.onDestroy();
	}
	
	/**
	 * Can be called any number of times: after the first call mp is null and later calls do
	 * nothing.
	 */
	private void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;

		}

	}

	/**
	 * Runnable posted from the play button so the frame animation starts on the UI thread.
	 */
	class Starter implements Runnable {
		public void run() {
			animation.start();
		}
	}
	/**
	 * Asks for confirmation, then registers the shown file in MediaStore as a ringtone and makes
	 * it the default ringtone.
	 */
	public void RingtoneDialogBox() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setTitle("Do You want to set sound as a ringtone!!!");
		alertDialogBuilder
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								String choosen_file = audioname.getText().toString();
								File file = new File(PATH_TO_DIRECTORY+choosen_file);
								Toast.makeText(PlayingActivity.this, choosen_file, Toast.LENGTH_LONG).show();
								ContentValues content = new ContentValues();
								content.put(MediaStore.MediaColumns.DATA, file
										.getAbsolutePath());
								content.put(MediaStore.MediaColumns.TITLE,
										"VOICECHANGER");
								content.put(MediaStore.MediaColumns.MIME_TYPE,
										"audio/*");
								content.put(MediaStore.MediaColumns.SIZE, file
										.length());
								content.put(MediaStore.Audio.Media.ARTIST,
										"Voice");
								// Duration is a fixed 23000 ms, not measured from the file.
								content.put(MediaStore.Audio.Media.DURATION,
										23000);
								content.put(MediaStore.Audio.Media.IS_ALARM,
										false);
								content.put(MediaStore.Audio.Media.IS_MUSIC,
										false);
								content.put(
										MediaStore.Audio.Media.IS_NOTIFICATION,
										false);
								content.put(MediaStore.Audio.Media.IS_RINGTONE,
										true);
								Uri newUri = MediaStore.Audio.Media
										.getContentUriForPath(file
												.getAbsolutePath());
								// Any existing MediaStore row for the same path is deleted first,
								// so the insert leaves one row per file; insert returns the new
								// row's URI, which becomes the default.
								PlayingActivity.this.getContentResolver()
										.delete(newUri,
												MediaStore.MediaColumns.DATA
														+ "=?",
												new String[] { file.getAbsolutePath() });
								newUri = PlayingActivity.this
										.getContentResolver().insert(newUri,
												content);
								RingtoneManager
										.setActualDefaultRingtoneUri(
												PlayingActivity.this,
												RingtoneManager.TYPE_RINGTONE,
												newUri);
								Toast.makeText(PlayingActivity.this,
										"Ringtone has been set",
										Toast.LENGTH_LONG).show();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

}
