package com.quarano.goddoorscreenlock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every helper here uses the PREF_NAME file in private mode. AFP_MainActivity reads the same key
 * names from the default preferences instead, so values written here are not seen there.
 */
public class AFP_Preferences_Value
{
	public static final int MODE = Context.MODE_PRIVATE;
	/**
	 * Stored values live under this file name. Changing it points at a new empty file, and every
	 * read falls back to its default.
	 */
	public static final String PREF_NAME = "com.mnmdev.ilockscreen.fingerprint";
	public static final String LOCK_PIN_CODE = "LOCK_PIN_CODE";
	public static final String PASSWORD_ON = "PASSWORD_ON";
	public static final String MAX_SCAN = "MAX_SCAN";
	public static final String SERVICE_ON = "SERVICE_ON";
	public static final String BACKGROUND_IMG = "BACKGROUND_IMG";
	public static final String BACKGROUND_IMG_PATH = "BACKGROUND_IMG_PATH";
	public static final String COLOR_BG = "COLOR_BG";
	public static final String PERSONAL_TXT = "PERSONAL_TXT";
	public static final String UNLOCK_HINT_TEXT = "UNLOCK_HINT_TEXT";
	public static final String SOUND_ON = "SOUND_ON";
	public static final String VIBRATION_ON = "VIBRATION_ON";
	public static final String HELP = "HELP";
	public static final String DEFAULT_PIN_CODE = "DEFAULT_PIN_CODE";
	public static final String PKG_DETAIL = "PKG_DETAIL";
	
	//Setting Boolean Values In Shared Preferences
	public static void writeBoolean(Context context, String key, boolean value) {
		// Each write opens a fresh editor and commits synchronously, so calls are never batched.
		getEditor(context).putBoolean(key, value).commit();
	}
	
	//GEt Boolean value from Shared Preferences
	public static boolean readBoolean(Context context, String key,boolean defValue) {
		// As with any SharedPreferences getter, this throws ClassCastException if the key was
		// stored with another type.
		return getPreferences(context).getBoolean(key, defValue);
	}
	
	//Setting Integer Values In Shared Preferences
	public static void writeInteger(Context context, String key, int value) {
		getEditor(context).putInt(key, value).commit();
	}
	
	//GEt Integer value from Shared Preferences
	public static int readInteger(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}
	
	//Setting String Values In Shared Preferences
	public static void writeString(Context context, String key, String value) {
		getEditor(context).putString(key, value).commit();
	}
	
	//GEt String value from Shared Preferences
	public static String readString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}
	
	
	//Setting Float Values In Shared Preferences
	public static void writeFloat(Context context, String key, float value) {
		getEditor(context).putFloat(key, value).commit();
	}
	
	//GEt Float value from Shared Preferences
	public static float readFloat(Context context, String key, float defValue) {
		return getPreferences(context).getFloat(key, defValue);
	}
	
	//Setting Long Values In Shared Preferences
	public static void writeLong(Context context, String key, long value) {
		getEditor(context).putLong(key, value).commit();
	}
	
	//GEt Long value from Shared Preferences
	public static long readLong(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}
	
	//Get The Preference Option
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, MODE);
	}
	
	//Get The Editor  Option
	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}
	
	
	
}
