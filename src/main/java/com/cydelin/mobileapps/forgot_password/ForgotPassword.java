/*
 * Only routes the user: each of the three buttons starts a separate recovery activity and leaves
 * this screen on the back stack, so pressing back returns here.
 */
package com.cydelin.mobileapps.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.cydelin.mobileapps.R;

/**
 * Lets the user pick how to recover the account: a code sent to the phone, the security
 * question of the user name, or an e-mail.
 */
public class ForgotPassword extends AppCompatActivity {
    /**
     * Held as fields but used only in onCreate to attach listeners.
     */
    private Button byPhone, byUserName, byEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // The casts assume these IDs are Buttons in activity_forgot_password; an ID missing from
        // the layout gives null, and the setOnClickListener calls below then throw.
        byPhone = (Button) findViewById(R.id.forgot_by_phone);
        byUserName = (Button) findViewById(R.id.forgot_by_username);
        byEmail = (Button) findViewById(R.id.forgot_by_email);

        // None of the intents carry extras, so each recovery screen starts with no user data from
        // here.
        byPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForgotPassword.this, ForgotPasswordOTP.class));
            }
        });
        byUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForgotPassword.this, ForgotPasswordTwo.class));
            }
        });
        byEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForgotPassword.this, ForgotPasswordEmailAddress.class));
            }
        });
    }
}
