/*
 * Handles only the SMS Retriever action: it checks for a SUCCESS status and passes a non-null
 * message to deliver, which subclasses override to send the text to another screen.
 */
package com.cydelin.mobileapps.otpfetch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.cydelin.mobileapps.forgot_password.ForgotPasswordEnterOTP;

/**
 * Receives the SMS Retriever broadcast and hands the message text to ForgotPasswordEnterOTP.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // With no extras the status stays null and nothing is delivered.
            Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
            // Any other status code, such as a timeout, ends here without delivering.
            if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (message != null) {
                    deliver(message);
                }
            }
        }
    }

    /** Hands the retrieved message text to the screen that waits for it. */
    protected void deliver(String message) {
        ForgotPasswordEnterOTP.getOtpMessage(message);
    }
}
