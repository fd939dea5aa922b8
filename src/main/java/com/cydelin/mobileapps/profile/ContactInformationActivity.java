/*
 * Shows the user's mobile number, alternate number and email from the intent extras and sends them
 * back as an UpdateContactInfo request. Mobile number and email are disabled, so only the
 * alternate number can be changed. The update button calls updateContactInfo, which enqueues the
 * request with no local checks and opens ProfileActivityLatest when the server answers with status
 * code 1.
 */
package com.cydelin.mobileapps.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.UpdateContactInfo;
import com.cydelin.mobileapps.pojos.UserBasicInfoPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactInformationActivity extends AppCompatActivity {
    EditText mobileNumber;
    EditText alternateNumber;
    EditText email;
    ImageView backArrow, update_contacts;
    String mobileNumber_b, alternateNumber_b, email_b, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_information);

        getSupportActionBar().hide();

        mobileNumber = (EditText) findViewById(R.id.mobileNumber_contact_screen);
        alternateNumber = (EditText) findViewById(R.id.alternateNumber_contact_screen);
        email = (EditText) findViewById(R.id.email_contact_screen);
        backArrow = (ImageView) findViewById(R.id.arrow_image);
        update_contacts = (ImageView) findViewById(R.id.update_contacts);

        // The values are read under the keys "MobileNumber", "OtherPhone", "email" and "UserID".
        // Missing extras stay null and are shown as empty text.
        Bundle extras  = getIntent().getExtras();
        if (extras != null) {
            mobileNumber_b = extras.getString("MobileNumber");
            alternateNumber_b = extras.getString("OtherPhone");
            email_b = extras.getString("email");
            userId = extras.getString("UserID");
        }
        mobileNumber.setText(mobileNumber_b == null ? "" : mobileNumber_b);
        alternateNumber.setText(alternateNumber_b == null ? "" : alternateNumber_b);
        email.setText(email_b == null ? "" : email_b);

        // Both fields are disabled, so the update resends exactly the values received in extras.
        mobileNumber.setEnabled(false);
        email.setEnabled(false);

        update_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateContactInfo();
            }
        });

        // Opens ProfileActivityLatest as a new screen without finishing this one.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContactInformationActivity.this, com.cydelin.mobileapps.profile.ProfileActivityLatest.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends all three values trimmed, with no validation, so an empty alternate number goes out as
     * an empty string.
     */
    public void updateContactInfo(){
        UpdateContactInfo basicInfo = new UpdateContactInfo();
        basicInfo.setUserID(userId);
        basicInfo.setMobileNumber(mobileNumber.getText().toString().trim());
        basicInfo.setOtherPhone(alternateNumber.getText().toString().trim());
        basicInfo.setEmail(email.getText().toString().trim());

        Callback<UserBasicInfoPojo> callback = new Callback<UserBasicInfoPojo>() {
            @Override
            public void onResponse(Call<UserBasicInfoPojo> call, Response<UserBasicInfoPojo> response) {
                // A null body, which Retrofit gives for non-success HTTP responses, shows the HTTP
                // status message and stops.
                if (response.body() == null) {
                    Toast.makeText(ContactInformationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }


                UserBasicInfoPojo responsePojo = response.body();

                // Status code 1 is success and leads back to the profile screen. Any other code
                // only shows the server's description.
                if(response.body().getResult().getStatusCode() == 1) {
                    Toast.makeText(ContactInformationActivity.this, response.body().getResult().getStatusDescription()+"", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ContactInformationActivity.this, com.cydelin.mobileapps.profile.ProfileActivityLatest.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(ContactInformationActivity.this, response.body().getResult().getStatusDescription()+"", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserBasicInfoPojo> call, Throwable t) {

            }
        };
        // The reply arrives through ClientCallback, which wraps the callback above and is given
        // this activity.
        UserProfileApi profileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);
        Call<UserBasicInfoPojo> userBasicInfoPojoCall = profileApi.updateContactInfo(basicInfo);
        userBasicInfoPojoCall.enqueue(new ClientCallback<UserBasicInfoPojo>(this, callback));
    }
}
