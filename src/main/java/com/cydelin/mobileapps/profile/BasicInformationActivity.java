/*
 * Lets the user edit first name, last name, birth date and gender, prefilled from the launching
 * intent's extras, and sends them to the server as a UserBasicInfo update. onCreate fills the
 * fields and wires the listeners. The gender radio group keeps genderIdgroup current, tapping the
 * birth date opens a date-picker dialog that writes back an MM-dd-yyyy string, and the toolbar
 * button runs updateBasicInfo. updateBasicInfo checks both names and the date in order and only
 * then enqueues the request, opening ProfileActivityLatest when the server answers with status
 * code 1.
 */
package com.cydelin.mobileapps.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Validations;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.UserBasicInfo;
import com.cydelin.mobileapps.pojos.UserBasicInfoPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicInformationActivity extends AppCompatActivity {
    EditText firstName;
    EditText lastName;
    EditText userName;
    EditText dateOfBirth;
    RadioButton male;
    RadioButton female;
    RadioButton notDisclose;
    ImageView backArrow;
    ImageView toolbarbtn;
    RadioGroup radioButtons;
    /**
     * Copies of the intent extras; each stays null when its extra, or the whole extras bundle, is
     * absent.
     */
    String userName_b,lastName_b,firstName_b,dateOfBirth_b;
    /**
     * genderId is the value received in extras. genderIdgroup is the value sent on update (1 male,
     * 2 female, 3 otherwise), and the radio listener rewrites it on every change.
     */
    int genderId,genderIdgroup;
    private String userId;
    Validations validations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_information);

        firstName = (EditText) findViewById(R.id.basic_first_name);
        lastName = (EditText) findViewById(R.id.basic_last_name);
        userName = (EditText) findViewById(R.id.basic_user_name);
        dateOfBirth = (EditText) findViewById(R.id.dob);
        radioButtons = (RadioGroup) findViewById(R.id.radioSex);
        male = (RadioButton) findViewById(R.id.radioMale);
        female = (RadioButton) findViewById(R.id.radioFemale);
        notDisclose = (RadioButton) findViewById(R.id.radio);

        toolbarbtn = (ImageView) findViewById(R.id.toolbarbtn_b);
        backArrow = (ImageView) findViewById(R.id.arrow_image);
        // The username can't be edited, so updateBasicInfo sends back the name received in extras,
        // or an empty string.
        userName.setFocusable(false);
        userName.setEnabled(false);
        getSupportActionBar().hide();



        // Without extras, the strings stay null and genderId stays 0; the null strings become
        // empty text below.
        Bundle extras  = getIntent().getExtras();
        if (extras != null) {
            firstName_b = extras.getString("FirstName");
            lastName_b = extras.getString("LastName");
            userName_b = extras.getString("UserName");
            dateOfBirth_b = extras.getString("Birthdate");
            genderId= extras.getInt("GenderID");
            userId = extras.getString("UserID");
        }
        validations = new Validations();
        firstName.setText(firstName_b == null ? "" : firstName_b);
        lastName.setText(lastName_b == null ? "" : lastName_b);
        userName.setText(userName_b == null ? "" : userName_b);
        dateOfBirth.setText(dateOfBirth_b == null ? "" : dateOfBirth_b);
        radioButtons.setId(genderId);
        genderIdgroup = genderId;

        // Any id other than 1 or 2 falls to the last branch. For example, a missing GenderID (0)
        // or a 5 checks "not disclose" and is sent as 3.
        if (genderId == 1) {
            male.setChecked(true);
        } else if(genderId == 2) {
            female.setChecked(true);
        }else{
            notDisclose.setChecked(true);
            genderIdgroup = 3;
        }
        // The listener is attached after the initial check, so that check doesn't trigger it;
        // genderIdgroup was already set explicitly above.
        radioButtons.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                        RadioButton checkedRadioButton = (RadioButton)group.findViewById(checkedId);

                        // The id comes from the button's label, compared exactly and
                        // case-sensitively: only "male" gives 1 and "female" gives 2, and any
                        // other label, "Male" included, gives 3.
                        if (checkedRadioButton.getText().equals("male")){
                            genderIdgroup = 1;
                        }else if(checkedRadioButton.getText().equals("female")){
                            genderIdgroup = 2;
                        }else{
                            genderIdgroup = 3;
                        }

                    }
                });
        // Asks for the keyboard on the date field. The click handler below hides it again so the
        // picker dialog is used instead of typing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dateOfBirth, InputMethodManager.SHOW_IMPLICIT);

        dateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dateOfBirth.getWindowToken(), 0);
                // The field holds month-day-year, as the dialog writes it. For example,
                // "03-05-1990" splits into "03", "05", "1990" and is passed in that order.
                String[] splitdate= dateOfBirth.getText().toString().split("-");
                // No complete MM-dd-yyyy date yet: let the dialog use its default date
                if (splitdate.length < 3) {
                    splitdate = new String[]{"", "", ""};
                }
                alertMessageDialogStatusDate(splitdate[0], splitdate[1], splitdate[2]);
            }
        });

        toolbarbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBasicInfo();
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BasicInformationActivity.this, com.cydelin.mobileapps.profile.ProfileActivityLatest.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request from the current field values first, but enqueues it only if all three
     * checks below pass. Names are trimmed and the birth date is sent as shown.
     */
    public void updateBasicInfo() {
        UserBasicInfo basicInfo = new UserBasicInfo();
        basicInfo.setFirstName(firstName.getText().toString().trim());
        basicInfo.setLastName(lastName.getText().toString().trim());
        basicInfo.setUserName(userName.getText().toString().trim());
        basicInfo.setGenderID(genderIdgroup);
        basicInfo.setBirthdate(dateOfBirth.getText().toString());
        basicInfo.setUserID(userId);

        // The checks run as first name, then last name, then birth date. Only the first failing
        // check's message is shown, and no request is made.
        if( validations.isUserNameValidNormal(firstName.getText().toString().trim() ) ){
            if( validations.isUserNameValidNormal(lastName.getText().toString().trim() ) ){
                if( !dateOfBirth.getText().toString().isEmpty() ){
                    Callback<UserBasicInfoPojo> callback = new Callback<UserBasicInfoPojo>() {
                @Override
                public void onResponse(Call<UserBasicInfoPojo> call, Response<UserBasicInfoPojo> response) {
                    // Retrofit leaves the body null for non-success HTTP responses, so the HTTP
                    // status message is shown and nothing else happens.
                    if (response.body() == null) {
                        Toast.makeText(BasicInformationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }


                    UserBasicInfoPojo responsePojo = response.body();

                    // Status code 1 means the update was accepted: the server's description is
                    // shown and the profile screen is opened. Any other code shows the description
                    // and leaves the user on this form.
                    if (response.body().getResult().getStatusCode() == 1) {
                        Toast.makeText(BasicInformationActivity.this, response.body().getResult().getStatusDescription() + "", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BasicInformationActivity.this, com.cydelin.mobileapps.profile.ProfileActivityLatest.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(BasicInformationActivity.this, response.body().getResult().getStatusDescription() + "", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<UserBasicInfoPojo> call, Throwable t) {

                }
            };

            // The service interface is created from the shared client on each submit, and the
            // reply is delivered through ClientCallback wrapping the callback above.
            UserProfileApi profileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);
            Call<UserBasicInfoPojo> userBasicInfoPojoCall = profileApi.updateBasiInfo(basicInfo);
            userBasicInfoPojoCall.enqueue(new ClientCallback<UserBasicInfoPojo>(BasicInformationActivity.this, callback));
        }
            else{
                Toast.makeText(getApplicationContext(),"Birth Date is mandatory",Toast.LENGTH_LONG).show();
                   }
        }
            else{
                Toast.makeText(getApplicationContext(),"please provide valid LastName \n LastName should be of length more than "+" "+"2 and less than 15",Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(getApplicationContext(), "please provide valid FirstName \n FirstName should be of length more than " + " " + "2 and less than 15", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows a non-cancelable dialog with a DatePicker preset from the given parts. If all three
     * are empty, it starts on January 1, 2000. If all are filled, it uses those values. If only
     * some are empty, neither branch runs and the picker keeps its own initial date. OK writes the
     * chosen date back to the field; the other button just closes the dialog.
     */
    public void alertMessageDialogStatusDate(String month, String day, String year)  {

        // One-element arrays let the anonymous click listener assign values from inside its body.
        final int[] mon = new int[1];
        final int[] dates = new int[1];
        final int[] yes = new int[1];

        final Dialog myDialog = new Dialog(this, R.style.ThemeDialogCustom);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.custom_date);
        myDialog.setCancelable(false);
        final DatePicker dt = (DatePicker) myDialog.findViewById(R.id.datePicker1);
        Button dialogButton = (Button) myDialog.findViewById(R.id.button1);
        Button dialogButton1 = (Button) myDialog.findViewById(R.id.button2);
        if(month.length()==0 && day.length()==0 && year.length()==0)
        {
            dt.updateDate(2000, 00, 01);
        }
        if(month.length()>0 && day.length()>0 && year.length()>0){
            // DatePicker months are zero-based, so the text month is reduced by one. For example,
            // "03" becomes 2, which is March.
            dt.updateDate(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));
        }
        // Caps selection at the current moment, so no future birth date can be picked.
        dt.setMaxDate(new Date().getTime());

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears focus first so that a value still being typed into the picker is
                // committed before it is read.
                dt.clearFocus();
                mon[0] = dt.getMonth();
                dates[0] = dt.getDayOfMonth();
                yes[0] = dt.getYear();

                // The month is turned back to one-based and zero-padded, as is the day. For
                // example, month index 2, day 5, year 1990 gives "03-05-1990", the same format the
                // click handler splits.
                String Calval = String.valueOf(mon[0] +1);
                if(Calval.length()<2) {
                    Calval = "0"+Calval;
                }
                else {
                    Calval = ""+Calval;
                }
                String selec = String.valueOf(dates[0]);
                if(selec.length()<2) {
                    selec = "0"+selec ;
                }
                else {
                    selec = selec;
                }
                dateOfBirth.setText(new StringBuilder().append(Calval).append("-").append(selec).append("-").append(yes[0]));

                myDialog.dismiss();

            }
        });

        // Dismisses without touching the date field.
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();

            }
        });

        myDialog.show();

    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
