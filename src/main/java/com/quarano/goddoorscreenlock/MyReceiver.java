/*
 * Receiver that reacts to phone state broadcasts. When the state extra is RINGING it stops
 * NewLockerService and records the caller number in the static incomingNumber; on IDLE or OFFHOOK
 * it starts the service again. All of this runs only while the inCall flag in the "MyPrefs"
 * preferences is true, which is its default.
 */
package com.quarano.goddoorscreenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quarano.lockservice.NewLockerService;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Static, so other code in the process sees the last ringing number until the next ring
     * overwrites it; it is null when that broadcast carried no number.
     */
    public static String incomingNumber;

    SharedPreferences preferences;


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            preferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // With no saved flag the default true applies, so call handling is on.
            boolean inCall = preferences.getBoolean("inCall", true);
            if (inCall == true) {
                // Broadcasts without extras or without a state value are ignored.
                if (intent.getExtras() != null) {
                    String Call = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    if (Call != null) {
                        if (Call.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

                            context.stopService(new Intent(context, NewLockerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                            incomingNumber = intent.getExtras().getString("incoming_number");

                            Log.e("incomingNumber", incomingNumber + "");

                        } else if (Call.equals(TelephonyManager.EXTRA_STATE_IDLE) || Call.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                            context.startService(new Intent(context, NewLockerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure to start or stop the service is logged here, so the receiver does not
            // crash.
            Log.e("MyReceiver", "could not stop or start the lock service", e);
        }
    }
}
