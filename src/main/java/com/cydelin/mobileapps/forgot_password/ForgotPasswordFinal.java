/*
 * Runs the last step of password recovery: the user enters a new password twice and it is sent for
 * the user id received from the previous screen. A tap first shows the progress dialog, then
 * checks both fields with Validations.isPasswordValid and checks that they match. Only then is the
 * asynchronous request enqueued. Every branch, including both callbacks, dismisses the dialog.
 * Status 1 opens LoginActivity and shows the server's message.
 */
package com.cydelin.mobileapps.forgot_password;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cydelin.mobileapps.LoginActivity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Validations;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.ForgotPasswordAPI;
import com.cydelin.mobileapps.pojos.ForgotFinal;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFinal extends AppCompatActivity {
    private EditText newPassword;
    private EditText confirmPassword;
    /**
     * Taken from the "UserID" extra; it stays null without extras and is sent to the server
     * unchanged either way.
     */
    String id;
    private Button save;
    Validations validations;
    private ProgressDialog progress;
    private CircleImageView forgotPasswordImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_final);

        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        validations = new Validations();

        newPassword = findViewById(R.id.newPassword);
        confirmPassword = findViewById(R.id.confirmPassword);
        save = findViewById(R.id.save);
        forgotPasswordImg=findViewById(R.id.forgotPasswordImg);


        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            id = extras.getString("UserID");
        }



        save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog opens before validation, so each rejected input below must close
                    // it before showing its message.
                    progress.show();

                    // Checks run in this order: new password, then confirm password, then
                    // equality; the first failure decides which message the user sees.
                    if (validations.isPasswordValid(newPassword.getText().toString())) {

                        if (validations.isPasswordValid(confirmPassword.getText().toString())) {

                            // Exact, case-sensitive comparison. For example, "Secret#12" and
                            // "secret#12" count as a mismatch.
                            if (newPassword.getText().toString().equals(confirmPassword.getText().toString())) {

                                // Sends the id and both password fields; both values are equal at
                                // this point.
                                ForgotPasswordAPI service = ApplicationDelegate.getClient().create(ForgotPasswordAPI.class);
                                service.forgotPassswordNew(id, newPassword.getText().toString(), confirmPassword.getText().toString()).enqueue(new Callback<ForgotFinal>() {
                                    @Override
                                    public void onResponse(Call<ForgotFinal> call, Response<ForgotFinal> response) {


                                        if (response.isSuccessful()) {

                                            progress.dismiss();

                                            // Status other than 1 only closes the dialog, with no
                                            // message, and the user stays on this screen.
                                            if (response.body().getResult().getStatusCode()==1) {

                                                // Opens the login screen without finishing this
                                                // activity or clearing the recovery screens beneath
                                                // it.
                                                Intent intent = new Intent(ForgotPasswordFinal.this, LoginActivity.class);
                                                startActivity(intent);

                                                Toast.makeText(getApplicationContext(), ""+response.body().getResult().getStatusDescription() , Toast.LENGTH_SHORT).show();


                                            }


                                        } else {

                                            progress.dismiss();

                                            // A non-2xx reply shows a generic retry message and
                                            // keeps the fields as typed.
                                            Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_LONG).show();
                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<ForgotFinal> call, Throwable t) {
                                        progress.dismiss();
                                        Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_LONG).show();

                                    }
                                });



                            } else {
                                progress.dismiss();

                                Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_LONG).show();

                            }


                        } else {

                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), "Confirm Password should be a minimum of 8 characters and contain at least 1 special character and 1 number" , Toast.LENGTH_LONG).show();

                        }

                    } else {

                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), "Password should be a minimum of 8 characters and contain at least 1 special character and 1 number" , Toast.LENGTH_LONG).show();

                    }

                }



        });



    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before destruction so it is not left showing over a destroyed activity
        // when a request is pending.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Clears both password fields as the screen closes.
        super.onBackPressed();

        newPassword.setText("");
        confirmPassword.setText("");

         finish();

    }

}
