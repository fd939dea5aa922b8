/*
 * Base activity whose showProgressDialog shows an alert titled with the session's loyalty name,
 * saying something went wrong, with one OK button.
 */
package com.cydelin.mobileapps;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.cydelin.mobileapps.api.ApplicationDelegate;

public class BaseActivity extends AppCompatActivity {

    public void showProgressDialog() {
        // A finishing activity should not open a new dialog, so it returns early.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName())
                .setMessage("Something went wrong. Please try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
