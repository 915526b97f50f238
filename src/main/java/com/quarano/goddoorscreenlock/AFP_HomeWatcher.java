/*
 * Turns home-key and recent-apps presses into listener calls. startWatch registers a receiver for
 * the close-system-dialogs broadcast, and that receiver reads the broadcast's "reason" extra to
 * pick onHomePressed or onHomeLongPressed. A press that arrives with no listener set, or with no
 * reason, is dropped.
 */
package com.quarano.goddoorscreenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the home or the recent-apps key closes the system dialogs.
 */
public class AFP_HomeWatcher {
    private final Context mContext;
    private OnHomePressedListener mListener;

    public AFP_HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mContext.registerReceiver(new InnerReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if (mListener == null || reason == null) {
                return;
            }
            // Only "homekey" and "recentapps" lead to a call; any other reason is ignored.
            if (reason.equals("homekey")) {
                mListener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                mListener.onHomeLongPressed();
            }
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
