/*
 * Collects a mobile number and asks the server, through ForgotPasswordAPI.forgotPassswordMob, to
 * start a password reset for it. The send button shows a modal progress dialog, checks the number
 * with Validations, and then queues the request. The Retrofit callback dismisses the dialog before
 * acting on the result. When the result's status code is 1, it opens ForgotPasswordEnterOTP with
 * the user ID, the number and its last four digits as extras. The spinner holds the single entry
 * "+1 (US)", and the code sent to the server is the literal "+1". The progress field is shared by
 * the click handler, its callbacks and onDestroy.
 */
package com.cydelin.mobileapps.forgot_password;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Validations;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.ForgotPasswordAPI;
import com.cydelin.mobileapps.pojos.ForgotPasswordOtpPojo;
import com.cydelin.mobileapps.pojos.ForgotPasswordPojo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordOTP extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    EditText mobile_no;
    Spinner spinner;
    String myString;
    private Context mContext;
    TextView  error_mobile_no;
    Button send_code;
    public static Activity forgotPasswordActivity;
    Validations validations;
    /**
     * Modal loading dialog built in onCreate. Because setCancelable(false) stops the user closing
     * it, every branch that ends a request has to call dismiss itself.
     */
    private ProgressDialog progress;
    private LinearLayout ageDeclareLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_otp);
        progress = new ProgressDialog(ForgotPasswordOTP.this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        spinner = (Spinner) findViewById(R.id.spinner);
        send_code = (Button) findViewById(R.id.send_code_button);
        mobile_no = (EditText) findViewById(R.id.sign_up_mobile_no);
        error_mobile_no = (TextView) findViewById(R.id.error_mobile_no);
        validations = new Validations();
        spinner.setOnItemSelectedListener(this);
        // Only one dialing-code entry is added, so the spinner shows "+1 (US)" at position 0.
        List<String> categories = new ArrayList<String>();
        categories.add("+1 (US)");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_items, R.id.text_views, categories) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);

                TextView mTextView = (TextView) mView.findViewById(R.id.text_views);

                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;

            }
        };


        dataAdapter.setDropDownViewResource(R.layout.spinner_items);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String string = (String)parent.getItemAtPosition(position);
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        send_code.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)  {

                // The dialog is shown before validation, so the invalid-number branch below has to
                // dismiss it again.
                progress.show();

                // Only a number accepted by Validations.isMobileNoValid reaches the server.
                // Otherwise the inline error label is made visible and no request is sent.
                if (validations.isMobileNoValid(mobile_no.getText().toString())) {
                    error_mobile_no.setVisibility(View.INVISIBLE);

                    ForgotPasswordAPI mobile = ApplicationDelegate.getClient().create(ForgotPasswordAPI.class);

                    // The country code is passed as the fixed string "+1", not read from the
                    // spinner.
                    Call<ForgotPasswordOtpPojo> forgotPass = mobile.forgotPassswordMob("+1",mobile_no.getText().toString());

                    // Retrofit's enqueue runs the call in the background and delivers onResponse
                    // or onFailure on the main thread, which is why these callbacks can update
                    // views directly.
                    forgotPass.enqueue(new Callback<ForgotPasswordOtpPojo>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordOtpPojo> call, final Response<ForgotPasswordOtpPojo> response) {
                            ForgotPasswordOtpPojo forgotPasswordPojo = response.body();

                            if(!mobile_no.getText().toString().isEmpty()) {

                                String str = mobile_no.getText().toString();
                                // Keeps the last four characters for the next screen; for example,
                                // "5551234567" gives "4567".
                                String lastString = str.substring(str.length() - 4);

                                StringBuffer arrMn = new StringBuffer(15);
                                arrMn.append(spinner.getSelectedItem()).append(mobile_no.getText().toString());

                                // Only a 2xx response reaches the status-code check. Any other
                                // HTTP status shows the generic "Number is not valid" toast.
                                if (response.isSuccessful()) {
                                    progress.dismiss();
                                    // A result status code of 1 means the server accepted the
                                    // number. The user ID from the body is forwarded so the OTP
                                    // screen can refer to the account.
                                    if (response.body().getResult().getStatusCode() == 1){
                                        Intent backFromForgotPasswordOTP = new Intent(ForgotPasswordOTP.this, ForgotPasswordEnterOTP.class);
                                        backFromForgotPasswordOTP.putExtra("UserID",response.body().getUserID());
                                        backFromForgotPasswordOTP.putExtra("spinnerItem","+1");
                                        backFromForgotPasswordOTP.putExtra("MobileNumber",mobile_no.getText().toString());
                                        backFromForgotPasswordOTP.putExtra("lastDigits",lastString);
                                        startActivity(backFromForgotPasswordOTP);
                                        // The field is cleared after the next screen starts, so
                                        // coming back here shows an empty input.
                                        mobile_no.setText("");
                                        Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                    }else {

                                        progress.dismiss();
                                        // For an HTTP 400, the error body is parsed with Gson as a
                                        // ForgotPasswordPojo. Its own status code then decides
                                        // between opening the OTP screen and showing a toast.
                                        if (response.code() == 400) {
                                            progress.dismiss();
                                            JsonParser parser = new JsonParser();
                                            try {
                                                JsonElement mJson = parser.parse(response.errorBody().string());
                                                Gson gson = new Gson();
                                                ForgotPasswordPojo forgotPasswordPojo1 = gson.fromJson(mJson, ForgotPasswordPojo.class);
                                                if(forgotPasswordPojo1.getResult().getStatusCode() == 1){
                                                    Intent backFromForgotPasswordOTP = new Intent(ForgotPasswordOTP.this, ForgotPasswordEnterOTP.class);

                                                    backFromForgotPasswordOTP.putExtra("MobileNumber",mobile_no.getText().toString());
                                                    backFromForgotPasswordOTP.putExtra("lastString",lastString);
                                                    backFromForgotPasswordOTP.putExtra("mobileWithISDCode",response.body().getResult().getStatusDescription());
                                                    spinner.setSelection(0);
                                                    mobile_no.setText("");
                                                    startActivity(backFromForgotPasswordOTP);
                                                }else {
                                                    progress.dismiss();
                                                    Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (IOException e) {
                                                // If reading the error body fails, only the stack
                                                // trace is printed. The dialog was already dismissed
                                                // above, so the screen is left idle with no message.
                                                e.printStackTrace();
                                            }


                                        } else {
                                            progress.dismiss();
                                            Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }else{
                                    progress.dismiss();
                                    Toast.makeText(getApplicationContext(), "Number is not valid.. please try again", Toast.LENGTH_SHORT).show();
                                }

                            } else{
                                // Reached when the number field is empty by the time the response
                                // arrives. The server's status description is shown instead.
                                progress.dismiss();
                                Toast.makeText(getApplicationContext(), response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }


                        @Override
                        public void onFailure(Call<ForgotPasswordOtpPojo> call, Throwable t) {
                            // Called when no HTTP response arrives, such as on a connection error.
                            // It shows a long generic toast.
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_LONG).show();

                        }

                    });

                }else{
                    progress.dismiss();
                    error_mobile_no.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closing a dialog that is still showing keeps it from outliving the activity's window.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Restyles the spinner's collapsed view, child 0, as white text of size 15.
        String item = parent.getItemAtPosition(position).toString();

        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
        ((TextView) parent.getChildAt(0)).setTextSize(15);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }



    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up navigation just closes this screen.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the spinner and number field are reset before finish().
        spinner.setSelection(0);
        mobile_no.setText("");
        finish();

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
