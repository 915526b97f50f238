/*
 * Accessibility service that, when the system connects it, starts or stops the lock screen
 * services according to the ISLOCK flag in the private "sp" preferences. Incoming events are only
 * logged. save_BOOLEAN and get_BOOLEAN read and write that same file.
 */
package com.quarano.goddoorscreenlock;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.quarano.lockservice.Jvinsmarttone_LockscreenService;
import com.quarano.lockservice.Jvinsmarttone_SharedPreferencesUtil;
import com.quarano.lockservice.NewLockerService;

public class CustomAccessibilityService extends AccessibilityService {


	@Override
	protected void onServiceConnected() {

		Log.e("XO","onAccessibilityConnect: ");


		// ISLOCK defaults to false, so with nothing saved the services are stopped.
		if (get_BOOLEAN("ISLOCK", false) == true) {
			startLockscreenService();

		}
		else {
			stopLockscreenService();

		}
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {

		Log.e("XO", "onAccessibilityEvent: ");
	}

	@Override
	public void onInterrupt() {
	}

	public void startLockscreenService() {
		// Jvinsmarttone_SharedPreferencesUtil.init is called with the application context before
		// the service is started.
		Jvinsmarttone_SharedPreferencesUtil.init(getApplicationContext());

		Intent lockScreen = new Intent(getApplicationContext(), Jvinsmarttone_LockscreenService.class);
		getApplicationContext().startService(lockScreen);

	}

	/**
	 * Stops both NewLockerService and Jvinsmarttone_LockscreenService, whereas
	 * startLockscreenService starts only the latter.
	 */
	public void stopLockscreenService() {
		Intent lockers = new Intent(getApplicationContext(), NewLockerService.class);
		getApplicationContext().stopService(lockers);

		Intent lockScreen = new Intent(getApplicationContext(), Jvinsmarttone_LockscreenService.class);
		getApplicationContext().stopService(lockScreen);
	}


	public boolean save_BOOLEAN(String k,
								boolean v) {
		SharedPreferences.Editor editor;
		editor = getSharedPreferences("sp", MODE_PRIVATE)
				.edit();
		editor.putBoolean(k, v);
		// Returns whether the synchronous commit succeeded.
		return editor.commit();
	}

	public boolean get_BOOLEAN(String k, boolean dv) {
		SharedPreferences sp = getSharedPreferences("sp",
				MODE_PRIVATE);
		return sp.getBoolean(k, dv);
	}

}
