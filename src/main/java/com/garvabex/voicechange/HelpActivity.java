/*
 * Shows a static help screen without a title bar, and closes it from either the close view or the
 * back key.
 */
package com.garvabex.voicechange;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_scr);
		findViewById(R.id.closeId).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			finish();
			return true; // consumes the event so that the Activity wont intrept
							// it any other way
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
