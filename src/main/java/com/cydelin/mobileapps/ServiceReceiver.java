/*
 * Turns call-state broadcasts into a single telephony registration whose callbacks write debug log
 * lines. The listener lives in a static field, so every receiver instance in the process shares
 * it, and it survives after onReceive returns.
 */
package com.cydelin.mobileapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Receiver that logs call-state changes. Only the first broadcast it receives registers a listener;
 * later broadcasts keep using that one.
 */
public class ServiceReceiver extends BroadcastReceiver {

    private static MyPhoneStateListener phoneListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any broadcast after the first returns here, whatever its intent holds.
        if (phoneListener != null) {
            return;
        }
        phoneListener = new MyPhoneStateListener();
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only idle, off-hook and ringing are logged; any other state value passes through the
            // switch silently.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d("DEBUG", "IDLE");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d("DEBUG", "OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("DEBUG", "RINGING");
                    break;
            }
        }
    }
}
