/*
 * Runs the first step of password recovery by email: the user types an address and taps send, and
 * the address is submitted to the server through ForgotPasswordAPI. The click handler checks
 * connectivity first, then shows a blocking progress dialog and enqueues an asynchronous Retrofit
 * call. The callbacks dismiss that dialog and show the server's status text. A status code of 1
 * closes the screen. onDestroy dismisses the dialog if the activity goes away while it is still
 * showing.
 */
package com.cydelin.mobileapps.forgot_password;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.ForgotPasswordAPI;
import com.cydelin.mobileapps.pojos.ForgotEmailPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordEmailAddress extends AppCompatActivity {
    private TextView emailTextView;

    private Button send;
    /**
     * Non-cancelable dialog shared by the click handler and both Retrofit callbacks, so every path
     * that shows it has to dismiss it or the screen stays blocked.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_email);

        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        emailTextView=(TextView)findViewById(R.id.emailTextView);
        send=(Button)findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before the dialog is shown, so the offline case only
                // shows a toast and never opens the dialog.
                if (checkInternetConnections()) {

                    progress.show();

                    // An empty address sends no request and shows no message; the dialog that was
                    // just opened is closed at once in the else branch.
                    if (!emailTextView.getText().toString().isEmpty()) {

                        ForgotPasswordAPI service = ApplicationDelegate.getClient().create(ForgotPasswordAPI.class);
                        // The request runs in the background, and Retrofit on Android delivers
                        // onResponse and onFailure on the main thread, so they can touch views and
                        // dismiss the dialog directly.
                        service.forgotPassswordEmail(emailTextView.getText().toString()).enqueue(new Callback<ForgotEmailPojo>() {
                            @Override
                            public void onResponse(Call<ForgotEmailPojo> call, Response<ForgotEmailPojo> response) {

                                if (response.isSuccessful()) {

                                    progress.dismiss();

                                    // Status code 1 is the only success case: the activity
                                    // finishes and the server's description is shown. Any other
                                    // code shows the same description but keeps the screen open
                                    // for another try.
                                    if (response.body().getResult().getStatusCode()==1) {

                                        finish();

                                        // Prefixing with "" turns the description into a String; a
                                        // null description is shown as the text "null".
                                        Toast.makeText(getApplicationContext(), ""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();


                                    } else {

                                        Toast.makeText(getApplicationContext(), ""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                    }


                                } else {
                                    // Non-2xx HTTP replies land here; the body is not read, and a
                                    // generic retry message is shown.
                                    progress.dismiss();
                                    Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ForgotEmailPojo> call, Throwable t) {
                                // Called when there is no usable response at all, such as a
                                // network error or a body that cannot be converted.
                                progress.dismiss();
                                Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        progress.dismiss();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection available.  Please check and try again.", Toast.LENGTH_LONG).show();
                }


            }
        });


    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity when a request is still pending.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; no active network gives null and therefore false.
     */
    public boolean checkInternetConnections() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }
}
