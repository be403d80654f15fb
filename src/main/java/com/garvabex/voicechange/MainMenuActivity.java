package com.garvabex.voicechange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Main menu: opens the player or the help screen, and counts each launch that comes from the
 * splash screen.
 */
public class MainMenuActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView: Android throws once content has been added, so the
		// title bar could not be dropped afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainmenu);
		// The splash sets "activity" to "start"; other openings are not launches.
		if ("start".equals(getIntent().getStringExtra("activity"))) {
			new Preferences(this).setAppCount();
		}
		// Each button starts its screen on top of the menu without finishing it, so back returns
		// here.
		findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainMenuActivity.this, PlayingActivity.class));
			}
		});
		findViewById(R.id.helpID).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainMenuActivity.this, HelpActivity.class));
			}
		});
	}
}
