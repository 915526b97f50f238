package com.quarano.lockservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags in the private "sp" file, the one CustomAccessibilityService reads ISLOCK from.
 * init must run before setBoolean or get.
 */
public class Jvinsmarttone_SharedPreferencesUtil {
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
	}

	public static void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public static boolean get(String key) {
		return sp.getBoolean(key, false);
	}
}
