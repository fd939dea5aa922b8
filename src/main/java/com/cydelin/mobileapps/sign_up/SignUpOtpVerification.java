/*
 * Runs the four-box OTP step of sign-up. It takes the phone details from the launching intent's
 * extras, or from SessionManagement when there are none, and starts the SMS Retriever. The user
 * can resend the code, go back to number entry, or submit the four digits. The four EditTexts are
 * static, which lets the static getOtpMessage fill them from an SMS; their text watchers move
 * focus, rebuild OTP and toggle the Next buttons. A successful verifyOtp resets several session
 * values, opens SignUPNewFlow and finishes, while onStop writes the phone details back to the
 * session for a later start without extras.
 */
package com.cydelin.mobileapps.sign_up;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.cydelin.mobileapps.AppSignatureHelper;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SignUpApi;
import com.cydelin.mobileapps.otpfetch.MySMSBroadcastReceiver;
import com.cydelin.mobileapps.pojos.SignUpVerificationOTP;
import com.cydelin.mobileapps.pojos.VerificationPojo;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpOtpVerification extends AppCompatActivity {

    /**
     * Static so that getOtpMessage can reach them without an instance; each onCreate reassigns
     * them, so they point at the views of the most recently created instance.
     */
    static EditText focusOne,focusTwo,focusThree,focusFour;
    TextView tryagain,resendTitleLabel,tryagainTitleLabel;
    TextView resend,mobile_no_get;
    Button next_disabled,next_enabled;
    static String OOOTp;
    /**
     * Joined text of the four boxes in order, rebuilt by every afterTextChanged and sent as-is by
     * the Next button, so it can hold fewer than four characters.
     */
    String OTP;
    /**
     * spinnerItem is the prefix that verifyOtp joins directly in front of mobileNo, while
     * verifyNumber gets the two separately; status is only ever read from extras, so it stays null
     * when the screen is started without them.
     */
    String spinnerItem,mobileNo,status,myString,dataMobileNo;
    /**
     * Used only for the profile/sign-up title choice and the station-type check; sessionManagement
     * below is a second instance that holds the sign-up fields.
     */
    private SessionManagement mSession;
    private ProgressDialog progress;
    LinearLayout otpLay;
    SessionManagement sessionManagement;

    /**
     * Text shown under the boxes and saved in onStop, so it survives a restart that has no extras.
     */
    private String lastString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_two);
        mSession = new SessionManagement(this);
        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        // A registered user (flag false) sees the update-profile title; an unregistered one sees
        // the sign-up title.
        if(mSession.getUnRegisteredUser()==false){
            setTitle(R.string.updateuserprofile);
        }else{
            setTitle(R.string.signUp);

        }
        next_disabled=(Button)findViewById(R.id.next_disabled);
        next_enabled =(Button)findViewById(R.id.next_enabled);
        otpLay=(LinearLayout)findViewById(R.id.otpLay);
        focusOne=(EditText)findViewById(R.id.focusOne) ;
        focusTwo=(EditText)findViewById(R.id.focusTwo) ;
        focusThree=(EditText)findViewById(R.id.focusThree) ;
        focusFour=(EditText)findViewById(R.id.focusFour) ;
        // Runs before any TextWatcher is attached, so clearing the boxes here neither moves focus
        // nor toggles the Next buttons.
        clearForm((ViewGroup)findViewById(R.id.otpLay));
        resend=(TextView)findViewById(R.id.resend) ;
        tryagain=(TextView)findViewById(R.id.tryagain) ;
        mobile_no_get=(TextView)findViewById(R.id.mobile_no_get) ;
        resendTitleLabel=(TextView)findViewById(R.id.resendTitleLabel) ;
        tryagainTitleLabel=(TextView)findViewById(R.id.tryagainTitleLabel) ;
        sessionManagement = new SessionManagement(this);
        if (mSession.getStationType().equals("2") && !getString(R.string.app_nick_name).equals("RLaconia")) {
            if (getString(R.string.app_nick_name).equals("RUSA")) {
            }
        }
        List<String> list = new ArrayList<>();
        String text = null;
        // Needs at least one signature, since an empty list makes get(0) throw; the logged value
        // is the app hash that SMS Retriever messages carry for this app.
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(SignUpOtpVerification.this);
        list = appSignatureHelper.getAppSignatures();
        text = list.get(0);
        Log.e("yourhash", text);
        // The span runs from 0 to the full text length, so the whole resend label is underlined;
        // the same is done for tryagain below.
        SpannableString content = new SpannableString(resend.getText().toString());
        content.setSpan( new UnderlineSpan(), 0, resend.getText().toString().length(), 0 );
        resend.setText(content);

        SpannableString content3 = new SpannableString(tryagain.getText().toString());
        content3.setSpan( new UnderlineSpan(), 0, tryagain.getText().toString().length(), 0 );
        tryagain.setText(content3);

        // Opens the number-entry screen without finishing this one, then empties all four boxes
        // and puts focus back on the first.
        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SignUpOtpVerification.this,SignUpMobileVerification.class);
                startActivity(intent);
                focusOne.setText("");
                focusTwo.setText("");
                focusThree.setText("");
                focusFour.setText("");
                focusOne.requestFocus();
            }
        });

        // The success and failure listeners are empty, so a retriever that fails to start is
        // silent and the code must be typed by hand.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // BroadcastReceiver will handle the message
                // This method will be triggered once the verification service has started
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Problem calling the verification service
            }
        });
        // The boxes were just cleared, so OTP starts as an empty string until a watcher runs.
        OTP= focusOne.getText().toString()+focusTwo.getText().toString()+focusThree.getText().toString()+focusFour.getText().toString();
        Bundle extras = getIntent().getExtras();
        // Extras win whenever present; a key missing from them yields null rather than falling
        // back to the session value.
        if (extras != null) {
            spinnerItem = extras.getString("spinnerItem");
            mobileNo = extras.getString("MobileNumber");
            myString = extras.getString("mobileWithISDCode");
            lastString = extras.getString("lastString");
            status=extras.getString("status");
        }else {
            spinnerItem = sessionManagement.getSpinneritemSignup();
            mobileNo = sessionManagement.getMobilenumberSignup();
            myString = sessionManagement.getMobilewithisdcodeSignup();
            lastString = sessionManagement.getLastDigitsSignup();

        }
        // Asks the server to send a new code; on status 1 it empties the boxes, refocuses the
        // first, registers a fresh MySMSBroadcastReceiver and shows the server's description,
        // otherwise a generic toast.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progress.show();

                SignUpApi serviceContact = ApplicationDelegate.getClient().create(SignUpApi.class);
                Call<VerificationPojo> call = serviceContact.verifyNumber(spinnerItem, mobileNo);
                call.enqueue(new Callback<VerificationPojo>() {
                    @Override
                    public void onResponse(Call<VerificationPojo> call, Response<VerificationPojo> response) {
                        VerificationPojo verificationPojo = response.body();
                        if (response.isSuccessful() == true) {

                            if(response.body().getResult().getStatusCode()==1) {
                                progress.dismiss();

                                focusOne.setText("");
                                focusTwo.setText("");
                                focusThree.setText("");
                                focusFour.setText("");
                                focusOne.requestFocus();

                                MySMSBroadcastReceiver broadcastReceiver = new MySMSBroadcastReceiver();
                                registerReceiver(broadcastReceiver, new IntentFilter());
                                Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }else {
                                progress.dismiss();
                                if (response.code() == 400) {
                                    progress.dismiss();

                                }else {
                                    progress.dismiss();

                                    Toast.makeText(getApplicationContext(), "Unable to send the OTP. Please try after some time..", Toast.LENGTH_SHORT).show();}
                            }
                        } else {
                            progress.dismiss();
                            // an unsuccessful response carries no body
                            Toast.makeText(getApplicationContext(), "Unable to send the OTP. Please try after some time..", Toast.LENGTH_SHORT).show();


                        }


                    }

                    // Network failure only closes the dialog; no message is shown.
                    @Override
                    public void onFailure(Call<VerificationPojo> call, Throwable t) {
                        progress.dismiss();

                    }
                });

            }
        });

        // Concatenating with "" turns a null lastString into the text null instead of throwing.
        String text1 = lastString;
        mobile_no_get.setText(text1+"");

        focusOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One typed character fills the box and sends focus on, e.g. typing 7 in box one
                // moves the cursor to box two; boxes two and three do the same.
                if (focusOne.getText().toString().length()==1)     //size as per your requirement
                {
                    focusTwo.requestFocus();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher rebuilds OTP from all four fields. Next therefore sends the
                // digits currently shown.
                OTP=focusOne.getText().toString()+focusTwo.getText().toString()+focusThree.getText().toString()+focusFour.getText().toString();
                if(focusOne.getText().toString().isEmpty()) {
                    focusOne.requestFocus();
                }
            }



        });

        focusTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (focusTwo.getText().toString().length()==1)     //size as per your requirement
                {
                    focusThree.requestFocus();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                OTP=focusOne.getText().toString()+focusTwo.getText().toString()+focusThree.getText().toString()+focusFour.getText().toString();
                // Erasing box two hands focus back to box one; boxes three and four step back the
                // same way, giving backspace-style movement across the boxes.
                if(focusTwo.getText().toString().isEmpty()) {
                    focusTwo.clearFocus();
                    focusOne.requestFocus();

                }
            }


        });


        focusThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (focusThree.getText().toString().length()==1)     //size as per your requirement
                {
                    focusFour.requestFocus();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                OTP=focusOne.getText().toString()+focusTwo.getText().toString()+focusThree.getText().toString()+focusFour.getText().toString();
                if(focusThree.getText().toString().isEmpty()) {
                    focusThree.clearFocus();
                    focusTwo.requestFocus();

                }
            }


        });
        // Any edit to box four, deletions included, first shows Next; afterTextChanged hides it
        // again only when box four ends up empty. Only box four is checked, so Next can appear
        // with earlier boxes blank.
        focusFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                next_enabled.setVisibility(View.VISIBLE);
                next_disabled.setVisibility(View.GONE);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                OTP=focusOne.getText().toString()+focusTwo.getText().toString()+focusThree.getText().toString()+focusFour.getText().toString();
                if(focusFour.getText().toString().isEmpty()) {
                    next_enabled.setVisibility(View.GONE);
                    next_disabled.setVisibility(View.VISIBLE);
                    focusFour.clearFocus();
                    focusThree.requestFocus();

                }
            }




        });

        String lastDigits = mobileNo;

        // Requires mobileNo to be non-null and at least four characters long; a shorter or null
        // number makes onCreate throw here.
        lastDigits = lastDigits.substring(lastDigits.length() - 4);
        StringBuffer buffer = new StringBuffer(15);
        buffer.append(spinnerItem);
        buffer.append(mobileNo);
        next_enabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progress.show();

                SignUpApi serviceContact = ApplicationDelegate.getClient().create(SignUpApi.class);
                // The prefix and number are joined with no separator, e.g. "1" and "2025550100"
                // become "12025550100".
                Call<SignUpVerificationOTP> call = serviceContact.verifyOtp(OTP.toString(),spinnerItem+mobileNo);
                call.enqueue(new Callback<SignUpVerificationOTP>() {
                    @Override
                    public void onResponse(Call<SignUpVerificationOTP> call, Response<SignUpVerificationOTP> response) {
                        // A null body also covers non-2xx responses, which Retrofit delivers to
                        // onResponse; both get the same toast as a network failure.
                        if (response.body() == null) {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(),"Unable to connect to server. Please try Again. ",Toast.LENGTH_LONG).show();
                            return;
                        }
                        // On status 1, the fragment state, motorcycle and dealership values are
                        // reset to "0", the event list is emptied and the phone is stored before
                        // SignUPNewFlow starts; finish() keeps back from returning here.
                        if (response.body().getResult().getStatusCode() == 1) {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(),""+response.body().getResult().getStatusDescription(),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SignUpOtpVerification.this, SignUPNewFlow.class);
                            intent.putExtra("status",status);
                            intent.putExtra("mobileWithISDCode",myString);
                            sessionManagement.storeFragState("0");
                            sessionManagement.setMOTORCYCLE("0");
                            sessionManagement.setDealership("0");
                            sessionManagement.setFrgEventslist("");
                            sessionManagement.storeFragPhone(myString);
                            startActivity(intent);
                            finish();

                        } else {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(),""+response.body().getResult().getStatusDescription(),Toast.LENGTH_SHORT).show();


                        }


                    }

                    @Override
                    public void onFailure(Call<SignUpVerificationOTP> call, Throwable t) {
                        progress.dismiss();

                        Toast.makeText(getApplicationContext(),"Unable to connect to server. Please try Again. ",Toast.LENGTH_LONG).show();


                    }
                });

            }
        });




    }

    /**
     * Walks the tree depth-first, emptying every EditText at any nesting level and only descending
     * into groups that have children.
     */
    private void clearForm(ViewGroup group)
    {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText)view).setText("");
            }

            if(view instanceof ViewGroup && (((ViewGroup)view).getChildCount() > 0))
                clearForm((ViewGroup)view);
        }
    }

    /**
     * super.onBackPressed() finishes this activity, and the number-entry screen is then started
     * explicitly. Clearing the boxes first fires their watchers, which rebuild OTP and shuffle
     * focus while the activity is closing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        focusOne.setText("");
        focusFour.setText("");
        focusThree.setText("");
        focusTwo.setText("");

        Intent intent = new Intent(this, SignUpMobileVerification.class);
        startActivity(intent);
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
        super.onDestroy();
        Log.e("Destroy called","destroy");

    }

    /**
     * Runs each time the screen leaves view, including after finish(), and writes the fields that
     * the no-extras branch of onCreate reads back, marking the session with SIGNUP.
     */
    @Override
    protected void onStop() {
        super.onStop();

        sessionManagement.storeSIGNUP("SIGNUP");

        sessionManagement.storeMobileNumber_signup(mobileNo);
        sessionManagement.storeMobileWithIsdCode_signup(myString);
        sessionManagement.storelastDigits_signup(lastString);
        sessionManagement.spinnerItem_signup(spinnerItem);
        Log.e("stop method","");
    }


    static String OTP_B;
    /**
     * Trace: for "Code is 4821", lastIndexOf("is") is 5, so the cut starts at 8 and gives "4821",
     * and the boxes get 4, 8, 2, 1. Fewer than four characters after the cut make the later
     * substring calls throw.
     */
    public static void getOtpMessage(String input) {
        /**
         * Takes up to four characters following the last "is" in the message
         * and spreads them over the four OTP fields
         * */
        Log.e("Great","@@"+input);
        OTP_B=input;
        // When "is" is absent, indexOf returns -1 and the start becomes 3; a start past the end of
        // the message makes this line throw before any box is filled.
        String actual = OTP_B.substring(OTP_B.indexOf("is")+4, OTP_B.length());
        // These log lines run only for input of at least 26 characters, since they take
        // substring(20) and then a six-character cut.
        if (OTP_B.length() >= 26) {
            Log.e("Great1","@@"+OTP_B.substring(20));
            Log.e("Great2","@@"+OTP_B.substring(20).substring(0,6));
        }
        Log.e("Great3","@@"+OTP_B.substring(OTP_B.indexOf("is")+3, OTP_B.length()));

        // lastIndexOf picks the final "is", so an earlier one inside a word such as "This" does
        // not move the cut; +3 skips the two letters and one separator character.
        final String otp = OTP_B.substring(OTP_B.lastIndexOf("is")+3);
        String result=otp.substring(0, Math.min(OTP_B.substring( OTP_B.lastIndexOf("is")+3).length(), 4));

        Log.e("Great4","@@"+result);
        // Each setText fires that box's watcher, so filling the boxes in order moves focus forward
        // and, at box four, shows Next and rebuilds OTP.
        if (focusOne != null) {
            focusOne.setText(result.substring(0, 1));
        }

        if (focusTwo != null) {
            focusTwo.setText(result.substring(1, 2));
        }

        if (focusThree != null) {
            focusThree.setText(result.substring(2, 3));
        }

        if (focusFour != null) {
            focusFour.setText(result.substring(3, 4));
            // Puts the cursor after the single digit in box four.
            focusFour.setSelection(result.substring(3, 4).length());
        }
    }

}
