package com.quarano.lockservice;

import android.content.Context;
import android.content.Intent;

/**
 * Turns the lock on and off from the app's screens, as CustomAccessibilityService's methods of
 * the same names do.
 */
public class Jvinsmarttone_Lockscreen {
	private final Context mContext;

	private Jvinsmarttone_Lockscreen(Context context) {
		mContext = context.getApplicationContext();
	}

	public static Jvinsmarttone_Lockscreen getInstance(Context context) {
		return new Jvinsmarttone_Lockscreen(context);
	}

	public void startLockscreenService() {
		Jvinsmarttone_SharedPreferencesUtil.init(mContext);
		mContext.startService(new Intent(mContext, Jvinsmarttone_LockscreenService.class));
	}

	public void stopLockscreenService() {
		mContext.stopService(new Intent(mContext, NewLockerService.class));
		mContext.stopService(new Intent(mContext, Jvinsmarttone_LockscreenService.class));
	}
}
