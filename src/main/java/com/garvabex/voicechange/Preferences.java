/*
 * Wraps one private SharedPreferences file with getters and setters for flags, counters and two
 * integer lists. Each setter opens an editor and commits synchronously. Lists are stored as one
 * int key per element, such as val0 and val1, plus a size key. Getters read the size first and
 * then that many elements.
 */
package com.garvabex.voicechange;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Preferences {

	String MASTER_NAME = "photoeditor_master";
	String _removeAdds = "isAddRemove";
	String CountNumber = "countnumber";
	String RATE_THIS_APP_COUNT = "rateThisAppCount";
	String RATE_THIS_APP_PREF = "rateThisAppPref";
	SharedPreferences photoeditorPref;

	public Preferences(Context cntx) {
		photoeditorPref = cntx.getSharedPreferences(MASTER_NAME,
				Context.MODE_PRIVATE);
	}

	
	void setadEnable(boolean bt) {
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		prefEditor.putBoolean(_removeAdds, bt);
		prefEditor.commit();

	}

	
	/**
	 * Defaults to true when never set.
	 */
	boolean getaddEnable() {
		return photoeditorPref.getBoolean(_removeAdds, true);
	}
	
	public int getAppCount() {
		return photoeditorPref.getInt(CountNumber, 0);
	}

	/**
	 * Read-then-write increment: a stored 4 becomes 5, and a missing key starts from 0 and becomes
	 * 1.
	 */
	public void setAppCount() {
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		prefEditor.putInt(CountNumber, getAppCount() + 1);
		prefEditor.commit();
	}
	

	void setRateThisAppPref(boolean val) {
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		prefEditor.putBoolean(RATE_THIS_APP_PREF, val);
		prefEditor.commit();
	
	}

	boolean getRateThisAppPref() {
		return photoeditorPref.getBoolean(RATE_THIS_APP_PREF, false);
	}
	
	public ArrayList<Integer> getTimeDelay(){
		ArrayList<Integer> myAList = new ArrayList<Integer>();
		int size = photoeditorPref.getInt("size", 0);
		for (int j = 0; j < size; j++) {
			myAList.add(photoeditorPref.getInt("val" + j, 0));
		}
		return myAList;
	}
	
	/**
	 * Writes the elements, then the count. Saving a shorter list leaves older keys past the new
	 * size in place, but they are never read, because the getter stops at size; e.g. saving [5,7]
	 * over [1,2,3] leaves val2=3 with size 2.
	 */
	public void setTimeDelay(ArrayList<Integer> timeD) {
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		for (int i = 0; i < timeD.size(); i++) {
			prefEditor.putInt("val" + i, timeD.get(i));
		}

		prefEditor.putInt("size", timeD.size());
		prefEditor.commit();

	}
	
	/**
	 * Same layout as the time delay list, but under effect-prefixed keys and effectsize.
	 */
	public ArrayList<Integer> getTransEffect(){
		ArrayList<Integer> myAList = new ArrayList<Integer>();
		int size = photoeditorPref.getInt("effectsize", 0);
		for (int j = 0; j < size; j++) {
			myAList.add(photoeditorPref.getInt("effect" + j, 0));
		}
		return myAList;
	}
	
	public void setTransEffect(ArrayList<Integer> transEffect) {
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		for (int i = 0; i < transEffect.size(); i++) {
			prefEditor.putInt("effect" + i, transEffect.get(i));
		}

		prefEditor.putInt("effectsize", transEffect.size());
		prefEditor.commit();

	}
	void setRateAppCount(int count) {
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		prefEditor.putInt(RATE_THIS_APP_COUNT, count);
		prefEditor.commit();

	}

	int getRateThisAppCount() {
		return photoeditorPref.getInt(RATE_THIS_APP_COUNT, 0);
	}
}
