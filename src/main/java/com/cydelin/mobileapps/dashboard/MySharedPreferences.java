/*
 * Stores and reads one boolean flag in the app's default shared preferences through two static
 * helpers.
 */
package com.cydelin.mobileapps.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySharedPreferences {
	private static String PREF_HIGH_QUALITY = "pref_high_quality";

	public static void setPrefHighQuality(Context context, boolean value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(PREF_HIGH_QUALITY, value);
		ed.apply();
	}

	public static boolean getPrefHighQuality(Context context) {
		// Returns false until the setter has stored a value.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(PREF_HIGH_QUALITY, false);
	}
}
