/*
 * Collects a four-digit one-time code for password recovery by mobile number and verifies it with
 * the server. The mobile details come from intent extras or, when there are none, from
 * SessionManagement values written in onStop, so a recreated screen can still work. Four
 * single-character boxes are linked by text watchers that move focus forward on entry and back on
 * deletion, and they rebuild OTP after every change. getOtpMessage fills the boxes from SMS text
 * through static view references. Verify sends OTP plus the prefixed number and, on status 1,
 * opens ForgotPasswordFinal with the returned UserID. Resend requests a fresh code, and tryagain
 * opens ForgotPasswordOTP.
 */
package com.cydelin.mobileapps.forgot_password;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.cydelin.mobileapps.AppSignatureHelper;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.ForgotPasswordAPI;
import com.cydelin.mobileapps.otpfetch.SMSBroadcastReceiver;
import com.cydelin.mobileapps.pojos.ForgotPasswordOtpPojo;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// AppSignatureHelper is used to find signature code

// OnFailureListener is used for 'onFailure' at SmsRetriever when sms retrieval is failed

// OnSuccessListener used for 'onSuccess' at SmsRetriever for successful sms retrieval


public class ForgotPasswordEnterOTP extends AppCompatActivity {

    // initializing variables

    Button verify_button;
    /**
     * Static so the static getOtpMessage can reach them. They point at the views of the most
     * recently created instance and stay null until onCreate has run, which is why getOtpMessage
     * null-checks each one.
     */
    static EditText focusOne, focusTwo, focusThree, focusFour;
    TextView  resend;
    /**
     * Value of the "lastDigits" extra or its session copy; it is saved back to the session in
     * onStop.
     */
    private String lastString;
    /**
     * The code the user has entered, built by joining the four boxes in order. It is rebuilt in
     * every afterTextChanged and is the value sent by verify.
     */
    String OTP;
    TextView tryagain, mobile_no_get;
    /**
     * spinnerItem and mobileNo are the two values sent on resend, and they are joined as the
     * number sent on verify; myString and dataMobileNo are only carried through to the session in
     * onStop.
     */
    String spinnerItem, mobileNo, myString, dataMobileNo;

    /**
     * OTP_B keeps the last message text passed to getOtpMessage.
     */
    static String OTP_B,OOOTp;

    /**
     * Non-cancelable dialog shown around the resend and verify requests; every callback branch
     * dismisses it.
     */
    private ProgressDialog progress;

    //creating object for sessionManagement
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_enter_otp);

        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);

        verify_button = findViewById(R.id.verify_button);
        focusOne = findViewById(R.id.focusOne);
        focusTwo = findViewById(R.id.focusTwo);
        focusThree = findViewById(R.id.focusThree);
        focusFour = findViewById(R.id.focusFour);
        resend = findViewById(R.id.resend);
        tryagain = findViewById(R.id.tryagain);
        mobile_no_get = findViewById(R.id.mobile_no_get);
        //getting sharedpreference
        sessionManagement = new SessionManagement(this);

        // Underlines the whole link text; the span covers positions 0 to the text's length.
        SpannableString resend1 = new SpannableString(resend.getText().toString());
        resend1.setSpan(new UnderlineSpan(), 0, resend.getText().toString().length(), 0);
        resend.setText(resend1);

        SpannableString
                tryagain1 = new SpannableString(tryagain.getText().toString());
        tryagain1.setSpan(new UnderlineSpan(), 0, tryagain.getText().toString().length(), 0);
        tryagain.setText(tryagain1);


        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ForgotPasswordOTP without finishing this activity, and clears the boxes so
                // that coming back shows an empty code with the cursor in the first box.
                Intent intent = new Intent(ForgotPasswordEnterOTP.this, ForgotPasswordOTP.class);
                startActivity(intent);
                focusOne.setText(null);
                focusTwo.setText(null);
                focusThree.setText(null);
                focusFour.setText(null);

                focusOne.requestFocus();

            }

        });



        // Logs the first app signature hash under the tag yourhash. The SMS Retriever API only
        // passes on a message that contains the app's hash.
        AppSignatureHelper appSignature = new AppSignatureHelper(this);
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList = appSignature.getAppSignatures();
        String yourHashCode = stringArrayList.get(0);
        Log.e("yourhash", yourHashCode);


        // Right after inflation this holds only whatever text the layout gives the boxes; the
        // watchers keep it current from then on.
        OTP = focusOne.getText().toString() + focusTwo.getText().toString() + focusThree.getText().toString() +
                focusFour.getText().toString();


        Bundle extras = getIntent().getExtras();

        // Asks Play services to listen for a matching SMS. Both listeners are empty, so a failure
        // to start is ignored and the user can still type the code by hand.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unusedResult) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failed to start retriever, inspect Exception for more details

            }
        });


        // Extras are present when this screen is started with the number from the previous step;
        // otherwise the values saved in onStop are read back from the session.
        if (extras != null) {
            spinnerItem = extras.getString("spinnerItem");
            mobileNo = extras.getString("MobileNumber");

            myString = extras.getString("mobileWithISDCode");

            dataMobileNo = extras.getString("Data");

            lastString = extras.getString("lastDigits");


        } else {

            spinnerItem = sessionManagement.getSPINNERITEM();
            mobileNo = sessionManagement.getMOBILENUMBER();

            myString = sessionManagement.getMOBILEWITHISDCODE();

            dataMobileNo = sessionManagement.getDAta();

            lastString = sessionManagement.getLastDigits();

        }




        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //API call to send the OTP

                progress.show();

                // Resend asks for a new code for the same spinnerItem and mobileNo that were used
                // to open the screen.
                ForgotPasswordAPI service = ApplicationDelegate.getClient().create(ForgotPasswordAPI.class);
                service.forgotPassswordMob(spinnerItem, mobileNo).enqueue(new Callback<ForgotPasswordOtpPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordOtpPojo> call, Response<ForgotPasswordOtpPojo> response) {

                        ForgotPasswordOtpPojo pojo = response.body();

                        if (response.isSuccessful()) {
                            progress.dismiss();

                            // after API call successfully dismissing progress dismiss

                            if (response.body().getResult().getStatusCode()==1) {

                                // On success the old digits are cleared and the cursor returns to
                                // the first box, so the new code is entered from the start.
                                focusOne.setText(null);
                                focusTwo.setText(null);
                                focusThree.setText(null);
                                focusFour.setText(null);

                                focusOne.requestFocus();
                                IntentFilter intentfilter = new IntentFilter();
                                registerReceiver(new SMSBroadcastReceiver(), intentfilter);


                                Toast.makeText(getApplicationContext(), ""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();


                            } else {

                                // Any status other than 1 closes the dialog; because this branch
                                // only runs for a successful HTTP reply, the HTTP code is never
                                // 400 here, and the user is told the code could not be sent.
                                progress.dismiss();

                                // if response code is 400
                                if (response.code() == 400) {
                                    progress.dismiss();
                                } else {

                                    progress.dismiss();

                                    // if unable to send the OTP
                                    Toast.makeText(getApplicationContext(), "Unable to send the OTP. Please try after some time..", Toast.LENGTH_SHORT).show();

                                }


                            }

                        } else {
                            // A non-2xx reply to resend is reported as an invalid number.
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), "Number is not valid.. please try again", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordOtpPojo> call, Throwable t) {
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                });


            }
        });


        // assigning the edittext text in to textwatcher
        focusOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // using onTextChanged method for moving cursor to next edittext box
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                // As soon as the first box holds exactly one character, focus moves to the second
                // box; the next two watchers do the same for the second and third boxes.
                String mobile_o_t_p_field_one = focusOne.getText().toString();

                if (mobile_o_t_p_field_one.length() == 1) {
                    focusTwo.requestFocus();
                }

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                // assigning the otp to OTP variable
                OTP = focusOne.getText().toString() + focusTwo.getText().toString() + focusThree.getText().toString() + focusFour.getText().toString();

                // Keeps focus on the first box once it is cleared, since there is no earlier box
                // to step back to.
                if (focusOne.getText().toString().isEmpty()) {
                    focusOne.requestFocus();
                }

            }
        });

        // assigning the edittext text in to textwatcher
        focusTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }


            // using onTextChanged method for moving cursor to next edittext box
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                String mobile_o_t_p_field_two = focusTwo.getText().toString();

                if (mobile_o_t_p_field_two.length() == 1) {
                    focusThree.requestFocus();
                }

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {

                OTP = focusOne.getText().toString() + focusTwo.getText().toString() + focusThree.getText().toString() + focusFour.getText().toString();

                // Clearing the second box hands focus back to the first, so repeated deletes walk
                // backwards through the boxes; the third and fourth watchers do the same.
                if (focusTwo.getText().toString().isEmpty()) {

                    focusTwo.clearFocus();

                    focusOne.requestFocus();
                }
            }
        });

        // assigning the edittext text in to textwatcher
        focusThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // using onTextChanged method for moving cursor to next edittext box
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                String mobile_o_t_p_field_three = focusThree.getText().toString();

                if (mobile_o_t_p_field_three.length() == 1) {
                    focusFour.requestFocus();
                }

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {

                OTP = focusOne.getText().toString() + focusTwo.getText().toString() + focusThree.getText().toString() + focusFour.getText().toString();

                if (focusThree.getText().toString().isEmpty()) {

                    focusThree.clearFocus();

                    focusTwo.requestFocus();

                }

            }
        });


        // assigning the edittext text in to textwatcher
        focusFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // The last box has no box after it, so nothing moves focus forward here.
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {


            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {


                OTP = focusOne.getText().toString() + focusTwo.getText().toString() +
                        focusThree.getText().toString() + focusFour.getText().toString();

                if (focusFour.getText().toString().isEmpty()) {

                    focusFour.clearFocus();
                    focusThree.requestFocus();

                }
            }


        });

        // Needs mobileNo to be non-null with at least four characters; otherwise substring throws
        // while onCreate is still running.
        String lastFourDigits = mobileNo.substring(mobileNo.length() - 4);

        //StringBuffer contains number with ISD code
        StringBuffer sBuffer = new StringBuffer(15).append(spinnerItem).append(mobileNo);
        // Verify sends OTP together with sBuffer, which is spinnerItem followed directly by
        // mobileNo. For example, "44" and "7000000000" give "447000000000".
        verify_button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                progress.show();

                ForgotPasswordAPI service = ApplicationDelegate.getClient().create(ForgotPasswordAPI.class);
                service.forgotPassswordOtp(OTP.toString(), String.valueOf(sBuffer)).enqueue(new Callback<ForgotPasswordOtpPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordOtpPojo> call, Response<ForgotPasswordOtpPojo> response) {

                        if (response.isSuccessful()) {

                            progress.dismiss();

                            // Status 1 passes the server's UserID to ForgotPasswordFinal and
                            // clears the boxes. This activity is not finished, so it stays on the
                            // back stack.
                            if(response.body().getResult().getStatusCode()==1) {
                                    Intent intent = new Intent(ForgotPasswordEnterOTP.this, ForgotPasswordFinal.class);
                                    intent.putExtra("UserID", response.body().getUserID());
                                    focusOne.setText(null);
                                    focusFour.setText(null);
                                    focusThree.setText(null);
                                    focusTwo.setText(null);

                                    startActivity(intent);

                                Toast.makeText(getApplicationContext(), ""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();


                            } else{
                                    // Any other status is reported to the user as a wrong or
                                    // expired code.
                                    progress.dismiss();
                                    Toast.makeText(getApplicationContext(), "Incorrect one time code (or) one time code expired.", Toast.LENGTH_SHORT).show();

                            }


                        } else {
                            // A non-2xx reply to verify only closes the dialog, with no message.
                            progress.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordOtpPojo> call, Throwable t) {
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_LONG).show();

                    }
                });

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Leaving by back clears the boxes and blanks the stored code in the session.
        super.onBackPressed();

        focusOne.setText(null);
        focusFour.setText(null);
        focusThree.setText(null);
        focusTwo.setText(null);
        //cleaning the value in sendPreference
        sessionManagement.storeOTP("");

    }

     @Override
     protected void onStart() {
         super.onStart();

         Log.e("start method","");

         }

         @Override
         protected void onPause() {
         super.onPause();

         Log.e("pause method","");

         }

        @Override
        protected void onResume() {
        super.onResume();

        Log.e("resume method","");

        }

        @Override
        protected void onDestroy() {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        super.onDestroy();

            // Blanks the stored code again on destruction. onStop runs before onDestroy, so the
            // stored code ends up empty once this activity is gone.
            sessionManagement.storeOTP("");
            Log.e("Destroy called","destroy");
        }

        @Override
        protected void onStop() {
        super.onStop();

        // Saves the mobile details to the session so the no-extras branch of onCreate can restore
        // them if the activity is recreated. The stored code is set to the literal "OTP" until
        // onBackPressed or onDestroy blanks it.
        sessionManagement.storeOTP("OTP");
sessionManagement.storeMobileNumber(mobileNo);
sessionManagement.storeDAta(dataMobileNo);
sessionManagement.storeMobileWithIsdCode(myString);
sessionManagement.storelastDigits(lastString);
sessionManagement.spinnerItem(spinnerItem);

        Log.e("stop method","");

        }

    /**
     * Takes the text after the last "is" and skips one more character, then puts the first four
     * characters of that text into the boxes, one per box. For "Your code is 4821", lastIndexOf
     * gives 10 and the text starts at 13, so the boxes get 4, 8, 2 and 1. Each setText fires the
     * watchers, which move focus and rebuild OTP.
     */
    public static void getOtpMessage(String message) {
        OTP_B = message;

        String tempOTP = OTP_B.substring(OTP_B.indexOf("is") + 4, OTP_B.length());

        String otp = OTP_B.substring(OTP_B.lastIndexOf("is") + 3);

        // len equals otp's length, and Math.min caps the slice at four characters.
        int len = OTP_B.substring(OTP_B.lastIndexOf("is") + 3).length();

        String lastdigits = otp.substring(0, Math.min(len, 4));

        // Each box is skipped if no instance has inflated its views yet.
        if (focusOne != null)
            focusOne.setText(lastdigits.substring(0, 1));
        if (focusTwo != null)
            focusTwo.setText(lastdigits.substring(1, 2));
        if (focusThree != null)
            focusThree.setText(lastdigits.substring(2, 3));
        if (focusFour != null)
            focusFour.setText(lastdigits.substring(3, 4));

    }




}
