/*
 * Collects a US mobile number and an age confirmation, then asks SignUpApi.verifyNumber to send a
 * code before opening SignUpOtpVerification. Next is shown as two buttons, and only the enabled
 * one is visible while the age box is checked. A click shows a blocking progress dialog, checks
 * the box, the number format via Validations and the spinner selection, then sends the request
 * with a fixed "+1" code. Every branch, the network callbacks included, dismisses the dialog. The
 * "status" extra, which defaults to "notsave", is passed on to the OTP screen.
 */
package com.cydelin.mobileapps.sign_up;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cydelin.mobileapps.LoginActivity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Validations;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SignUpApi;
import com.cydelin.mobileapps.pojos.VerificationPojo;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpMobileVerification extends AppCompatActivity implements  AdapterView.OnItemSelectedListener {
    EditText mobile_no;

    Spinner spinner;
    String status;

    Button next_enabled;
    Button next_disabled;
    CheckBox age_check_box;
    TextView msgTitleLabel;
    TextView chechBoxTitleLabel;

    private ProgressDialog progress;

    private SessionManagement mSession;

    TextView error_mobile_no;

    Validations validations;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_one);

        mSession = new SessionManagement(this);

        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        // A registered user gets the update-profile title, and an unregistered user gets the
        // sign-up title.
        if (!mSession.getUnRegisteredUser()) {
            this.setTitle(R.string.updateuserprofile);
        }
        else {
            this.setTitle(R.string.signUp);
        }

        spinner = (Spinner) findViewById(R.id.spinner);

        next_disabled = (Button)findViewById(R.id.next_disabled);

        next_enabled = (Button)findViewById(R.id.next_enabled);

        mobile_no = (EditText) findViewById(R.id.sign_up_mobile_no);

        error_mobile_no = (TextView) findViewById(R.id.error_mobile_no);

        age_check_box = (CheckBox) findViewById(R.id.age_check_box);

        msgTitleLabel = (TextView) findViewById(R.id.msgTitleLabel);
        chechBoxTitleLabel = (TextView) findViewById(R.id.chechBoxTitleLabel);

        // With no extras at all, status becomes "notsave"; extras without a "status" key leave it
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            status = extras.getString("status");
        }
        else{
            status = "notsave";
        }

        // Only station type "2" with id type "30" or "31" switches the two labels to white; any
        // other combination keeps the layout's colors.
        if (mSession.getStationType().equals("2") && (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30"))) {
            msgTitleLabel.setTextColor(Color.WHITE);
            chechBoxTitleLabel.setTextColor(Color.WHITE);
        }

        mobile_no.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number, including clearing it, enables the age checkbox.
                age_check_box.setEnabled(true);
            }
        });

        validations = new Validations();
        spinner.setOnItemSelectedListener(this);
         //Creating the ArrayAdapter instance having the country list
        List<String> categories = new ArrayList<String>();
        // The list has a single entry, so position 0 is the only selectable item.
        categories.add("+1 (US)");

        ArrayAdapter aa = new ArrayAdapter(this, R.layout.spinner_items,R.id.text_views,categories) {
            @Override
            public boolean isEnabled(int position){

                return true;

            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.text_views);
                // Position 0, the only entry, is drawn gray in the drop-down, while isEnabled
                // still returns true so it remains selectable.
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

        };
        aa.setDropDownViewResource(R.layout.spinner_items);
        spinner.setAdapter(aa);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        age_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                // The two Next buttons swap visibility, so only the enabled one can be tapped
                // while the box is checked.
                if(age_check_box.isChecked()){
                    next_enabled.setVisibility(View.VISIBLE);
                    next_disabled.setVisibility(View.GONE);
                }
                else{
                    next_disabled.setVisibility(View.VISIBLE);
                    next_enabled.setVisibility(View.GONE);
                }
            }
        });

        next_enabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.show();
                if (age_check_box.isChecked()) {
                    next_enabled.setEnabled(true);
                    next_enabled.isClickable();

                    if (validations.isMobileNoValid(mobile_no.getText().toString())){
                        // ArrayAdapter ids equal positions, so the single entry at position 0
                        // gives id 0 and passes, while no selection gives -1 and shows the
                        // country-code toast.
                        if(spinner.getSelectedItemId()>=0) {
                            error_mobile_no.setVisibility(View.GONE);
                            ApplicationDelegate.getClient().create(SignUpApi.class)
                                    .verifyNumber("+1", mobile_no.getText().toString())
                                    .enqueue(new Callback<VerificationPojo>() {
                                        @Override
                                        public void onResponse(Call<VerificationPojo> call, Response<VerificationPojo> response) {

                                            // The field is read again when the response arrives,
                                            // not when the request was sent, so an edit made while
                                            // the request is pending changes what is passed on.
                                            if(!mobile_no.getText().toString().isEmpty()) {

                                                String getString = mobile_no.getText().toString();
                                                // Takes the last four characters, for example
                                                // "5551234567" gives "4567".
                                                String lastString = getString.substring(getString.length() - 4);

                                                new StringBuffer(15).append(spinner.getSelectedItem()).append(mobile_no.getText().toString());


                                                if (response.isSuccessful()) {

                                                    progress.dismiss();



                                                    // Status code 1 opens the OTP screen; any other code
                                                    // in a successful response only shows its status
                                                    // description.
                                                    if (response.body().getResult().getStatusCode() == 1) {


                                                        Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                                        Intent i = new Intent(SignUpMobileVerification.this, SignUpOtpVerification.class);


                                                        i.putExtra("spinnerItem", "+1");
                                                        i.putExtra("MobileNumber", mobile_no.getText().toString());
                                                        i.putExtra("lastString", lastString);
                                                        i.putExtra("status", status);
                                                        // The ISD-prefixed number comes from the server
                                                        // response, not from the spinner text.
                                                        i.putExtra("mobileWithISDCode",response.body().getMobileWithISDCode());

                                                        startActivity(i);

                                                        // Cleared after the OTP screen starts, so coming
                                                        // back shows an empty field.
                                                        mobile_no.setText("");

                                                    } else {

                                                        Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                                    }


                                                } else if (response.code() == 400) {

                                                    progress.dismiss();
                                                    // A 400 response carries its body in errorBody,
                                                    // which is parsed as JSON into the same
                                                    // VerificationPojo type.
                                                    JsonParser parser = new JsonParser();
                                                    try {
                                                        JsonElement mJson = parser.parse(response.errorBody().string());
                                                        Gson gson = new Gson();
                                                        VerificationPojo loginPojo = gson.fromJson(mJson, VerificationPojo.class);
                                                        // Status code 1 here also opens the OTP screen, but
                                                        // only with MobileNumber and lastDigits;
                                                        // spinnerItem, status and mobileWithISDCode are not
                                                        // set on this path.
                                                        if (loginPojo.getResult().getStatusCode() == 1) {
                                                            Intent i = new Intent(SignUpMobileVerification.this, SignUpOtpVerification.class);

                                                            i.putExtra("MobileNumber", mobile_no.getText().toString());
                                                            i.putExtra("lastDigits", lastString);
                                                            mobile_no.setText("");

                                                            startActivity(i);

                                                        } else {
                                                            Toast.makeText(getApplicationContext(), "Bad Request", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (IOException e) {
                                                        // A failed read of the error body is only logged,
                                                        // and the dialog is already dismissed.
                                                        e.printStackTrace();

                                                    }

                                                } else {
                                                    progress.dismiss();
                                                    // Any other HTTP code shows the HTTP status message.
                                                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_SHORT).show();


                                                }
                                            }
                                            else{
                                                // Reached when the field was emptied while the
                                                // request was pending.
                                                progress.dismiss();
                                                Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<VerificationPojo> call, Throwable t) {
                                            // A network failure only closes the dialog and shows
                                            // no message.
                                            progress.dismiss();

                                        }
                                    });
                        }
                        else {
                            progress.dismiss();

                            Toast.makeText(getApplicationContext(), "Please Select Country code", Toast.LENGTH_LONG).show();
                        }
                       }
                        else {
                            progress.dismiss();

                            error_mobile_no.setVisibility(View.VISIBLE);

                        }



                } else {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "Please Select age resriction check  box ",Toast.LENGTH_LONG).show();
                }

            }
        });

    }




    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String spinneritem=parent.getItemAtPosition(position).toString();
        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
        ((TextView) parent.getChildAt(0)).setTextSize(15);

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes, while the system back key also opens LoginActivity.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first, and then the fields are reset and the login
        // screen is started.
        super.onBackPressed();
        spinner.setSelection(0);

        mobile_no.setText("");
        startActivity(new Intent(this, LoginActivity.class));
    }
}
