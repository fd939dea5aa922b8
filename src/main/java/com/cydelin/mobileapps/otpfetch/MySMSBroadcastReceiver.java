package com.cydelin.mobileapps.otpfetch;

import com.cydelin.mobileapps.sign_up.SignUpOtpVerification;

/**
 * Receives the SMS Retriever broadcast and hands the message text to SignUpOtpVerification.
 */
public class MySMSBroadcastReceiver extends SMSBroadcastReceiver {

    @Override
    protected void deliver(String message) {
        SignUpOtpVerification.getOtpMessage(message);
    }
}
