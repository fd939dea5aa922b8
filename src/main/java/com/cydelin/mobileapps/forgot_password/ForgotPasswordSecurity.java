/*
 * Shows an account's security question and checks the typed answer with the server. onCreate reads
 * the user ID and question from the launching intent's extras, puts the question into the question
 * field, and wires the verify button. Each press copies the ID, question and answer into the
 * shared forgot_security_input object and queues ForgotPasswordAPI.validateSecurityQuestion. A
 * result status code of 1 opens ForgotPasswordFinal with the same user ID. Other results keep the
 * user on this screen and show the server's description.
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
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.ForgotPasswordAPI;
import com.cydelin.mobileapps.pojos.ForgotSecurityInputPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordSecurity extends AppCompatActivity {
    EditText secQuestion,securityAns;
    String securityQuestion,answers,userNameforApi;
    /**
     * One request object is reused across presses. Each click overwrites all three fields before
     * sending, so nothing from an earlier attempt is carried over.
     */
    Forgot_Security_input forgot_security_input;
    private ProgressDialog progress;
    private Button verify;
    private CircleImageView forgotPasswordImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_security);
        progress = new ProgressDialog(ForgotPasswordSecurity.this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        secQuestion = (EditText) findViewById(R.id.secQuestion);
        securityAns = (EditText) findViewById(R.id.securityAns);
        verify = (Button) findViewById(R.id.verify);
        forgotPasswordImg = (CircleImageView) findViewById(R.id.forgotPasswordImg);
        // The intent must carry extras: "UserID" and "SecurityQuestion" are expected, which
        // ForgotPasswordTwo puts on its intent.
        Bundle b = getIntent().getExtras();
        userNameforApi = b.getString("UserID");
        securityQuestion = b.getString("SecurityQuestion");
        // Concatenating with an empty string turns a missing question into the text "null" instead
        // of throwing.
        secQuestion.setText(""+ securityQuestion);
        forgot_security_input = new Forgot_Security_input();
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();

                forgot_security_input.setUserID(userNameforApi);
                // The question sent back is the value received in the extras, not the field's
                // text, so edits to the question field never reach the server.
                forgot_security_input.setSecurityQuestion(securityQuestion);
                forgot_security_input.setSecurityAnswer(securityAns.getText().toString());

                ForgotPasswordAPI mobile = ApplicationDelegate.getClient().create(ForgotPasswordAPI.class);

                 Call<ForgotSecurityInputPojo> forgotPasssword = mobile.validateSecurityQuestion(forgot_security_input);
                forgotPasssword.enqueue(new Callback<ForgotSecurityInputPojo>() {
                    @Override
                    public void onResponse(Call<ForgotSecurityInputPojo> call, Response<ForgotSecurityInputPojo> response) {
                        if (response.isSuccessful()) {
                            progress.dismiss();
                            // On a wrong answer, the dialog is already closed, so the user can
                            // retype and press verify again.
                            if(response.body().getResult().getStatusCode() == 1){
                                Intent verified = new Intent(ForgotPasswordSecurity.this,ForgotPasswordFinal.class);
                                verified.putExtra("UserID",userNameforApi);
                                startActivity(verified);
                                Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                            }else {
                                Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A non-2xx response only closes the dialog and shows no message.
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ForgotSecurityInputPojo> call, Throwable t) {
                        // A transport failure, with no HTTP response, gets a generic long toast.
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity's window goes away.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
