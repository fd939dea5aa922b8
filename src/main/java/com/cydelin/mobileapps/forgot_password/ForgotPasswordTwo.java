/*
 * First screen of the security-question reset path. The user types a username, which is sent to
 * ForgotPasswordAPI.validateUser. When the response's result status code is 1, the returned user
 * ID and security question are put on an intent for ForgotPasswordSecurity and the field is
 * cleared. A different status shows "Invalid username". The screen uses the forgot_password_one
 * layout, and init() runs before the click listener is attached because it binds the next button.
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

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Validations;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.ForgotPasswordAPI;
import com.cydelin.mobileapps.pojos.ForgotPasswordPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordTwo extends AppCompatActivity {
    private EditText username;
    Validations validations;
    /**
     * Modal, non-cancelable loading dialog, so each outcome of a press has to dismiss it.
     */
    private ProgressDialog progress;
    private Button next;
    private CircleImageView forgotPasswordImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_one);
        progress = new ProgressDialog(ForgotPasswordTwo.this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        validations = new Validations();
        init();
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the emptiness check, so the empty branch below has to
                // dismiss it; an empty username sends nothing and shows no message.
                progress.show();

                // Only an empty string is rejected here, so text made only of spaces is still
                // sent.
                if(!username.getText().toString().isEmpty()){

                    ForgotPasswordAPI mobile = ApplicationDelegate.getClient().create(ForgotPasswordAPI.class);

                    Call<ForgotPasswordPojo> forgotPassswordMblNum = mobile.validateUser(username.getText().toString());
                    forgotPassswordMblNum.enqueue(new Callback<ForgotPasswordPojo>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                            if (response.isSuccessful()) {
                                progress.dismiss();
                                if(response.body().getResult().getStatusCode() == 1){

                                    Intent verifySecQuestion = new Intent(ForgotPasswordTwo.this,ForgotPasswordSecurity.class);
                                    // The user ID is taken from the server response, not from the
                                    // typed username, and is what the security screen sends back.
                                    verifySecQuestion.putExtra("UserID",response.body().getUserID());
                                    verifySecQuestion.putExtra("SecurityQuestion",response.body().getSecurityQuestion());
                                    // The field is cleared before leaving, so returning here
                                    // starts with an empty input.
                                    username.setText("");
                                    startActivity(verifySecQuestion);
                                    Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                }else{
                                    progress.dismiss();
                                    Toast.makeText(getApplicationContext(), "Invalid username", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                // A non-2xx response or a network failure gets a generic retry
                                // message.
                                progress.dismiss();
                                Toast.makeText(getApplicationContext(), "Something went wrong.. Please try again..", Toast.LENGTH_SHORT).show();

                            }
                        }

                        // Called when no HTTP response arrives, such as on a network error. It
                        // shows the same retry text as the non-2xx branch.
                        @Override
                        public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), "Something went wrong.. Please try again..", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    progress.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing so it does not outlive the activity.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Binds the views; onCreate must call it before using next, which is otherwise null.
     */
    private void init(){
        username = (EditText) findViewById(R.id.username);
        next = (Button)findViewById(R.id.next);
        forgotPasswordImg = (CircleImageView) findViewById(R.id.forgotPasswordImg);
    }

}
