/*
 * Shows the signed-in user's profile and hands each section off to its own edit screen. Every
 * onResume calls getUserProfile, whose callback fills the labels, keeps the raw values in fields,
 * writes a few of them to the session and then lays out the address block. The edit click handlers
 * send those fields as intent extras, so they carry whatever the last finished load left, or null
 * and 0 before any load finishes. When the session's station type is "2", each load also fetches
 * the motorcycle and dealership lists, and the last section shows vehicle and dealer data instead
 * of an artist name. Unsubscribing goes from a confirmation dialog to the unsubscribe request and
 * then to streamingLogout, which logs the session out and stores station details from a new
 * request.
 */
package com.cydelin.mobileapps.profile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ResetPassword;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.SignUpApi;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.DealershipPojo;
import com.cydelin.mobileapps.pojos.GetUserProfiles;
import com.cydelin.mobileapps.pojos.MotorCyclePojo;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
import com.cydelin.mobileapps.pojos.UnsubscribeUserPojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds view references, the profile values from the last load and two pairs of parallel lists,
 * all written by network callbacks and read by click handlers.
 */
public class ProfileActivityLatest extends AppCompatActivity {
    /**
     * Labels filled by getUserProfile's callback; unsubscribeUser is the clickable text that
     * starts the unsubscribe dialog.
     */
    TextView first_last_names, userName_profile, userName, gender, age,
            mobileNumber, alternateNumber, email,
            country, zipcode, city, Address, Address2,
            complete, artistName, unsubscribeUser, other_info_title;


    /**
     * Raw profile values from the last load, sent as extras to the edit screens. Some stay null
     * until a load sets them: email_b, for example, is only assigned when the response has an
     * email.
     */
    String addressOne_b, profilePicUrl, addressTwo_b, email_b,
            city_b, countryName, stateName,
            mobileNumber_b, alternateNumber_b, artistName_b, motorName, zipCode_b, userNameBundle;

    /**
     * These stay 0 until a load assigns them. For countryId_b and stateId_b, 0 is also the value
     * chosen when the response has no country or state.
     */
    int DealershipID, motorID,countryId_b, stateId_b;

    RelativeLayout edit_basic_info, edit_contact_information, edit_address_info, edit_artist_info;
    ImageView UserProfileImage, updateProfilePic, BackArrow, ResetPassword;
    /**
     * firstName and lastName are set to "" rather than left null when the response lacks them, so
     * the combined name label never shows "null".
     */
    String firstName, lastName, birthDate, dealerName, voucherNumbers, userId;

    /**
     * Copied from the response whether or not the gender text is present.
     */
    int genderId;
    private SessionManagement mSession;
    SeekBar seekbar;

    /**
     * A single dialog shared by the profile, motorcycle and dealership requests. Any of them can
     * close it.
     */
    ProgressDialog progress;
    /**
     * Static, copied from BottomNavigationPreLogin.isPlaying in onCreate and passed to logoutUser.
     * This class never updates it after that.
     */
    public static boolean isPlaying;
    /**
     * Parallel lists: the name at index i belongs to the ID at index i. Index 0 holds a prompt
     * line with ID 0. They are created as ArrayList so that the casts in the artist click handler
     * succeed.
     */
    List<String> MotorCycleList = new ArrayList<String>();
    List<Integer> MotorCycleIDList = new ArrayList<Integer>();

    /**
     * Same layout as the motorcycle lists: a prompt with ID 0 first, then one name and ID per
     * dealership.
     */
    List<String> DealershipList = new ArrayList<String>();
    List<Integer> DealershipIDList = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_new_profile_layout);
        edit_basic_info = (RelativeLayout) findViewById(R.id.edit_basic_info);
        edit_contact_information = (RelativeLayout) findViewById(R.id.edit_contact_information);
        edit_address_info = (RelativeLayout) findViewById(R.id.edit_address_info);
        edit_artist_info = (RelativeLayout) findViewById(R.id.edit_artist_info);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        mSession = new SessionManagement(ProfileActivityLatest.this);
        first_last_names = (TextView) findViewById(R.id.first_last_names);
        userName = (TextView) findViewById(R.id.username_latest);
        userName_profile = (TextView) findViewById(R.id.username_at_pic);
        gender = (TextView) findViewById(R.id.gender_latest);
        age = (TextView) findViewById(R.id.age_latest);
        unsubscribeUser = (TextView) findViewById(R.id.unsubscribeUser);
        // The dialog is titled with the session's loyalty name and can't be cancelled by the user,
        // so it stays up until a callback closes it.
        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        mobileNumber = (TextView) findViewById(R.id.mobile_number_contact);
        alternateNumber = (TextView) findViewById(R.id.alternatee_number_contact);
        email = (TextView) findViewById(R.id.email_contact);
        complete = (TextView) findViewById(R.id.complete);
        artistName = (TextView) findViewById(R.id.artist_interest);
        other_info_title = (TextView) findViewById(R.id.other_info_title);
        updateProfilePic = (ImageView) findViewById(R.id.camera_button_profile);
        UserProfileImage = (ImageView) findViewById(R.id.cirlce_images);
        BackArrow = (ImageView) findViewById(R.id.arrow_image_p);
        Address = (TextView) findViewById(R.id.address_profile);
        Address2 = (TextView) findViewById(R.id.address_profile1);
        city = (TextView) findViewById(R.id.address_profile2);
        zipcode = (TextView) findViewById(R.id.address_profile3);
        country = (TextView) findViewById(R.id.address_profile4);
        ResetPassword = (ImageView) findViewById(R.id.reset_password);
        isPlaying = BottomNavigationPreLogin.isPlaying;

        // Station type "2" picks the motorcycle and dealership version of the last section. In
        // onCreate only that section's title changes.
        String station_type = mSession.getStationType();
        if(station_type.equals("2")){
            other_info_title.setText("Other Information");
        }

        // Unsubscribing needs a "Yes" in the confirmation dialog. "No" just dismisses it.
        unsubscribeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProfileActivityLatest.this);
                // One listener serves both buttons and tells them apart by the which argument.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                UnSubscribeUserProfile();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                alertDialog.setMessage("Do you want to unsubscribe your account?").setPositiveButton("Yes",
                        dialogClickListener).setNegativeButton("No", dialogClickListener).show();

            }
        });

        // Progress bar only shows the profile score; block user dragging
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the thumb can't be dragged. setProgress
                // from code still moves it.
                return true;
            }
        });
        // Starts BottomNavigationPreLogin without finishing this activity.
        BackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setupIntent = new Intent(ProfileActivityLatest.this, BottomNavigationPreLogin.class);
                startActivity(setupIntent);
            }
        });

        // Extras come from the last load. Before one finishes, the strings are null and genderId
        // is 0.
        edit_basic_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent basicInfoIntent = new Intent(ProfileActivityLatest.this, BasicInformationActivity.class);
                basicInfoIntent.putExtra("FirstName", firstName);
                basicInfoIntent.putExtra("LastName", lastName);
                basicInfoIntent.putExtra("GenderID", genderId);
                basicInfoIntent.putExtra("Birthdate", birthDate);
                basicInfoIntent.putExtra("UserName", userNameBundle);
                basicInfoIntent.putExtra("UserID", userId);
                startActivity(basicInfoIntent);
            }
        });
        // Sends the stored phone numbers and email. OtherPhone is "" when the response had no
        // other phone.
        edit_contact_information.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent contactInfoIntent = new Intent(ProfileActivityLatest.this, ContactInformationActivity.class);
                contactInfoIntent.putExtra("MobileNumber", mobileNumber_b);
                contactInfoIntent.putExtra("OtherPhone", alternateNumber_b);
                contactInfoIntent.putExtra("email", email_b);
                contactInfoIntent.putExtra("UserID", userId);
                startActivity(contactInfoIntent);
            }
        });
        // CountryID and StateID are 0 when the profile has no country or state, and the matching
        // names are then "".
        edit_address_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent addressInfoIntent = new Intent(ProfileActivityLatest.this, AddressInformationActivity.class);
                addressInfoIntent.putExtra("Address1", addressOne_b);
                addressInfoIntent.putExtra("Address2", addressTwo_b);
                addressInfoIntent.putExtra("CountryName", countryName);
                addressInfoIntent.putExtra("StateName", stateName);
                addressInfoIntent.putExtra("PostalCode", zipCode_b);
                addressInfoIntent.putExtra("CountryID", countryId_b);
                addressInfoIntent.putExtra("StateID", stateId_b);
                addressInfoIntent.putExtra("UserID", userId);
                addressInfoIntent.putExtra("City", city_b);
                startActivity(addressInfoIntent);
            }
        });
        // The station type is read at click time, and it picks which set of extras the artist
        // screen receives.
        edit_artist_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent artistInfoIntent = new Intent(ProfileActivityLatest.this, ArtistInformationActivity.class);
                // Prints both motorcycle lists to standard output. This has no effect on the
                // intent.
                System.out.println("motorIDmotorID1: " + MotorCycleList);
                System.out.println("motorIDmotorID2: " + MotorCycleIDList);
                String station_type = mSession.getStationType();
                if(station_type.equals("2")){
                    artistInfoIntent.putExtra("MotorID", motorID);
                    artistInfoIntent.putExtra("DealershipID", DealershipID);
                    artistInfoIntent.putExtra("VoucherNumbers", voucherNumbers);
                    artistInfoIntent.putExtra("UserID", userId);
                    artistInfoIntent.putExtra("DealerName", dealerName);
                    artistInfoIntent.putExtra("MotorName", motorName);
                    // The four lists are empty if the list requests haven't answered yet.
                    // Otherwise they start with the prompt entry at index 0.
                    artistInfoIntent.putStringArrayListExtra("MotorNameList", (ArrayList<String>) MotorCycleList);
                    artistInfoIntent.putIntegerArrayListExtra("MotorIDList", (ArrayList<Integer>) MotorCycleIDList);
                    artistInfoIntent.putStringArrayListExtra("DealerNameList", (ArrayList<String>) DealershipList);
                    artistInfoIntent.putIntegerArrayListExtra("DealerIDList", (ArrayList<Integer>) DealershipIDList);
                }else{
                    // Other station types send only the artist name and user ID.
                    artistInfoIntent.putExtra("ArtistName", artistName_b);
                    artistInfoIntent.putExtra("UserID", userId);
                }
                startActivity(artistInfoIntent);
            }
        });
        // profilePicUrl is null when the profile has no photo path, so the picture screen then
        // receives a null ImgDataUrl.
        updateProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setupIntent = new Intent(ProfileActivityLatest.this, ProfilePicUpdateActivity.class);
                setupIntent.putExtra("ImgDataUrl", profilePicUrl);
                setupIntent.putExtra("UserName", userNameBundle);
                setupIntent.putExtra("UserID", userId);
                startActivity(setupIntent);
            }
        });
        // The reset screen receives the string "ProfileActivity" under the key "activity_name".
        ResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ProfileActivityLatest.this, ResetPassword.class);
                i.putExtra("activity_name", "ProfileActivity");
                startActivity(i);
            }
        });
    }

    /**
     * Shows the shared dialog, then queues the profile request through ClientCallback with this
     * activity and the callback below. All screen updates from a load happen in onResponse.
     */
    public void getUserProfile() {
        progress.show();
        Callback<GetUserProfiles> callback = new Callback<GetUserProfiles>() {
            @Override
            public void onResponse(@NonNull Call<GetUserProfiles> call, @NonNull Response<GetUserProfiles> response) {
                // The dialog is closed on every response, before the body is checked.
                if (progress != null)
                    progress.cancel();
                if (response.body() == null) {
                    progress.dismiss();
                } else {
                    progress.dismiss();
                    GetUserProfiles getUserProfilesClass = response.body();
                    // Only a successful response fills the fields. Any other outcome with a body
                    // goes straight to the address layout below.
                    if (response.isSuccessful()) {


                        // userId is taken before the status code is checked, so it is set even
                        // when the status code isn't 1.
                        userId = response.body().getUserdetail().getUserID();
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().getStatusCode() == 1) {
                            String station_type = mSession.getStationType();
                            // Both lists are fetched again on every load for station type "2", and
                            // each call shows the shared dialog again.
                            if(station_type.equals("2")){
                                getMotorCycleList();
                                getDelearshipList();
                            }
                            // For example, first name "Ann" with a null last name ends up as "Ann
                            // " in both name labels.
                            if (response.body().getUserdetail().getFirstName() != null) {
                                first_last_names.setText(response.body().getUserdetail().getFirstName());
                            } else {
                                first_last_names.setText("");
                            }
                            // This replaces the first-name-only text set just above with "first
                            // last". A null last name is turned into "" before this text is
                            // built.
                            if (response.body().getUserdetail().getFirstName() != null) {
                                firstName = response.body().getUserdetail().getFirstName();
                                lastName = response.body().getUserdetail().getLastName() != null ? response.body().getUserdetail().getLastName() : "";
                                first_last_names.setText(firstName + " " + lastName);
                                userName_profile.setText(firstName + " " + lastName);
                            } else {
                                first_last_names.setText("");
                                userName_profile.setText("");
                                firstName = "";

                            }
                            // The label wraps the user name in parentheses, so "ann99" is shown as
                            // "(ann99)". When the name is null, userNameBundle keeps its previous
                            // value.
                            if (response.body().getUserdetail().getUserName() != null) {
                                userName.setText("(" + response.body().getUserdetail().getUserName() + ")");
                                userNameBundle = response.body().getUserdetail().getUserName();
                            } else {
                                userName.setText("");
                            }
                            // When the first name is null, lastName is only assigned here, and
                            // only as "". A non-null last name is then not stored.
                            if (response.body().getUserdetail().getLastName() == null) {
                                lastName = "";
                            }
                            // With no email in the response, the label falls back to the session's
                            // stored email and email_b is left as it was.
                            if (response.body().getUserdetail().getEmail() != null) {
                                email.setText(response.body().getUserdetail().getEmail());
                                email_b = response.body().getUserdetail().getEmail();
                            } else {
                                email.setText("" + mSession.getEmail());
                            }
                            // mobileNumber_b takes the response value in both branches, so it is
                            // null when the response has no number.
                            if (response.body().getUserdetail().getMobileNumber() != null) {
                                mobileNumber.setText(response.body().getUserdetail().getMobileNumber());
                                mobileNumber_b = response.body().getUserdetail().getMobileNumber();
                            } else {
                                mobileNumber.setText("");
                                mobileNumber_b = response.body().getUserdetail().getMobileNumber();
                            }

                            // A null or empty other phone hides its label and stores "" so the
                            // contact screen receives an empty string.
                            if (response.body().getUserdetail().getOtherPhone() != null && !response.body().getUserdetail().getOtherPhone().isEmpty()) {
                                alternateNumber.setText(response.body().getUserdetail().getOtherPhone());
                                alternateNumber_b = response.body().getUserdetail().getOtherPhone();
                                alternateNumber.setVisibility(View.VISIBLE);
                            } else {
                                alternateNumber.setText("");
                                alternateNumber.setVisibility(View.GONE);
                                alternateNumber_b = "";
                            }
                            // Postal code, city and both address lines default to "" so the
                            // isEmpty checks in the address layout can run on them.
                            if (response.body().getUserdetail().getPostalCode() != null) {
                                zipCode_b = response.body().getUserdetail().getPostalCode();
                            } else {
                                zipCode_b = "";
                            }
                            if (response.body().getUserdetail().getCity() != null) {
                                city_b = response.body().getUserdetail().getCity();
                            } else {
                                city_b = "";
                            }
                            // An ID of 0 or less means no country. countryName becomes "", and
                            // countryId_b is reset to 0.
                            if (response.body().getUserdetail().getCountryID() > 0) {
                                countryId_b = response.body().getUserdetail().getCountryID();
                                countryName = response.body().getUserdetail().getCountryName();
                            } else {
                                countryId_b = 0;
                                countryName = "";
                            }
                            // The same rule applies to state.
                            if (response.body().getUserdetail().getStateID() > 0) {
                                stateId_b = response.body().getUserdetail().getStateID();
                                stateName = response.body().getUserdetail().getStateName();
                            } else {
                                stateId_b = 0;
                                stateName = "";
                            }
                            if (response.body().getUserdetail().getAddress1() != null) {
                                addressOne_b = response.body().getUserdetail().getAddress1();
                            } else {
                                addressOne_b = "";
                            }
                            if (response.body().getUserdetail().getAddress2() != null) {
                                addressTwo_b = response.body().getUserdetail().getAddress2();
                            } else {
                                addressTwo_b = "";
                            }
                            // The label shows the gender text or nothing. genderId is the numeric
                            // value sent to the basic-info screen.
                            if (response.body().getUserdetail().getGender() != null) {
                                gender.setText(response.body().getUserdetail().getGender());
                                genderId = response.body().getUserdetail().getGenderID();
                            } else {
                                // When no gender text is returned, the label is cleared, and
                                // genderId is still copied from the response.
                                gender.setText("");
                                genderId = response.body().getUserdetail().getGenderID();
                            }
                            // An age of 0 counts as unknown: the label shows "0 Years" and
                            // birthDate becomes the fixed "00-00-0000". Otherwise birthDate is the
                            // formatted date from the response, e.g. age 34 gives "34 Years".
                            if (response.body().getUserdetail().getAge() != 0) {
                                birthDate = response.body().getUserdetail().getBirthDateFormated();
                                age.setText(response.body().getUserdetail().getAge() + " Years");
                            } else {
                                age.setText("0 Years");
                                birthDate = "00-00-0000";
                            }
                            // Station type "2" copies the vehicle and dealership IDs and names for
                            // the artist screen. The label shows only the dealer when the
                            // app_nick_name resource equals "RUSA". Otherwise vehicle "V" and
                            // dealer "D" give "Motorcycle Name: V\nDealership Name: D".
                            if(station_type.equals("2")){
                                motorID = response.body().getUserdetail().getVehicleID();
                                DealershipID = response.body().getUserdetail().getDealerShipID();
                                voucherNumbers = response.body().getUserdetail().getVoucherNumber();
                                dealerName = response.body().getUserdetail().getDealerName();
                                motorName = response.body().getUserdetail().getVehicleName();
                                String artistNameResourse =  getString(R.string.app_nick_name);
                                if(artistNameResourse.equals("RUSA")){
                                    artistName.setText("\nDealership Name: " + response.body().getUserdetail().getDealerName());
                                }else{
                                    artistName.setText("Motorcycle Name: " + response.body().getUserdetail().getVehicleName() + "\nDealership Name: " + response.body().getUserdetail().getDealerName());
                                }
                            }else{
                                // Other station types show the artist name, and store "" when it
                                // is null.
                                if (response.body().getUserdetail().getArtistName() != null) {
                                    artistName.setText(response.body().getUserdetail().getArtistName());
                                    artistName_b = response.body().getUserdetail().getArtistName();
                                } else {
                                    artistName_b = "";
                                    artistName.setText("");
                                }
                            }
                            // User name and email are written to the session as returned, whether
                            // or not they are null.
                            mSession.storeUserName(response.body().getUserdetail().getUserName());
                            mSession.storeEmail(response.body().getUserdetail().getEmail());
                            // Null photo paths are stored as "" in the session.
                            if(response.body().getUserdetail().getPhotoThumbPath()!=null){
                                mSession.storeThumpath(response.body().getUserdetail().getPhotoThumbPath());
                            }else{
                                mSession.storeThumpath("");
                            }
                            if(response.body().getUserdetail().getPhotoProfilePath()!=null){
                                mSession.storePhotoProfilePath(response.body().getUserdetail().getPhotoProfilePath());
                            }else{
                                mSession.storePhotoProfilePath("");
                            }
                            // A non-empty profile path is loaded at 600x600 with full disk caching
                            // and kept in profilePicUrl. A null or empty path loads the
                            // placeholder and sets profilePicUrl to null.
                            if(response.body().getUserdetail().getPhotoProfilePath()!=null){
                                if(!response.body().getUserdetail().getPhotoProfilePath().isEmpty()) {

                                    Glide.with(ProfileActivityLatest.this)
                                            .load(response.body().getUserdetail().getPhotoProfilePath())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .override(600, 600)
                                            .into(UserProfileImage);
                                    profilePicUrl = response.body().getUserdetail().getPhotoProfilePath();
                                }else{
                                    Glide.with(ProfileActivityLatest.this)
                                            .load(R.mipmap.profile_placeholder)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .override(600, 600)
                                            .into(UserProfileImage);
                                    profilePicUrl = null;

                                }
                            }else{
                                Glide.with(ProfileActivityLatest.this)
                                        .load(R.mipmap.profile_placeholder)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override(600, 600)
                                        .into(UserProfileImage);
                                profilePicUrl = null;
                            }
                            // A score of 0 leaves the seekbar and the percentage label as they
                            // were. A score of 75 sets progress 75 and the text "75%".
                            if (response.body().getUserdetail().getProfileScore() != 0) {
                                seekbar.setProgress(response.body().getUserdetail().getProfileScore());
                                complete.setText(response.body().getUserdetail().getProfileScore() + "%");
                            }
                        }
                    }
                    // This block runs for any non-null body once a load has filled the address
                    // fields, even when the request failed or the status code isn't 1. In those
                    // cases it reads whatever address fields an earlier load left behind.
                    if (addressOne_b == null) {
                        // addressOne_b is null only before any successful load, so the address
                        // layout is skipped until the address fields exist.
                        return;
                    }
                    // When address lines, city, state and country are all empty, four views are
                    // hidden and the city view shows the postal code. This branch doesn't set the
                    // city view's visibility, so it stays as the last layout left it.
                    if (addressOne_b.isEmpty() && addressTwo_b.isEmpty() && city_b.isEmpty() && stateName.isEmpty() && countryName.isEmpty()) {
                        zipcode.setVisibility(View.GONE);
                        country.setVisibility(View.GONE);
                        Address.setVisibility(View.GONE);
                        Address2.setVisibility(View.GONE);
                        city.setText("" + zipCode_b);
                    } else {
                        // All address views are shown first, and each empty value hides its own
                        // view afterwards. City "Austin" with state "Texas" shows "Austin ,
                        // Texas". A lone state shows only the state name, and if both are empty
                        // the city view is hidden.
                        zipcode.setVisibility(View.VISIBLE);
                        country.setVisibility(View.VISIBLE);
                        Address.setVisibility(View.VISIBLE);
                        Address2.setVisibility(View.VISIBLE);
                        city.setVisibility(View.VISIBLE);
                        if(!addressOne_b.isEmpty()) {
                            Address.setText("" + addressOne_b);
                        }else{
                            Address.setVisibility(View.GONE);
                        }
                        if(!addressTwo_b.isEmpty()) {
                            Address2.setText("" + addressTwo_b);
                        }else{
                            Address2.setVisibility(View.GONE);
                        }
                        if(!city_b.isEmpty()) {
                            if (!stateName.isEmpty())
                                city.setText(city_b + " , " + stateName);
                            else
                                city.setText("" + city_b);
                        }else{
                            if(!stateName.isEmpty())
                                city.setText(""+stateName);
                            else {
                                city.setText("");
                                city.setVisibility(View.GONE);
                            }
                        }

                        // An empty postal code leaves the zipcode view visible with empty text,
                        // unlike the other address parts.
                        if(!zipCode_b.isEmpty())
                            zipcode.setText(""+zipCode_b);
                        else
                            zipcode.setText("");
                        if(!countryName.isEmpty())
                            country.setText(""+countryName);
                        else
                            country.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetUserProfiles> call, @NonNull Throwable e) {
                // A network failure only closes the dialog. The labels keep their previous
                // content.
                progress.dismiss();
            }
        };
        // The callback is wrapped in ClientCallback together with this activity before it is
        // queued.
        ApplicationDelegate.getClient()
                .create(UserProfileApi.class)
                .getUserProfile()
                .enqueue(new ClientCallback<>(this, callback));
    }

    @Override
    protected void onResume() {
        // Reloading on every resume means changes saved on the edit screens appear when the user
        // returns here.
        super.onResume();

        getUserProfile();
        // This runs right after the request is queued, before its response, so it reads the label
        // text and alternateNumber_b from the previous load.
        if (!alternateNumber.getText().toString().isEmpty()) {
            alternateNumber.setText(alternateNumber_b);
        }
        hideSoftKeyboard();
        // Keeps the soft keyboard hidden while this screen is in front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Hides the keyboard only when a view has focus, because the window token comes from the
     * focused view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Sends userId and true to the unsubscribe endpoint. userId is null if no profile load has
     * finished yet.
     */
    public void UnSubscribeUserProfile(){
        ApplicationDelegate.getClient()
                .create(UserProfileApi.class)
                .unSubscribeUser(userId, true)
                .enqueue(new Callback<UnsubscribeUserPojo>() {
                    @Override
                    public void onResponse(Call<UnsubscribeUserPojo> call, Response<UnsubscribeUserPojo> response) {
                        // A response that isn't successful shows nothing. Only a network failure
                        // reaches the toast below.
                        if (response.isSuccessful()) {
                            // Logout runs only when the request succeeds and the status code is 1.
                            // Other outcomes do nothing.
                            if(response.body().getResult().getStatusCode()==1){
                                streamingLogout();
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call<UnsubscribeUserPojo> call, Throwable e) {
                        Toast.makeText(ProfileActivityLatest.this, "Unable to unsubscribe. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    String url;
    /**
     * Requests the station configuration. On success it logs the session out with isPlaying, then
     * writes the station's long code, loyalty name, type and ID to mSession, and then queues a
     * playlist request.
     */
    public String streamingLogout() {
        System.out.println("*******Session4*********");
        Call<StreamingPojo> getUrl = ApplicationDelegate.getClient().create(StreamingAPI.class).getURL();
        try {
            getUrl.enqueue(new Callback<StreamingPojo>() {
                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {
                    response.body();
                    if (response.isSuccessful()) {
                        // Logout goes through a new SessionManagement built on the application
                        // context. The station values that follow are written through mSession
                        // afterwards.
                        SessionManagement _sess = new SessionManagement(getApplication());
                        _sess.logoutUser(isPlaying);

                        String phoneNumber = response.body().getStationInfo().getLongCode();
                        String stationname = response.body().getStationInfo().getLoyaltyProgramName();
                        // These writes happen after logoutUser, so the station values set here are
                        // the ones the session holds from then on.
                        mSession.setLoyaltyName(stationname);
                        mSession.setPhoneNumber(phoneNumber);
                        mSession.setStationType(response.body().getStationInfo().getStationType());
                        mSession.setStationIdType(response.body().getStationInfo().getStationId());

                        System.out.println("getStationType "+response.body().getStationInfo().getStationType());

                        // The playlist response is read inside its callback, and failures are only
                        // logged.
                        Call<StreamingInfoPojo> getRadioAPI = ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails();
                        getRadioAPI.enqueue(new Callback<StreamingInfoPojo>() {
                            @Override
                            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                                StreamingInfoPojo listenApiLoad = response.body();
                                if (response.isSuccessful()) {
                                    if (response.body().getResult().getStatusCode() != 0) {

                                        if (response.body().getPlaylistInfo().getStartTime().length() > 0) {
                                            response.body().getPlaylistInfo().getEndTime().length();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<StreamingInfoPojo> call, Throwable e) {
                                Log.e("Error Exception", String.valueOf(e.getMessage()));
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<StreamingPojo> call, Throwable e) {
                    // A failed configuration request leaves the session as it was and shows this
                    // toast.
                    Toast.makeText(ProfileActivityLatest.this, "Unable to log out. Please try again.", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Reloads the motorcycle lists. A non-null body clears both lists and rebuilds them with the
     * prompt and ID 0 first, then one entry per vehicle; one vehicle "A" with ID 7 gives names
     * [prompt, "A"] and IDs [0, 7].
     */
    void getMotorCycleList(){
        // This shows the shared dialog again. It is closed by whichever request answers or fails first.
        progress.show();
        ApplicationDelegate.getClient()
                .create(SignUpApi.class)
                .getMotorCycle()
                .enqueue(new Callback<MotorCyclePojo>() {
                    @Override
                    public void onResponse(Call<MotorCyclePojo> call, Response<MotorCyclePojo> response) {
                        // The shared dialog closes on any response from this request, even if the
                        // profile or dealership request is still running.
                        if(null!=progress)
                            progress.cancel();
                        MotorCyclePojo motorCycleListClass = response.body();
                        // A null body shows a toast and leaves the lists as they were.
                        if(response.body()!=null){
                            MotorCycleList.clear();
                            MotorCycleIDList.clear();
                            MotorCycleList.add("What kind of motorcycle do you ride?");
                            MotorCycleIDList.add(0);
                            for(int i=0;i<response.body().getMotorCycles().size();i++) {
                                MotorCycleList.add(response.body().getMotorCycles().get(i).getName());
                                // The vehicle ID is cast to int to fit the Integer list sent to
                                // the artist screen.
                                MotorCycleIDList.add((int) response.body().getMotorCycles().get(i).getVehicleID());
                            }


                        }else{
                            Toast toast = Toast.makeText(getApplicationContext(), "Error occured while getting the list", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                    @Override
                    public void onFailure(Call<MotorCyclePojo> call, Throwable e) {
                        // A failure closes the shared dialog and is only logged.
                        progress.dismiss();
                        Log.e("Error Exception", String.valueOf(e.getMessage()));
                    }
                });
    }
    /**
     * Same flow as getMotorCycleList for dealerships, with its own prompt at index 0 and ID 0.
     */
    void getDelearshipList(){
        progress.show();
        ApplicationDelegate.getClient()
                .create(SignUpApi.class)
                .getDealership()
                .enqueue(new Callback<DealershipPojo>() {
                    @Override
                    public void onResponse(Call<DealershipPojo> call, Response<DealershipPojo> response) {
                        if(null!=progress)
                            progress.cancel();
                        DealershipPojo DealershipListClass = response.body();
                        if(response.body()!=null){
                            DealershipList.clear();
                            DealershipIDList.clear();
                            DealershipList.add("From which dealership or store did you obtain your voucher or hear about the promotion?");
                            DealershipIDList.add(0);
                            // For example, dealerships "North" (ID 3) and "South" (ID 5) give
                            // names [prompt, "North", "South"] and IDs [0, 3, 5].
                            for(int i=0;i<response.body().getdealerShips().size();i++) {
                                DealershipList.add(response.body().getdealerShips().get(i).getName());
                                DealershipIDList.add((int) response.body().getdealerShips().get(i).getDealerShipID());
                            }


                        }else{
                            // A null body leaves the previous dealership lists in place and shows
                            // a toast.
                            Toast toast = Toast.makeText(getApplicationContext(), "Error occured while getting the list", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                    @Override
                    public void onFailure(Call<DealershipPojo> call, Throwable e) {
                        // Closes the shared dialog on failure. The lists are left untouched.
                        progress.dismiss();
                        Log.e("Error Exception", String.valueOf(e.getMessage()));
                    }
                });
    }
}
