/*
 * Logs a debug message tagged with the context's simple class name.
 */
package com.quarano.lockservice;

import android.content.Context;
import android.util.Log;

public class LoggerHelper {

	public static void dg(Context context, String message) {
		Log.d(context.getClass().getSimpleName(), message);
	}
}
