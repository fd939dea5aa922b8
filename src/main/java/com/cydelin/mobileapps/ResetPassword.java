/*
 * Lets a user change their password. The save button runs a chain of local checks on the three
 * fields and, only if all of them pass, sends the old, new and confirmation passwords to the reset
 * endpoint. A success status opens the login screen and passes along the UserDetailsExits flag
 * read from the launching intent; any other outcome is shown as a toast. The intent extras also
 * decide where the back button leads.
 */
package com.cydelin.mobileapps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.ResetPasswordApi;
import com.cydelin.mobileapps.pojos.ResetPasswordPojo;
import com.cydelin.mobileapps.profile.ProfileActivityLatest;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ResetPassword extends AppCompatActivity {
    private EditText oldPassword, newPassword, confirmPassword;
    private ImageView resetPasswordImg;
    private Button save;
    String userNameforApi;
    String activityName;
    private TextView error_password, error_Confirm_password, error_old_password;
    /**
     * Read from the intent and only forwarded to the login screen after a successful reset; stays
     * false when no extras were passed.
     */
    private boolean UserDetailsExits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reset_password);

        // Created once in onCreate and captured by the click listener, so the same validator
        // checks every save attempt.
        Validations mValidation = new Validations();

        init();


        // All three extras are optional; without a bundle the user id and activity name stay null.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            userNameforApi = mBundle.getString("UserID");
            UserDetailsExits = mBundle.getBoolean("UserDetailsExits");
            activityName = mBundle.getString("activity_name");
        }



        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: old password present, new password valid, confirmation valid, new equal
                // to confirmation, new different from old. For example, a valid new password with
                // a different but also valid confirmation reaches the equality check and shows
                // "Passwords do not match".
                if (!oldPassword.getText().toString().isEmpty()) {

                    if (!mValidation.isPasswordValid(newPassword.getText().toString())) {

                        Toast.makeText(getApplicationContext(), "New Password should be a minimum of 8 characters and contain at least 1 special character and 1 number", Toast.LENGTH_LONG).show();
                    } else {

                        if (!mValidation.isPasswordValid(confirmPassword.getText().toString())) {

                            Toast.makeText(getApplicationContext(), "Confirm Password should be a minimum of 8 characters and contain at least 1 special character and 1 number", Toast.LENGTH_LONG).show();
                        } else {


                            if (newPassword.getText().toString().equals(confirmPassword.getText().toString())) {

                                // Compares old and new exactly as typed, so a change in letter
                                // case alone counts as a different password.
                                if (!oldPassword.getText().toString().equals(newPassword.getText().toString())) {

                                    Retrofit retrofit = ApplicationDelegate.getClient();

                                    ResetPasswordApi service = retrofit.create(ResetPasswordApi.class);

                                    // Sends the raw field texts; the confirmation is sent even
                                    // though it already equals the new password.
                                    service.restetPasssword(oldPassword.getText().toString(), newPassword.getText().toString(), confirmPassword.getText().toString()).enqueue(new retrofit2.Callback<ResetPasswordPojo>() {
                                        @Override
                                        public void onResponse(Call<ResetPasswordPojo> call, Response<ResetPasswordPojo> response) {

                                            ResetPasswordPojo success = response.body();
                                            // Retrofit gives a null body for an unsuccessful
                                            // response, so this one check covers that case before
                                            // the status code is read.
                                            if (success == null) {
                                                Toast.makeText(getApplicationContext(), "Unable to reset password. Please try again", Toast.LENGTH_SHORT).show();
                                                return;
                                            }


                                            if (response.body().getResult().getStatusCode() == 1) {

                                                Intent login = new Intent(ResetPassword.this, LoginActivity.class);

                                                login.putExtra("UserDetailsExits", UserDetailsExits);

                                                // CLEAR_TOP closes the activities above a login
                                                // screen already in the task instead of stacking a
                                                // new one on top of them.
                                                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                                startActivity(login);


                                                Toast.makeText(getApplicationContext(), response.body().getResult().getStatusDescription() + "", Toast.LENGTH_SHORT).show();


                                            } else {
                                                // The server's status description is shown both here
                                                // and on success.
                                                Toast.makeText(getApplicationContext(), response.body().getResult().getStatusDescription() + "", Toast.LENGTH_SHORT).show();

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResetPasswordPojo> call, Throwable t) {
                                            Toast.makeText(getApplicationContext(), "Unable to reset password. Please check your connection and try again", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    Toast.makeText(getApplicationContext(), "New Password can not be same as Old Password", Toast.LENGTH_SHORT).show();

                                }


                            } else {

                                Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "Enter Old Password", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void init() {

        oldPassword = (EditText) findViewById(R.id.oldPassword);


        newPassword = (EditText) findViewById(R.id.newPassword);


        confirmPassword = (EditText) findViewById(R.id.confirmPassword);

        error_password = (TextView) findViewById(R.id.error_password);
        error_Confirm_password = (TextView) findViewById(R.id.error_Confirm_password);
        error_old_password = (TextView) findViewById(R.id.error_old_password);
        save = (Button) findViewById(R.id.save);
        resetPasswordImg = (ImageView) findViewById(R.id.resetPasswordImg);
    }

    @Override
    public void onBackPressed() {
        // super handles the back press first. The destination then depends on activityName:
        // "ProfileActivity" opens ProfileActivityLatest, null opens BottomNavigationPreLogin, and
        // any other name opens nothing, leaving only the normal back navigation.
        super.onBackPressed();


        if (activityName != null) {
            if (activityName.equals("ProfileActivity")) {
                Intent intent = new Intent(this, ProfileActivityLatest.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, BottomNavigationPreLogin.class);
            startActivity(intent);
        }

    }
}
