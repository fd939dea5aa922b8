/*
 * Shows a user profile form, fills it from a server and sends edits back. onCreate binds the views
 * through init_profile, then uses the "UserDetailsExits" extra to choose between an editable
 * first-time form and a locked form with an edit button. It then starts a chain of asynchronous
 * calls: getGender fills the gender spinner and calls getCountry, getCountry fills the country
 * spinner and calls getState, and getState fills the state spinner and calls getUserProfile to
 * fill the fields. updateUserProfile checks the required fields before sending them and picks the
 * next screen from the reply. A picked or captured photo is saved to external storage,
 * Base64-encoded and uploaded, and its encoded text rides along with the next profile update.
 */
package com.cydelin.mobileapps;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.icu.util.Calendar;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.FileUpload;
import com.cydelin.mobileapps.api.LoginApi;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.pojos.CountryList;
import com.cydelin.mobileapps.pojos.GetGender;
import com.cydelin.mobileapps.pojos.GetUserProfiles;
import com.cydelin.mobileapps.pojos.LogOutPojo;
import com.cydelin.mobileapps.pojos.MediaPojo;
import com.cydelin.mobileapps.pojos.StatesCountries;
import com.cydelin.mobileapps.pojos.UpdatePojo;
import com.cydelin.mobileapps.pojos.UpdateUserProfile;
import com.cydelin.mobileapps.pojos.Userdetail;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class registers as an AdapterView.OnItemSelectedListener, but its own callbacks at the end
 * have empty bodies. Each spinner gets its own anonymous listener in getGender, getCountry and
 * getState instead.
 */
public class Sample extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    /**
     * Form inputs bound in init_profile. dob holds the birth date as text; the custom date dialog
     * writes it as two-digit month, two-digit day and four-digit year joined by '-'.
     */
    EditText dob,userName, firstName,lastName,email;
    Spinner gender, country, state;
    private String imageString;
    private String  selectedItemText;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to decide
     * whether the returned image comes from a content URI or from a thumbnail in the extras.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Folder under the external storage root where saveImage writes a JPEG copy of each chosen or
     * captured picture.
     */
    private static final String IMAGE_DIRECTORY = "/demonuts";
    ArrayAdapter<String> myAdapterGender;
    private String selectedState,selectedContry;
    ProgressDialog pDialog;
    private ArrayList<CountryList> countriesList;
    CountryList countryList;
    TextView textView_sample;
    TextView textdgdgd;
    EditText  add_line1,add_line2,mobile_number,alt_number,zipcode,city,fav_artist;
    FloatingActionButton profile_edit_fab1,edit_fab,camera_fab;
    TextInputLayout input_fn_id;
    Uri selectedImage;
    ArrayAdapter<String> myAdapterCountry;
    /**
     * Label lists behind the spinner adapters. The gender and state lists put a placeholder at
     * index 0, so real entries start at position 1. The country list holds a single entry.
     */
    ArrayList<String> listFinal;
    ArrayList<String> stateFinal;
    Button toolbarbtn;
    ArrayAdapter<String> spinnerArrayAdapter1;


    ArrayList<String> genderFinal;
    private Validations validations ;

    long genderId;
    long countryId;
    long stateId;
    long genderValue;
    final List<String> statelist = new ArrayList<String>();

    /**
     * Blocking dialog shown when a save starts. Every outcome of updateUserProfile dismisses it: a
     * failed pre-check, any reply, or a network failure.
     */
    private ProgressDialog progress;
    private Context mContext;

    final List<String> genderlist = new ArrayList<String>();

    private DatePickerDialog datePickerDialog;
    /**
     * Set to today's date by the dob click handler and by datePicker.
     */
    private int mYear, mMonth, mDay;

    String date_time="";

    /**
     * Read from the launching intent. When false, this is a first-time profile: the form opens
     * editable and a successful save moves on to BottomNavigationPreLogin. When true, the form
     * opens read-only until the edit button is tapped.
     */
    boolean UserDetailsExits;

    Button save;

    /**
     * Read from the intent extras and handed to logoutUser when the user signs out.
     */
    private boolean isPlaying;
    ImageView circleImageView,arrow_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        mContext = this;

        // The progress dialog is not cancelable, so the user cannot dismiss it while a save
        // request is in flight. Only the code paths in updateUserProfile close it.
        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);



        // Must run before the extras branch below, because that branch changes the visibility of
        // views that init_profile binds. Without it those fields would still be null.
        init_profile();
        Bundle extras = getIntent().getExtras();
        // With no extras, both flags keep their default of false, so the screen opens in the
        // editable first-time mode.
        if (extras != null) {
            isPlaying = extras.getBoolean("isPlaying");
            UserDetailsExits = extras.getBoolean("UserDetailsExits");

        }

        // First-time mode: the save button and both save and camera buttons are shown, and the
        // fields are unlocked for entry.
        if (!UserDetailsExits){
            arrow_image.setVisibility(View.VISIBLE);
            toolbarbtn.setVisibility(View.INVISIBLE);
            edit_fab.setVisibility(View.INVISIBLE);
            profile_edit_fab1.setVisibility(View.VISIBLE);
            camera_fab.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            enablingTrue();


        } else {
            // Existing-profile mode: the fields are locked and only edit_fab is offered. Tapping
            // it swaps itself for the save and camera controls and unlocks the fields. camera_fab
            // is left at its layout visibility until then.
            arrow_image.setVisibility(View.VISIBLE);
            toolbarbtn.setVisibility(View.VISIBLE);
            edit_fab.setVisibility(View.VISIBLE);
            edit_fab.setVisibility(View.VISIBLE);
            profile_edit_fab1.setVisibility(View.INVISIBLE);
            save.setVisibility(View.INVISIBLE);
            enableingFalse();
            edit_fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edit_fab.setVisibility(View.INVISIBLE);
                    profile_edit_fab1.setVisibility(View.VISIBLE);
                    camera_fab.setVisibility(View.VISIBLE);
                    save.setVisibility(View.VISIBLE);
                    enablingTrue();
                }
            });
        }

        getSupportActionBar().hide();


        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);



        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int day) {

                        String date_ = String.valueOf(year) + "-"
                                + String.valueOf(month) + "-"
                                + String.valueOf(day);
                        dob.setText(date_);
                        dob.setText(date_);
                    }
                }, mYear, mMonth, mDay);
        // Asks for the soft keyboard for dob when the screen opens. The dob click handler hides it
        // again before showing the date dialog.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dob, InputMethodManager.SHOW_FORCED);



       // Tapping dob opens the custom date dialog. Existing text is split on '-' and passed in
       // order as month, day and year, matching the text that alertMessageDialogStatusDate writes.
       // For example, "03-07-1990" gives mon "03", day "07" and year "1990".
       dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dob.getWindowToken(), 0);

                if (!dob.getText().toString().isEmpty()) {
                    String dbr[] = dob.getText().toString().split("-");
                    alertMessageDialogStatusDate(dbr[0], dbr[1], dbr[2]);
                } else {
                    // The current date is stored in the fields, but the dialog is opened at
                    // 01-01-2000 rather than today.
                    final java.util.Calendar c = java.util.Calendar.getInstance();
                    Sample.this.mYear = c.get(java.util.Calendar.YEAR);
                    Sample.this.mMonth = c.get(java.util.Calendar.MONTH);
                    Sample.this.mDay = c.get(java.util.Calendar.DAY_OF_MONTH);
                    alertMessageDialogStatusDate("01", "01", "2000");
                }
}
       });

        // for Gender drop down menu
        getGender();



        // Opens the Gallery/Camera chooser. The picked image is uploaded right away, and its
        // encoded text is sent with the next save.
        camera_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        // profile_edit_fab1 and the save button do the same thing: show the progress dialog, then
        // call updateUserProfile, which dismisses it.
        profile_edit_fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.show();
                updateUserProfile();
            }
        });



    }

    /**
     * Returns the whole number of years between the given date and today, as a string. It
     * subtracts the years, then takes one off when today's day-of-year is earlier than the birth
     * day-of-year, meaning this year's birthday has not come yet. For example, with a birth year
     * 24 years back in June and today in March, the result is 24 - 1 = 23. _month goes straight to
     * Calendar.set, so it is zero-based.
     */
    private String mgetAge(int _year, int _month, int _day) {

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(_year, _month, _day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);


        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();

        return ageS;
    }



    /**
     * Builds an UpdatePojo from the form, rejects it locally if a required field is missing or
     * invalid, and otherwise sends it. The reply handler then chooses between a toast, re-enabling
     * the form, or opening BottomNavigationPreLogin.
     */
    private void updateUserProfile() {

        final UserProfileApi service =
                ApplicationDelegate.getClient().create(UserProfileApi.class);

        new Userdetail();


        UpdatePojo updatePojo=new UpdatePojo();

        updatePojo.setFirstName(firstName.getText().toString().trim());
        updatePojo.setLastName(lastName.getText().toString().trim());
        updatePojo.setUserName(userName.getText().toString().trim());
        updatePojo.setEmail(email.getText().toString());
        updatePojo.setArtistName(fav_artist.getText().toString());
        // For an ArrayAdapter, the selected item id is the position. The "Select Gender"
        // placeholder at 0 therefore gives 0 and fails the > 0 check below, while the first real
        // gender gives 1.
        updatePojo.setGenderID((int) gender.getSelectedItemId());
        updatePojo.setBirthdate(dob.getText().toString());
        updatePojo.setMobileNumber(mobile_number.getText().toString());
        updatePojo.setotherPhone(alt_number.getText().toString());
        // The country ID is fixed at 1, whatever the country spinner shows.
        updatePojo.setCountryID(1);
        updatePojo.setAddress1(add_line1.getText().toString());
        updatePojo.setAddress2(add_line2.getText().toString());
        updatePojo.setCity(city.getText().toString());

        // With no country selected, no state is sent. Otherwise the state spinner position is sent as
        // the state ID, with 0 meaning the "Select State" placeholder.
        if (country.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            updatePojo.setStateID(null);
        }else
            updatePojo.setStateID((int) state.getSelectedItemId());

        updatePojo.setPostalCode(zipcode.getText().toString());
        // finalPath holds the Base64 text of the last image passed to uploadImage. It is null
        // until a photo has been chosen in this session.
        updatePojo.setImgDataUrl(finalPath);




        // The request is sent only when every required text is non-empty, the gender is above 0,
        // both names pass isUserNameValidNormal and the email passes isEmailValid. Any failure
        // dismisses the progress dialog and shows one general toast. The names are trimmed when
        // copied into the pojo, but they are validated as typed, and the email is not trimmed at
        // all.
        if (updatePojo.getFirstName().isEmpty() || updatePojo.getLastName().isEmpty()
                || updatePojo.getUserName().isEmpty() || updatePojo.getArtistName().isEmpty()
                || updatePojo.getGenderID() <= 0 || updatePojo.getBirthdate().isEmpty()
                || updatePojo.getMobileNumber().isEmpty() || updatePojo.getPostalCode().isEmpty()
                || !validations.isUserNameValidNormal(firstName.getText().toString())
                || !validations.isUserNameValidNormal(lastName.getText().toString())
                || !validations.isEmailValid(email.getText().toString())) {
            progress.dismiss();
            Toast.makeText(getApplicationContext(), "Please fill in all mandatory fields with valid values", Toast.LENGTH_LONG).show();
            return;
        }

        // Retrofit on Android runs these callbacks on the main thread, so the handlers below can
        // touch views directly.
        Call<UpdateUserProfile> call = service.updateProfile(updatePojo);
        call.enqueue(new Callback<UpdateUserProfile>(){
            @Override
            public void onResponse(Call<UpdateUserProfile> call, Response<UpdateUserProfile> response){
                // mContext is set in onCreate, so this check passes for any reply that arrives
                // after the activity was created.
                if (mContext != null) {
                    progress.dismiss();

                    // The fields are checked before the update request is sent. The checks in
                    // this chain only choose which toast or screen follows.
                    if (!updatePojo.getFirstName().isEmpty()) {

                        if (!updatePojo.getLastName().isEmpty()) {

                                    if (!updatePojo.getUserName().isEmpty()) {


                                        if (!updatePojo.getArtistName().isEmpty()) {

                                            if (updatePojo.getGenderID() > 0) {

                                                if (!updatePojo.getBirthdate().isEmpty()) {

                                                    if (!updatePojo.getMobileNumber().isEmpty()) {

                                                        if (!updatePojo.getPostalCode().isEmpty()) {




                                        // A 2xx reply is required. For a first-time profile, the
                                        // server's status code then decides between moving on and
                                        // staying on the form. For an existing profile, any 2xx
                                        // reply opens BottomNavigationPreLogin without checking
                                        // the status.
                                        if (response.isSuccessful()) {

                                            if (validations.isUserNameValidNormal(firstName.getText().toString())) {
                                                if (validations.isUserNameValidNormal(lastName.getText().toString())) {

                                                    if (validations.isEmailValid(email.getText().toString())) {
                                                        if (UserDetailsExits == false) {

                                                            // Status 1 marks the profile as existing and opens
                                                            // the next screen with the entered user name as the
                                                            // "UserName" extra. This code reads the response
                                                            // body without a null check.
                                                            if (response.body().getResult().getStatusCode() == 1) {


                                                                UserDetailsExits = true;
                                                                Intent intent = new Intent(Sample.this, BottomNavigationPreLogin.class);
                                                                intent.putExtra("UserName",userName.getText().toString());
                                                                startActivity(intent);
                                                                UserDetailsExits = true;

                                                                camera_fab.setVisibility(View.INVISIBLE);
                                                                Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();


                                                            } else {
                                                                // Any other status keeps the save controls visible
                                                                // and shows the server's description, so the user
                                                                // can correct the form and try again.
                                                                profile_edit_fab1.setVisibility(View.VISIBLE);
                                                                camera_fab.setVisibility(View.VISIBLE);
                                                                save.setVisibility(View.VISIBLE);
                                                                Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                                                            }

                                                        } else {
                                                            Intent intent = new Intent(Sample.this, BottomNavigationPreLogin.class);
                                                            startActivity(intent);
                                                        }
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "Please provide valid email" + " \n " + "Mail should be in format of mail@mail.com", Toast.LENGTH_LONG).show();
                                                    }


                                                } else {
                                                    Toast.makeText(getApplicationContext(), "please provide valid last name" + " \n " + "Last Name should be of length more than  2 and less than 15 ", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "please provide valid First Name" + " \n " + "First Name should be of length more than  2 and less than 15", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                        else {
                                            // A non-2xx reply shows no message. It puts the save
                                            // and camera controls back and unlocks the fields so
                                            // the user can retry.
                                            profile_edit_fab1.setVisibility(View.VISIBLE);
                                            camera_fab.setVisibility(View.VISIBLE);
                                            save.setVisibility(View.VISIBLE);
                                            enablingTrue();
                                        }


                               } else {
                                                            Toast.makeText(getApplicationContext(), "PostalCode is mandatory", Toast.LENGTH_LONG).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "Mobile Number is mandatory", Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Birth Date is mandatory", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(getApplicationContext(), "Gender is mandatory", Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Favorite Artist Name is mandatory", Toast.LENGTH_LONG).show();
                                        }


                                    } else {
                                        Toast.makeText(getApplicationContext(), "User Name is mandatory", Toast.LENGTH_LONG).show();
                                    }
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), "Last Name should be of length more than 2 and less than 15", Toast.LENGTH_LONG).show();
                            }
                        }else {
                                Toast.makeText(getApplicationContext(), "First Name should be of length more than 2 and less than 15", Toast.LENGTH_LONG).show();
                            }
                    }
            }

            @Override
            public void onFailure(Call<UpdateUserProfile> call, Throwable t) {

                // A failed request dismisses the progress dialog and shows an error message.
                if (progress != null)
                    progress.dismiss();
                Toast.makeText(getApplicationContext(), " Error occured while connecting to server", Toast.LENGTH_LONG).show();
            }

    });


}

    /**
     * Unlocks the form for editing. userName and mobile_number are disabled here as well as in
     * enableingFalse, so they only ever show server values. email is not touched, so it keeps its
     * current state: enabled on a first-time form, or disabled after enableingFalse has run.
     */
    private void enablingTrue() {

        firstName.setEnabled(true);
        firstName.setClickable(true);
        lastName.setEnabled(true);
        lastName.setClickable(true);
        userName.setEnabled(false);
        userName.setClickable(false);
        fav_artist.setEnabled(true);
        fav_artist.setClickable(true);
        dob.setEnabled(true);
        dob.setClickable(true);
        mobile_number.setEnabled(false);
        mobile_number.setClickable(false);
        alt_number.setEnabled(true);
        alt_number.setClickable(true);
        add_line1.setEnabled(true);
        add_line1.setClickable(true);
        add_line2.setEnabled(true);
        add_line2.setClickable(true);
        city.setEnabled(true);
        city.setClickable(true);
        zipcode.setEnabled(true);
        zipcode.setClickable(true);
        gender.setEnabled(true);
        gender.setFocusable(true);
        gender.setClickable(true);
        country.setEnabled(true);
        country.setFocusable(true);
        country.setClickable(true);
        state.setEnabled(true);
        state.setFocusable(true);
        state.setClickable(true);


    }

    /**
     * Binds every view and wires the save, sign-out, edit and camera controls. It must run after
     * setContentView, because the findViewById calls read from that layout.
     */
    private void init_profile() {

        firstName=(EditText)findViewById(R.id.firstName);
        lastName=(EditText)findViewById(R.id.lastName);
        email=(EditText)findViewById(R.id.email);
        userName=(EditText)findViewById(R.id.userName);
        fav_artist=(EditText)findViewById(R.id.favoriteArtist);
        dob=(EditText)findViewById(R.id.dob);
        mobile_number=(EditText)findViewById(R.id.mobileNumber);
        alt_number=(EditText)findViewById(R.id.alternateNumber);
        add_line1=(EditText)findViewById(R.id.address1);
        add_line2=(EditText)findViewById(R.id.address2);
        city=(EditText)findViewById(R.id.city);
        zipcode=(EditText)findViewById(R.id.postalcode);
        save=(Button)findViewById(R.id.save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.show();
                updateUserProfile();
            }
        });
        circleImageView=(ImageView)findViewById(R.id.admin_images);
        arrow_image=(ImageView)findViewById(R.id.arrow_image);
        // The arrow image signs the user out through signOut. The server reply then decides
        // whether MainActivity opens.
        arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOut();

            }
        });

        toolbarbtn=(Button)findViewById(R.id.toolbarbtn);
        textView_sample=(TextView)findViewById(R.id.textdgdgd) ;

        gender=(Spinner)findViewById(R.id.gender);
        state=(Spinner)findViewById(R.id.state);

        // Reads Spinner's private mPopup field by reflection and caps the state dropdown at 600
        // pixels, so a long state list scrolls. If the field is missing or inaccessible, or the
        // spinner uses dialog mode so that the popup is not a ListPopupWindow, the catch leaves
        // the default height.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(state);

            popupWindow.setHeight(600);

        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        country=(Spinner)findViewById(R.id.countryspinner);
       input_fn_id=(TextInputLayout) findViewById(R.id.input_fn_id) ;
        camera_fab=(FloatingActionButton)findViewById(R.id.camera_floating_button);
        edit_fab=(FloatingActionButton)findViewById(R.id.profile_edit_fab);
        profile_edit_fab1 =(FloatingActionButton)findViewById(R.id.profile_edit_fab1);
        textView_sample.setText("Complete Profile");
        validations=new Validations();


        // The form ends up unlocked here. onCreate may lock it again with enableingFalse when a
        // profile already exists.
        enablingTrue();
    }

    /**
     * Fills the gender spinner with "Select Gender" followed by the server's gender names in their
     * returned order, so position n holds the nth gender. That position is what updateUserProfile
     * sends and what getUserProfile selects by. getCountry runs only after a 2xx reply with a
     * body. A failure or a null body stops the chain, leaving the later spinners empty and the
     * profile unloaded.
     */
    public void getGender()

    {
        genderFinal = new ArrayList<String>();

        ApplicationDelegate.getClient().create(UserProfileApi.class)
                .getGenders()
                .enqueue(new Callback<GetGender>() {
                    @Override
                    public void onResponse(Call<GetGender> call, Response<GetGender> response) {
                        final GetGender data = response.body();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {

                                genderFinal.add("Select Gender");
                                for (int i = 0; i < response.body().getResultGender().size(); i++) {
                                    {
                                        genderFinal.add(response.body().getResultGender().get(i).getGender1().toString());


                                    }
                                }


                                myAdapterGender = new ArrayAdapter<String>(Sample.this,
                                        android.R.layout.simple_spinner_item, genderFinal);
                                gender.setAdapter(myAdapterGender);

                                getCountry();

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Failed to fetch the gender list.. ", Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<GetGender> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Failed to fetch the gender list.. ", Toast.LENGTH_LONG).show();


                    }
                });
        // Each selection restyles the shown item as white text at 18 sp. The cast works because
        // android.R.layout.simple_spinner_item is a single TextView.
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = gender.getSelectedItem();
                ((TextView)gender.getSelectedView()).setTextColor(getResources().getColor(R.color.white_color));
                ((TextView)gender.getSelectedView()).setTextSize(18);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
     }


    /**
     * The reply body is not read beyond a null check: the country spinner gets one fixed entry,
     * "United States", at position 0. On a 2xx reply with a body, getState is called next.
     */
    public void getCountry()

    {
        listFinal = new ArrayList<String>();

        ApplicationDelegate.getClient().create(UserProfileApi.class)
                .getCountries()
                .enqueue(new Callback<StatesCountries>() {
                    @Override
                    public void onResponse(Call<StatesCountries> call, Response<StatesCountries> response) {
                        final StatesCountries data = response.body();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {

                                listFinal.add("United States");

                                myAdapterCountry = new ArrayAdapter<String>(Sample.this,
                                        android.R.layout.simple_spinner_item, listFinal);
                                country.setAdapter(myAdapterCountry);

                                getState();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Failed to fetch the countries list.. ", Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<StatesCountries> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Failed to fetch the countries list.. ", Toast.LENGTH_LONG).show();


                    }
                });
        country.setSelection(1);
        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = country.getSelectedItem();
                ((TextView)country.getSelectedView()).setTextColor(getResources().getColor(R.color.white_color));
                ((TextView)country.getSelectedView()).setTextSize(18);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
}

    /**
     * Fills the state spinner with "Select State" followed by the server's state names in their
     * returned order. The state ID in the profile is used directly as a position in this list, and
     * the selected position is sent back as the ID.
     */
    public void getState()

    {
        stateFinal = new ArrayList<String>();

        ApplicationDelegate.getClient().create(UserProfileApi.class)
                .getStates()
                .enqueue(new Callback<StatesCountries>() {
                    @Override
                    public void onResponse(Call<StatesCountries> call, Response<StatesCountries> response) {
                        final StatesCountries data = response.body();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {

                                stateFinal.add("Select State");
                                for (int i = 0; i < response.body().getStateList().size(); i++) {
                                    {
                                        stateFinal.add(response.body().getStateList().get(i).getText().toString());


                                    }
                                }


                                ArrayAdapter<String> myAdapterState = new ArrayAdapter<String>(Sample.this,
                                        android.R.layout.simple_spinner_item, stateFinal);
                               state.setAdapter(myAdapterState);
                                // Runs only once all three spinners have adapters, so the
                                // setSelection calls in getUserProfile land on filled lists.
                                getUserProfile();

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Failed to fetch the States list.. ", Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<StatesCountries> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Failed to fetch the States list.. ", Toast.LENGTH_LONG).show();


                    }
                });
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = state.getSelectedItem();
                ((TextView)state.getSelectedView()).setTextColor(getResources().getColor(R.color.white_color));
                ((TextView)state.getSelectedView()).setTextSize(18);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Locks the whole form for viewing, including email. The three spinners are also made
     * non-focusable, so they cannot be opened from the keyboard either.
     */
    private void enableingFalse() {


        firstName.setEnabled(false);
        firstName.setClickable(false);
        lastName.setEnabled(false);
        lastName.setClickable(false);
        userName.setEnabled(false);
        userName.setClickable(false);
        email.setEnabled(false);
        email.setClickable(false);
        fav_artist.setEnabled(false);
        fav_artist.setClickable(false);
        dob.setEnabled(false);
        dob.setClickable(false);
        mobile_number.setEnabled(false);
        mobile_number.setClickable(false);
        alt_number.setEnabled(false);
        alt_number.setClickable(false);
        add_line1.setEnabled(false);
        add_line1.setClickable(false);
        add_line2.setEnabled(false);
        add_line2.setClickable(false);
        city.setEnabled(false);
        city.setClickable(false);
        zipcode.setEnabled(false);
        zipcode.setClickable(false);
        gender.setEnabled(false);
        gender.setFocusable(false);
        gender.setClickable(false);
        country.setEnabled(false);
        country.setFocusable(false);
        country.setClickable(false);
        state.setEnabled(false);
        state.setFocusable(false);
        state.setClickable(false);

    }



    /**
     * Fetches the saved profile and copies it into the form and spinners. A non-2xx reply shows a
     * toast. A network failure does nothing, so the form stays empty.
     */
    public void getUserProfile()


    {

        ApplicationDelegate.getClient().create(UserProfileApi.class)
                .getUserProfile()
                .enqueue(new Callback<GetUserProfiles>() {
                    @Override
                    public void onResponse(Call<GetUserProfiles> call, Response<GetUserProfiles> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The check is on getResult, but the fields below are read from
                                // getUserdetail.
                                if (response.body().getResult() != null) {

                                    Userdetail userdetail=new Userdetail();
                                    userdetail=response.body().getUserdetail();



                                firstName.setText(userdetail.getFirstName());
                                userName.setText(userdetail.getUserName());
                                lastName.setText(userdetail.getLastName());
                                email.setText(userdetail.getEmail());
                                dob.setText(userdetail.getBirthdate());
                                mobile_number.setText(userdetail.getMobileNumber());
                                alt_number.setText(userdetail.getOtherPhone());
                                zipcode.setText(userdetail.getPostalCode());
                                city.setText(userdetail.getCity());

                                // The country position is clamped to the last item. The country
                                // list has one entry, so getCount() - 1 is 0 and every country ID
                                // selects position 0. For example, an ID of 1 gives min(1, 0) = 0.
                                country.setSelection(Math.min(Integer.valueOf(userdetail.getCountryID()).intValue(), country.getCount() - 1));
                                // The stored state and gender IDs are used as spinner positions.
                                // An ID of 0 selects the placeholder.
                                state.setSelection(userdetail.getStateID());
                                add_line1.setText(userdetail.getAddress1());
                                add_line2.setText(userdetail.getAddress2());

                                gender.setSelection(userdetail.getGenderID());
                                fav_artist.setText(userdetail.getArtistName());

                                // With a thumbnail URL, Glide loads it into the round image,
                                // caches both the source and the result on disk, and resizes to
                                // 1000 by 400. Without one, the default profile icon is shown.
                                if (response.body().getUserdetail().getPhotoThumbPath() != null) {
                                    Glide.with(Sample.this)
                                            .load(response.body().getUserdetail().getPhotoThumbPath())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .override(1000, 400)
                                            .into(circleImageView);
                                }else
                                    circleImageView.setImageResource(R.mipmap.profile_icon);

                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Failed to fetch the user profile.. ", Toast.LENGTH_LONG).show();

                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserProfiles> call, Throwable t) {

                    }
                });

     }

    /**
     * Opens a custom, non-cancelable dialog with a DatePicker, so only its two buttons close it.
     * The strings are parsed as numbers, and the month is lowered by one because DatePicker months
     * are zero-based: "03" becomes 2, which is March. If any of the three parts is empty, the
     * picker keeps its default date. Text that is not a number makes parseInt throw.
     */
    public void alertMessageDialogStatusDate(String mon,String day,String year) {
        final Dialog myDialog = new Dialog(this, R.style.ThemeDialogCustom);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.custom_date);
        myDialog.setCancelable(false);
        final DatePicker dt = (DatePicker) myDialog.findViewById(R.id.datePicker1);
        final Button btnsubmit = (Button) myDialog.findViewById(R.id.button1);
        final Button btncano = (Button) myDialog.findViewById(R.id.button2);

        if (mon.length() > 0 && day.length() > 0 && year.length() > 0) {
            dt.updateDate(Integer.parseInt(year), Integer.parseInt(mon) - 1, Integer.parseInt(day));
        }
        // The latest selectable date is now, so a birth date in the future cannot be picked.
        dt.setMaxDate(new Date().getTime());


        // Writes the chosen date as a two-digit month, two-digit day and the year, joined by '-'.
        // The month is raised back by one from the picker's zero-based value. For example, month
        // 2, day 7 and year 1990 gives "03-07-1990", the same shape the dob click handler splits.
        btnsubmit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus makes the picker commit a value typed into its text fields before
                // getMonth, getDayOfMonth and getYear read it.
                dt.clearFocus();
                String FormattedNewCalendarMonth="";
                String FormattedNewCalendardayOfMonth;
                int CalendarMonth = dt.getMonth();
                int CalendarDayOfMonth = dt.getDayOfMonth();
                int CalendarYear = dt.getYear();
                String NewCalendarMonth = String.valueOf(CalendarMonth + 1);
                if (NewCalendarMonth.length() < 2) {
                    FormattedNewCalendarMonth = "0" + NewCalendarMonth;
                }
                else {
                    FormattedNewCalendarMonth = "" + NewCalendarMonth;
                }

                String NewCalendardayOfMonth = String.valueOf(CalendarDayOfMonth);
                if (NewCalendardayOfMonth.length() < 2) {
                    FormattedNewCalendardayOfMonth = "0" + NewCalendardayOfMonth;
                }
                else {
                    FormattedNewCalendardayOfMonth = "" + NewCalendardayOfMonth;
                }

                dob.setText(FormattedNewCalendarMonth+"-"+FormattedNewCalendardayOfMonth+"-"+CalendarYear);
                myDialog.dismiss();
            }
        });

        btncano.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });


        myDialog.show();
    }
    /**
     * Shows the platform date dialog starting at today, with today as the latest allowed date. It
     * writes month-day-year without zero padding: the zero-based monthOfYear is raised by one, so
     * 7 March 1990 becomes "3-7-1990".
     */
    private void datePicker() {
        final java.util.Calendar c = java.util.Calendar.getInstance();
        mYear = c.get(java.util.Calendar.YEAR);
        mMonth = c.get(java.util.Calendar.MONTH);
        mDay = c.get(java.util.Calendar.DAY_OF_MONTH);

         datePickerDialog = new DatePickerDialog(this,android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        date_time = (monthOfYear + 1) + "-" +dayOfMonth + "-" + year ;
                        dob.setText(date_time);
                    }
                }, mYear, mMonth, mDay);
        // A transparent window background lets the Holo dialog theme draw without the default
        // dialog frame behind it.
        datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
    /**
     * Sends the Base64 image text with fixed part names and types, and returns the same text at
     * once, before any reply. finalPath is also set straight away, so the next profile save
     * includes this image whether or not the upload succeeds.
     */
    public String uploadImage(String fileUri) {
        final FileUpload service =
                ApplicationDelegate.getClient().create(FileUpload.class);
        Call<MediaPojo> call = service.uploadMedia("Imagefile", "image/*", fileUri,"image/.jpeg");
        call.enqueue(new Callback<MediaPojo>(){
            @Override
            public void onResponse(Call<MediaPojo> call, Response<MediaPojo> response){
                if(response.isSuccessful()){

                    // On status 1, every Set-Cookie header whose value starts with the auth cookie
                    // name is trimmed and stored through a fresh SessionManagement. Any other
                    // status shows the server's description. A non-2xx reply shows a connection
                    // error, and a network failure shows nothing.
                    if (response.body().getResult().getStatusCode() == 1) {
                        Headers headerList = response.headers();

                        List<String> cookieList = headerList.values("Set-Cookie");

                        for (String cookie : cookieList) {
                            if (cookie.toString().startsWith(".mixerAuth")) {
                                String cookieString = cookie.toString();
                                // Only the name=value part of the cookie is kept, then the
                                // separator is put back. ".mixerAuth=abc; path=/; HttpOnly" is
                                // stored as ".mixerAuth=abc;". A cookie with no ';' is kept
                                // whole.
                                cookieString = cookieString.indexOf(";") >= 0 ? cookieString.substring(0,cookieString.indexOf(";")) : cookieString;
                                cookieString = cookieString + ";";
                                SessionManagement sessionManagement = new SessionManagement(Sample.this);
                                sessionManagement.storeCookie(cookieString);
                            }
                        }
                        Log.i("bases", fileUri);
                    } else
                        Toast.makeText(getApplicationContext()
                                , " " + response.body().getResult()
                                        .getStatusDescription(), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getApplicationContext()
                            , " Error occured while connecting to server", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<MediaPojo> call, Throwable t){
            }});
        finalPath = fileUri;
        return fileUri;
    }

    /**
     * On API 23 and above, asks for camera and storage permissions first. The chooser is shown
     * right away without waiting for the user's answer. Item 0 opens the gallery and item 1 opens
     * the camera.
     */
    private void showPictureDialog(){

        if (Build.VERSION.SDK_INT >= 23) {
            getPermissionToRecordAudio();
        }
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Gallery",
                "Camera" };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * Opens a picker over external images. The chosen content URI comes back in onActivityResult
     * under the GALLERY code.
     */
    public void choosePhotoFromGallary() {


        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * Without EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap in the "data"
     * extra, which is what onActivityResult reads for the CAMERA code.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    private void selectImage() {
        final CharSequence[] items={ "Take Photo","Choose from Gallery","Cancel"};

        Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, 2);
    }

    /**
     * Returns at once if the user cancelled. Otherwise it loads the image, saves a JPEG copy,
     * PNG-encodes the bitmap at quality 100 (a setting PNG ignores), Base64-encodes the bytes and
     * passes them to uploadImage, which also sets finalPath. An IOException while loading a
     * gallery image is only printed, and the shown image stays as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY) {
            if (data != null) {

                Uri contentURI = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);
                    String path = saveImage(bitmap);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream .toByteArray();
                    encodedgallery = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    String basimage=uploadImage(encodedgallery);
                    circleImageView.setImageBitmap(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == CAMERA) {
            // The camera result carries the thumbnail bitmap under "data" in the extras. It is
            // shown in the profile image before being saved and uploaded.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            circleImageView.setImageBitmap(thumbnail);
            String path = saveImage(thumbnail);
            saveImage(thumbnail);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream .toByteArray();
            String baseimage=uploadImage(Base64.encodeToString(byteArray, Base64.DEFAULT));
        }

    }

    /**
     * When the camera permission is not yet granted, requests read storage, camera and write
     * storage together with request code 100. If camera is already granted, the storage
     * permissions are not checked here.
     */
    public void getPermissionToRecordAudio()
    {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory and creates IMAGE_DIRECTORY under
     * external storage if needed. It then writes the bytes to a file named after the current time
     * in milliseconds plus ".jpg", and asks the media scanner to index the file so it appears in
     * the gallery. It returns the file's absolute path, or "" if writing fails. Two saves in the
     * same millisecond share a name, and the later one overwrites the earlier.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.

        if (!wallpaperDirectory.exists()) {


            wallpaperDirectory.mkdirs();
        }

        try {


            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();

            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }

            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }


    /**
     * Reads a whole file into an array sized from file.length(). The loop is needed because read
     * may return fewer bytes than asked for. If the stream ends before the array is full, it
     * throws an IOException naming the file.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        long length = file.length();
        byte[] bytes = new byte[(int)length];

        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }

        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * super.onBackPressed finishes the activity first, and then the sign-out request is sent. Its
     * reply can still open MainActivity afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        signOut();

        finish();
    }
    /**
     * Sends the sign-out request. A missing body shows a connection error. Status 1 clears the
     * session through logoutUser with the isPlaying flag and opens MainActivity. Any other status
     * shows the server's description. A network failure does nothing.
     */
    private void signOut() {

        final LoginApi service =
                ApplicationDelegate.getClient().create(LoginApi.class);



        Call<LogOutPojo> call = service.signOut();

        //asynchronous call
        call.enqueue(new Callback<LogOutPojo>(){
            @Override
            public void onResponse(Call<LogOutPojo> call, Response<LogOutPojo> response){
                LogOutPojo s  =  response.body();
                if (s == null) {
                    Toast.makeText(getApplicationContext(), " Error occured while connecting to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.body().getResult().getStatusCode() == 1) {

                    ApplicationDelegate.getSessionManagement().logoutUser(isPlaying);

                    Intent intent = new Intent(Sample.this, MainActivity.class);
                    startActivity(intent);

                } else
                    Toast.makeText(getApplicationContext()
                            , "" + response.body().getResult()
                                    .getStatusDescription(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LogOutPojo> call, Throwable t){
            }});
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * encodedgallery keeps the Base64 PNG text of the last gallery pick, which is the same text
     * handed to uploadImage.
     */
    private String encodedgallery,encodedString;
    /**
     * Base64 text of the last uploaded image, set by uploadImage and sent as the image data by
     * updateUserProfile. It stays null until a photo is chosen.
     */
    private String finalPath;
}
