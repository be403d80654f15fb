/*
 * Shows a splash screen whose progress bar a background task advances. When loading finishes, it
 * opens MainMenuActivity with an activity extra of start and closes itself.
 */
package com.garvabex.voicechange;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

public class Splass_screenActivity extends Activity {

	Thread splashTread;
	ProgressDialog pd;
	public static Integer[] id1 = new Integer[50];
	public static Integer[] id2 = new Integer[50];
	public static Integer current = 0;
	public static int position = 0;
	int flag = 0;
	boolean _sound, no;
	protected boolean _active = true;
	protected int _splashTime = 500;
	ProgressBar prgLoading;
	int progress = 0;
	AsyncTask<Void, Void, Void> loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_scr);
		
		prgLoading = findViewById(R.id.prgLoading);
		prgLoading.setProgress(progress);
		loading = new Loading().execute();
	}

	@Override
	protected void onDestroy() {
		// A splash left by rotation or back must not open the main menu later.
		loading.cancel(true);
		super.onDestroy();
	}

	public class Loading extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Each pass sleeps one second and adds 30, so progress goes 30, 60, 90, 120 and the
			// loop ends after about four seconds.
			while (progress < 100 && !isCancelled()) {
				try {
					Thread.sleep(1000);
					progress += 30;
					prgLoading.setProgress(progress);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		/**
		 * AsyncTask skips onPostExecute for a cancelled task, so the menu opens only when loading
		 * ran to the end.
		 */
		@Override
		protected void onPostExecute(Void result) {
			Intent i = new Intent(Splass_screenActivity.this,
					MainMenuActivity.class);
			i.putExtra("activity", "start");
			startActivity(i);
			finish();
		}

	}

}
