/*
 * Shared helpers for the auth tests: reading the saved session and waiting for a dialog.
 */
package com.cydelin.mobileapps.auth;

import android.app.Dialog;

import com.cydelin.mobileapps.StandInTest;
import com.cydelin.mobileapps.utils.SessionManagement;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the start-up, guest screen, login and account tests. */
public abstract class AuthTest extends StandInTest {

    /**
     * Built fresh over the application context on every call rather than kept in a field.
     */
    protected static SessionManagement session() {
        return new SessionManagement(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls until the latest dialog exists and is showing, then returns it; a dialog already
     * dismissed does not end the wait.
     */
    protected static Dialog waitForDialog(String what) {
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
