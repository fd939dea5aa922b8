/*
 * Shows the signed-in user's profile as a read-only form, lets the user edit and save it, and lets
 * them pick a new photo from the gallery or camera. On creation a progress dialog opens and four
 * requests run in a fixed chain: genders, then countries, then states, then the profile itself.
 * Each step fills a spinner list that the next steps rely on, and the last step matches the
 * profile's names against those lists. The edit button enables the fields, and save validates them
 * and posts an UpdatePojo. A picked photo is shown at once and kept as base64 in finalPath until
 * the next save sends it. The shared progress dialog is dismissed when the chain finishes, when a
 * save is answered or rejected locally, or when any request fails.
 */
package com.cydelin.mobileapps;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.TypefaceCompatUtil;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.FileUpload;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.CountryList;
import com.cydelin.mobileapps.pojos.GetGender;
import com.cydelin.mobileapps.pojos.GetUserProfiles;
import com.cydelin.mobileapps.pojos.StatesCountries;
import com.cydelin.mobileapps.pojos.UpdateInput;
import com.cydelin.mobileapps.pojos.UpdatePojo;
import com.cydelin.mobileapps.pojos.UpdateUserProfile;
import com.cydelin.mobileapps.pojos.Userdetail;
import com.cydelin.mobileapps.utils.BlurTransformation;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds every form view as a field bound in init_profile, plus the spinner lists filled by the
 * network callbacks. Most methods read these fields directly, so init_profile must run before any
 * handler or callback touches a view.
 */
public class ProfileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Uri selectedImageUri;
    private String path;
    ImageView circleImageView;
    private String selectedItemText;
    private String selectedContry;
    private String selectedState;
    TextView textView_sample;
    EditText firstName, lastName, email, userName, fav_artist, dob,
            mobile_number, alt_number, add_line1, add_line2, city, zipcode;
    Spinner gender, state, country;
    ImageView arrow_image;
    Button save, toolbarbtn;
    /**
     * Spinner contents. genderFinal and stateFinal hold a placeholder at index 0 followed by the
     * server's entries in response order. listFinal holds the single country entry. ArrayAdapter
     * reports an item's position as its id, so a position in these lists is also the id that
     * updateUserProfile sends.
     */
    ArrayList<String> genderFinal, stateFinal, listFinal, listFinalStates;
    ArrayAdapter<String> myAdapterGender, spinnerArrayAdapter1, spinnerArrayAdapterCountry,
            myAdapterCountry;
    final List<String> genderlist = new ArrayList<String>();
    final List<String> statelist = new ArrayList<String>();
    final UpdateInput updateInput = new UpdateInput();
    /**
     * One dialog shared by the load chain and both save buttons. Each path that shows it relies on
     * a later callback, or on the local validation branch, to dismiss it.
     */
    private ProgressDialog progress;
    private SessionManagement mSession;
    String username;
    String date_time = "";
    private int mYear, mMonth, mDay;
    /**
     * Base64 text of the last photo picked in this activity, written by uploadImage and sent as
     * the image data by updateUserProfile. It stays null until a photo is picked.
     */
    String finalPath;
    CountryList countryList;
    private DatePickerDialog datePickerDialog;
    long genderId, countryId, stateId;
    Bitmap myBitmap;
    String image;
    /**
     * Request codes that onActivityResult compares against. Only GALLERY has a branch there; the
     * camera uses the literal code that onLaunchCamera passes.
     */
    private int GALLERY = 1, CAMERA = 2, IMAGE_PICKER = 3;
    private static final String IMAGE_DIRECTORY = "/demonuts";
    private ArrayList permissionsToRequest;
    private ArrayList permissionsRejected = new ArrayList();
    private ArrayList permissions = new ArrayList();
    public String photoFileName = "photo.jpg";
    /**
     * Target file for the camera capture. It is assigned before the camera starts and is kept in
     * the saved instance state, so the result handler can still read it after the activity is
     * recreated.
     */
    private File photoFiles;
    public final String APP_TAG = "Wjjo";
    private Validations validations;
    FloatingActionButton edit_fab;
    FloatingActionButton camera_fab;
    FloatingActionButton profile_edit_fab1;
    /**
     * Read from the launching intent and forwarded unchanged to ResetPassword by the toolbar
     * button.
     */
    boolean UserDetailsExits;
    TextInputLayout input_fn_id, fav_art_lael, dob_label, lastname_label, mobile_no_label,
            alt_mob_label, address1_label, address2_label, city_label, postal_label;
    private String cameraString;
    private String imageString;
    private String encodedgallery;
    private Uri mCameraStore;
    private File root;
    RelativeLayout image_layout_profile;
    SimpleDateFormat dateFormatter;
    String date;
    Userdetail userdetail;
    ProgressDialog myDialog;
    private ArrayList<CountryList> countriesList;
    SharedPreferences preferences;


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The dialog is shown before any request starts and cannot be cancelled by the user. It
        // closes only when getUserProfile is answered or when a step in the chain fails.
        progress = new ProgressDialog(ProfileActivity.this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        progress.show();
        // Binds all views and leaves the form disabled. It must come before the listener setup
        // below, since those calls dereference the bound fields.
        init_profile();


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            UserDetailsExits = bundle.getBoolean("UserDetailsExits");

        }
        root = Environment.getExternalStorageDirectory();
        arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Switches to edit mode: enables the editable fields and swaps the edit button for the
        // save controls. The reverse swap happens in updateUserProfile's callback after a save.
        edit_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enablingTrue();
                edit_fab.setVisibility(View.INVISIBLE);
                profile_edit_fab1.setVisibility(View.VISIBLE);
                camera_fab.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);

            }
        });
        // Must be set before getGender starts the chain, because getUserProfile's callback later
        // reads mSession and username.
        mSession = new SessionManagement(ProfileActivity.this);
        username = mSession.getUserName();
        getGender();
        // The edit button's listener above reads the save field only when it is clicked, so
        // binding it here, after that listener was registered, is enough.
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both save controls share one path. The dialog shown here is dismissed either by
                // updateUserProfile's own validation failure or by the request's callback.
                progress.show();
                updateUserProfile();
            }
        });

        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");

        profile_edit_fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progress.show();
                updateUserProfile();

            }
        });


        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dob, InputMethodManager.SHOW_FORCED);
        // Opens the date picker preset from the field's current text, expected as MM-dd-yyyy. The
        // keyboard is hidden first so it does not cover the dialog.
        dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dob.getWindowToken(), 0);
                String newStr = dob.getText().toString();
                String[] parts = newStr.split("-");                     //  04-20-2014
                // Text without two dashes, including an empty field (whose split gives one part),
                // is replaced by three empty strings. With those, alertMessageDialogStatusDate
                // skips presetting the picker.
                if (parts.length < 3) {
                    parts = new String[]{"", "", ""};
                }
                String month_id = parts[0]; // 04
                String day_id = parts[1];   // 20
                String year_id = parts[2];
                alertMessageDialogStatusDate(month_id, day_id, year_id);

            }
        });
        // Opens the password reset screen and forwards the same UserDetailsExits flag this
        // activity received.
        toolbarbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setProfileIntent;
                setProfileIntent = new Intent(ProfileActivity.this, com.cydelin.mobileapps.ResetPassword.class);
                setProfileIntent.putExtra("UserDetailsExits", UserDetailsExits);
                startActivity(setProfileIntent);
            }
        });

        camera_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();


            }
        });

        countriesList = new ArrayList<>();
        countryList = new CountryList();

    }

    /**
     * Stores the selected position as a string in selectedContry. When position 1 is selected, it
     * colours that row's text_views label white. The view passed in is the selected row, so it
     * must contain a text_views child.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedContry = String.valueOf(parent.getSelectedItemPosition());
        if (position == 1) {

            TextView myText = (TextView) view.findViewById(R.id.text_views);
            myText.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Makes no upload itself. It keeps the encoded image in finalPath, which updateUserProfile
     * puts into the request as the image data on the next save, and returns its argument
     * unchanged.
     */
    public String uploadImage(String base64) {
        FileUpload textUpload = ApplicationDelegate.getClient().create(FileUpload.class);
        finalPath = base64;
        return base64;
    }

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes with DEFAULT flags, which insert line
     * breaks. It then URL-encodes the result, so characters such as '+', '/', '=' and the newlines
     * become percent escapes. The empty initial value is returned only if the encoding call
     * throws.
     */
    public static String ConvertBitmapToString(Bitmap bitmap) {
        String ConvertedImage = "";
        ByteArrayOutputStream byteArrayOutputstream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputstream);
        byte[] imgByte = byteArrayOutputstream.toByteArray();

        try {
            ConvertedImage = URLEncoder.encode(Base64.encodeToString(imgByte, Base64.DEFAULT), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return ConvertedImage;

    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    /**
     * Looks up the file path stored in the media DATA column for a content URI. It returns the
     * first row's value, or null when the query yields no rows.
     */
    public String getPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String column_index = null;
        if (cursor.moveToFirst()) {
            column_index = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }

        cursor.close();

        return column_index;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept in the saved state so the URI and the camera's file survive the activity being
        // destroyed and recreated while another app is in front.
        outState.putParcelable("file_uri", selectedImageUri);
        outState.putSerializable("photo_file", photoFiles);
    }

    /**
     * Restores the picked URI and the camera file written in onSaveInstanceState. The camera
     * branch of onActivityResult needs photoFiles to read the captured photo after a recreation.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedImageUri = savedInstanceState.getParcelable("file_uri");
        photoFiles = (File) savedInstanceState.getSerializable("photo_file");
    }

    ///set profile photo
    public void setProfilePhoto(View v) {
        Bitmap bitmap = circleImageView.getDrawingCache();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
        String img_str = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        Base64.decode(img_str.getBytes(), Base64.DEFAULT);
        preferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userphoto", img_str);
        editor.commit();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Shows a custom date dialog. When all three parts are non-empty, each must be an integer
     * string; the OK handler below always writes the field in that form.
     */
    public void alertMessageDialogStatusDate(String selectedmonth, String
            selectedday, String selectedyear) {

        final Dialog myDialog = new Dialog(ProfileActivity.this, R.style
                .ThemeDialogCustom);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.custom_date);
        // The dialog closes only through its OK or cancel buttons.
        myDialog.setCancelable(false);
        final DatePicker dt = (DatePicker) myDialog.findViewById(R.id.datePicker1);
        final Button button = (Button) myDialog.findViewById(R.id.button1);
        Button button_cancel = (Button) myDialog.findViewById(R.id.button2);

        if (selectedmonth.length() > 0 && selectedday.length() > 0 && selectedyear.length() >
                0) {
            // DatePicker months are zero-based, so "04" becomes 3, which the picker shows as
            // April.
            int month = Integer.parseInt(selectedmonth) - 1;
            dt.updateDate(Integer.parseInt(selectedyear), month, Integer.parseInt(selectedday));
        }
        // Capping the maximum date at the current time keeps the user from choosing a birth date
        // in the future.
        dt.setMaxDate(new Date().getTime());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.clearFocus();
                // The month is converted back to one-based and both month and day are left-padded
                // to two digits. For example, picker month 3 and day 5 in 2014 become
                // "04-05-2014", the same MM-dd-yyyy form that the dob click handler splits.
                int month = dt.getMonth() + 1;
                int day = dt.getDayOfMonth();
                int year = dt.getYear();
                String month_string = String.valueOf(month);
                if (month_string.length() < 2) {
                    month_string = "0" + month_string;
                } else {
                    month_string = "" + month_string;
                }
                String day_string = String.valueOf(day);
                if (day_string.length() < 2) {
                    day_string = "0" + day_string;
                } else {
                    day_string = "" + day_string;
                }
                dob.setText(month_string + "-" + day_string + "-" + year);
                myDialog.dismiss();
                alt_number.requestFocus();


            }

        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });


        myDialog.show();

    }

    /**
     * Binds every view and creates the Validations helper. It ends by putting the form into
     * read-only mode, which needs the TextInputLayouts bound above it.
     */
    private void init_profile() {
        firstName = (EditText) findViewById(R.id.firstName);
        lastName = (EditText) findViewById(R.id.lastName);
        email = (EditText) findViewById(R.id.email);
        userName = (EditText) findViewById(R.id.userName);
        fav_artist = (EditText) findViewById(R.id.favoriteArtist);
        dob = findViewById(R.id.dob);
        mobile_number = findViewById(R.id.mobileNumber);
        alt_number = findViewById(R.id.alternateNumber);
        add_line1 = findViewById(R.id.address1);
        add_line2 = findViewById(R.id.address2);
        city = findViewById(R.id.city);
        zipcode = findViewById(R.id.postalcode);
        image_layout_profile = findViewById(R.id.image_layout_profile);
        circleImageView = (ImageView) findViewById(R.id.admin_images);
        arrow_image = findViewById(R.id.arrow_image);
        toolbarbtn = findViewById(R.id.toolbarbtn);
        textView_sample = findViewById(R.id.textdgdgd);
        gender = findViewById(R.id.gender);
        state = findViewById(R.id.state);
        // This reaches a private field of the platform Spinner through reflection, so it can fail
        // on some platform builds or spinner modes. Each failure listed in the catch leaves the
        // state dropdown at its default height, and loading continues.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

// Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(state);

// Set popupWindow height to 600px
            popupWindow.setHeight(600);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        country = findViewById(R.id.countryspinner);
        //Text input layouts
        input_fn_id = (TextInputLayout) findViewById(R.id.input_fn_id);
        lastname_label = (TextInputLayout) findViewById(R.id.input_lastname);
        mobile_no_label = (TextInputLayout) findViewById(R.id.mobileno_label);
        alt_mob_label = (TextInputLayout) findViewById(R.id.alt_mobile_lable);
        fav_art_lael = (TextInputLayout) findViewById(R.id.favourite_label);
        dob_label = (TextInputLayout) findViewById(R.id.dob_label);
        address1_label = (TextInputLayout) findViewById(R.id.address_lable);
        address2_label = (TextInputLayout) findViewById(R.id.address2_label);
        city_label = (TextInputLayout) findViewById(R.id.city_label);
        postal_label = (TextInputLayout) findViewById(R.id.postal_label);

        camera_fab = (FloatingActionButton) findViewById(R.id.camera_floating_button);
        edit_fab = (FloatingActionButton) findViewById(R.id.profile_edit_fab);
        profile_edit_fab1 = (FloatingActionButton) findViewById(R.id.profile_edit_fab1);
        validations = new Validations();
        enableingFalse();
    }


    /**
     * Last step of the load chain, so genderFinal, listFinal and stateFinal are already filled
     * when the response arrives. It dismisses the progress dialog, then copies each profile value
     * into its view, using an empty string when a value is null. Email falls back to the email
     * stored in the session.
     */
    public void getUserProfile() {
        final UserProfileApi userProfile = ApplicationDelegate.getClient().create(UserProfileApi.class);

        final Call<GetUserProfiles> call = userProfile.getUserProfile();
        Callback<GetUserProfiles> getUserProfilesCallback = new Callback<GetUserProfiles>() {
            @Override
            public void onResponse(Call<GetUserProfiles> call, final Response<GetUserProfiles> response) {
                    GetUserProfiles getUserProfiles = response.body();
                progress.dismiss();
                if (response.isSuccessful() && response.body() != null&&response.body().getResult()!=null) {
                    if (response.body().getResult().getStatusCode() == 1) {
                        if (response.body().getUserdetail().getFirstName() != null) {
                            firstName.setText(response.body().getUserdetail().getFirstName());
                        } else {
                            firstName.setText(username);
                        }
                        String thumPath;
                        if (response.body().getUserdetail().getFirstName() != null) {
                            firstName.setText(response.body().getUserdetail().getFirstName());
                        } else {
                            firstName.setText("");
                        }
                        if (response.body().getUserdetail().getUserName() != null) {
                            userName.setText(response.body().getUserdetail().getUserName());
                        } else {
                            userName.setText("");
                        }
                        if (response.body().getUserdetail().getLastName() != null) {
                            lastName.setText(response.body().getUserdetail().getLastName());
                        } else {
                            lastName.setText("");
                        }
                        if (response.body().getUserdetail().getEmail() != null) {
                            email.setText(response.body().getUserdetail().getEmail());
                        } else {
                            email.setText("" + mSession.getEmail());
                        }
                        if (response.body().getUserdetail().getBirthdate() != null) {

                            dob.setText(response.body().getUserdetail().getBirthDateFormated());
                        } else {
                            dob.setText("");
                        }
                        if (response.body().getUserdetail().getMobileNumber() != null) {
                            mobile_number.setText(response.body().getUserdetail().getMobileNumber());
                        } else {
                            mobile_number.setText("");
                        }
                        if (response.body().getUserdetail().getOtherPhone() != null) {
                            alt_number.setText(response.body().getUserdetail().getOtherPhone());
                        } else {
                            alt_number.setText("");
                        }
                        if (response.body().getUserdetail().getPostalCode() != null) {
                            zipcode.setText(response.body().getUserdetail().getPostalCode());
                        } else {
                            zipcode.setText("");
                        }
                        if (response.body().getUserdetail().getCity() != null) {
                            city.setText(response.body().getUserdetail().getCity());
                        } else {
                            city.setText("");
                        }
                        // Spinners are matched by exact name, not by id. With stateFinal holding
                        // the placeholder first, a StateName equal to the second state the server
                        // listed is found at position 2. A non-positive id selects the placeholder
                        // at position 0.
                        if (response.body().getUserdetail().getCountryID() > 0) {
                            country.setSelection(listFinal.indexOf(response.body().getUserdetail().getCountryName()));

                        } else {
                            country.setSelection(0);

                        }
                        if (response.body().getUserdetail().getStateID() > 0) {
                            state.setSelection(stateFinal.indexOf(response.body().getUserdetail().getStateName()));
                        } else {
                            state.setSelection(0);
                        }
                        if (response.body().getUserdetail().getAddress1() != null) {
                            add_line1.setText(response.body().getUserdetail().getAddress1());
                        } else {
                            add_line1.setText("");
                        }
                        if (response.body().getUserdetail().getAddress2() != null) {
                            add_line2.setText(response.body().getUserdetail().getAddress2());

                        } else {
                            add_line2.setText("");

                        }
                        if (response.body().getUserdetail().getGenderID() > 0) {
                            gender.setSelection(genderFinal.indexOf(response.body().getUserdetail().getGender()));


                        } else {
                            gender.setSelection(0);
                        }
                        if (response.body().getUserdetail().getArtistName() != null) {
                            fav_artist.setText(response.body().getUserdetail().getArtistName());

                        } else {
                            fav_artist.setText("");
                        }
                        // Writes the user name, email and thumbnail path back into the session, so
                        // other screens see the values just loaded. A missing thumbnail is stored
                        // as an empty string.
                        mSession.storeUserName(response.body().getUserdetail().getUserName());
                        mSession.storeEmail(response.body().getUserdetail().getEmail());
                        if (response.body().getUserdetail().getPhotoThumbPath() != null) {
                            thumPath = response.body().getUserdetail().getPhotoThumbPath();
                        } else {
                            thumPath = "";
                        }
                        mSession.storeThumpath(thumPath);

                        // The presence of a thumbnail path decides both image loads. The
                        // profile-size image goes into the round view at 600 by 600 with all Glide
                        // disk caching. The blurred thumbnail becomes the header background, and a
                        // default icon is shown when no path exists.
                        if(response.body().getUserdetail().getPhotoThumbPath()!=null){
                            Glide.with(ProfileActivity.this).load(response.body().getUserdetail().getPhotoProfilePath()).diskCacheStrategy(DiskCacheStrategy.ALL).override(600, 600).into(circleImageView);

                            // The blurred background is sized to the header layout, whose width
                            // and height are only known after layout. The listener therefore waits
                            // for the first layout pass and then removes itself, so the blur is
                            // requested once.
                            image_layout_profile.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    Glide.with(ProfileActivity.this).load(response.body().getUserdetail().getPhotoThumbPath()).asBitmap()
                                            .transform(new BlurTransformation(ProfileActivity.this)).into(new SimpleTarget<Bitmap>(image_layout_profile.getWidth(), image_layout_profile.getHeight()) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            Drawable drawable;
                                            // setBackground exists only from API 16, so on older
                                            // versions the header keeps its existing background.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                drawable = new BitmapDrawable(getResources(), resource);
                                                image_layout_profile.setBackground(drawable);

                                            }

                                        }
                                    });
                                    image_layout_profile.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                        }else {
                            Glide.with(ProfileActivity.this).load(R.mipmap.profile_icon).diskCacheStrategy(DiskCacheStrategy.ALL).override(1920, 1080).into(circleImageView);

                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<GetUserProfiles> call, Throwable t) {
                // Only the dialog is closed; the form keeps whatever text the views already hold.
                progress.dismiss();


            }
        };

        call.enqueue(new ClientCallback<>(this, getUserProfilesCallback));

    }

    /**
     * Decodes Base64 text into a Bitmap. Any exception, such as malformed Base64, returns null,
     * and BitmapFactory also returns null for bytes that are not an image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Same decoding as StringToBitMap but without a catch, so malformed input throws to the
     * caller.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

    }

    /**
     * Builds the update request from the form. Only the first, last and user names are trimmed,
     * and the other texts are sent as typed. Mandatory or invalid fields stop the method before
     * any request is made; it then closes the dialog that the click handler opened and shows one
     * combined message.
     */
    public void updateUserProfile() {
        final UserProfileApi userProfileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);
        final Userdetail userdetail = new Userdetail();
        UpdatePojo updatePojo = new UpdatePojo();
        updatePojo.setFirstName(firstName.getText().toString().trim());
        updatePojo.setLastName(lastName.getText().toString().trim());
        updatePojo.setUserName(userName.getText().toString().trim());
        updatePojo.setEmail(email.getText().toString());
        updatePojo.setArtistName(fav_artist.getText().toString());
        // The gender id is the spinner position. The first gender from the server is at position 1
        // and is sent as 1, and the placeholder gives 0, which the check below rejects.
        updatePojo.setGenderID((int) gender.getSelectedItemId());
        updatePojo.setBirthdate(dob.getText().toString());
        updatePojo.setMobileNumber(mobile_number.getText().toString());
        updatePojo.setotherPhone(alt_number.getText().toString());
        // The country id is fixed at 1 regardless of the country spinner, which only ever holds
        // one entry.
        updatePojo.setCountryID(1);
        updatePojo.setAddress1(add_line1.getText().toString());
        updatePojo.setAddress2(add_line2.getText().toString());
        updatePojo.setCity(city.getText().toString());
        // The placeholder state at position 0 is sent as a null id. Any other position is sent as
        // the id, so the server's first listed state goes out as 1.
        if (state.getSelectedItemId() == 0) {
            updatePojo.setStateID(null);

        } else {
            updatePojo.setStateID((int) state.getSelectedItemId());
        }
        updatePojo.setPostalCode(zipcode.getText().toString());
        // finalPath is null unless a photo was picked earlier in this activity.
        updatePojo.setImgDataUrl(finalPath);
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
        Callback<UpdateUserProfile> registerUserCallback = new Callback<UpdateUserProfile>() {
            @Override
            public void onResponse(Call<UpdateUserProfile> call, Response<UpdateUserProfile> response) {
                UpdateUserProfile updateUserProfile = response.body();
                progress.dismiss();

                // The fields are checked before the update request is sent. These checks only
                // decide which message appears: the first failing check in this order wins. The
                // server's result is reported only when every check passes.
                if (validations.isUserNameValidNormal(firstName.getText().toString())) {

                    if (validations.isUserNameValidNormal(lastName.getText().toString())) {
                        if (validations.isEmailValid(email.getText().toString())) {

                            if (!updatePojo.getFirstName().isEmpty()) {
                                if (!updatePojo.getLastName().isEmpty()) {
                                    if (!updatePojo.getUserName().isEmpty()) {
                                        if (!updatePojo.getMobileNumber().isEmpty()) {


                                            if (!updatePojo.getBirthdate().isEmpty()) {

                                                if (updatePojo.getGenderID() > 0) {
                                                    if (!updatePojo.getPostalCode().isEmpty()) {
                                                        if (!updatePojo.getArtistName().isEmpty()) {

                                                            // When the server reports status 1, the profile is
                                                            // reloaded so the form shows the stored values. A
                                                            // toast shows the server's message, and the screen
                                                            // returns to read-only mode. Any other status shows
                                                            // the message and leaves edit mode on, so the user
                                                            // can correct the form.
                                                            if (response.isSuccessful()) {
                                                                if (response.body().getResult().getStatusCode() == 1) {
                                                                    getUserProfile();
                                                                    Toast.makeText(getApplicationContext(), " " + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                                                                    edit_fab.setVisibility(View.VISIBLE);
                                                                    profile_edit_fab1.setVisibility(View.INVISIBLE);
                                                                    camera_fab.setVisibility(View.INVISIBLE);
                                                                    save.setVisibility(View.INVISIBLE);
                                                                    enableingFalse();
                                                                } else {
                                                                    Toast.makeText(getApplicationContext(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                                                                }
                                                            } else {
                                                                // For HTTP 400 the error body is parsed with Gson
                                                                // into the same response type. If its status is not
                                                                // 1, edit mode ends without a message. A failure to
                                                                // read the body is only printed.
                                                                if (response.code() == 400) {
                                                                    JsonParser parser = new JsonParser();
                                                                    try {
                                                                        JsonElement mJson = parser.parse(response.errorBody().string());
                                                                        Gson gson = new Gson();
                                                                        UpdateUserProfile errorResponses = gson.fromJson(mJson,
                                                                                UpdateUserProfile.class);

                                                                        if (errorResponses.getResult().getStatusCode() != 1) {
                                                                            edit_fab.setVisibility(View.VISIBLE);
                                                                            profile_edit_fab1.setVisibility(View.INVISIBLE);
                                                                            camera_fab.setVisibility(View.INVISIBLE);
                                                                            save.setVisibility(View.INVISIBLE);
                                                                            enableingFalse();

                                                                        }

                                                                    } catch (IOException e) {
                                                                        e.printStackTrace();
                                                                    }


                                                                }
                                                                else{

                                                                    // Any other HTTP error ends edit mode and shows the
                                                                    // HTTP status message.
                                                                    edit_fab.setVisibility(View.VISIBLE);
                                                                    profile_edit_fab1.setVisibility(View.INVISIBLE);
                                                                    camera_fab.setVisibility(View.INVISIBLE);
                                                                    save.setVisibility(View.INVISIBLE);
                                                                    enableingFalse();
                                                                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();


                                                                }
                                                            }


                                                        } else {
                                                            Toast.makeText(getApplicationContext(), "Favorite Artist Name is mandatory", Toast.LENGTH_LONG).show();

                                                        }
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "PostalCode is mandatory", Toast.LENGTH_LONG).show();

                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Gender is mandatory", Toast.LENGTH_LONG).show();

                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Birth Date is mandatory", Toast.LENGTH_LONG).show();

                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Mobile Number is mandatory", Toast.LENGTH_LONG).show();


                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "User Name is mandatory", Toast.LENGTH_LONG).show();

                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Last Name should be of length more than 2 and less than 15", Toast.LENGTH_LONG).show();

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "First Name should be of length more than 2 and less than 15", Toast.LENGTH_LONG).show();

                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Please provide valid Email \n Mail should be in format of mail@mail.com", Toast.LENGTH_LONG).show();

                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "please provide valid Last Name \n Last Name should be of length more than  2 and less than 15 ", Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "please provide valid FirstName \n FirstName should be of length more than  2 and less than 15", Toast.LENGTH_LONG).show();


                }


            }

            @Override
            public void onFailure(Call<UpdateUserProfile> call, Throwable t) {
                // On a transport failure the form stays in edit mode with the user's input, so the
                // save can be retried.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), " Error occured while connecting to server", Toast.LENGTH_LONG).show();
            }


        };
        final Call<UpdateUserProfile> call = userProfileApi.updateProfile(updatePojo);
        call.enqueue(new ClientCallback<>(this, registerUserCallback));
    }

    /**
     * First step of the load chain. After a successful response with a non-null body, it builds
     * the gender list and starts getCountry. An HTTP error or a failed request closes the progress
     * dialog with a toast, and the chain does not continue.
     */
    public void getGender() {

        genderFinal = new ArrayList<String>();
        final UserProfileApi userProfileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);
        final Call<GetGender> call = userProfileApi.getGenders();
        Callback<GetGender> loginUserCallback = new Callback<GetGender>() {

            @Override
            public void onResponse(Call<GetGender> call, Response<GetGender> response) {
                GetGender getGender = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The placeholder occupies position 0, so every server gender's position,
                        // and therefore the id sent on save, starts at 1.
                        genderFinal.add("Select Gender");
                        for (int i = 0; i < response.body().getResultGender().size(); i++) {
                            genderFinal.add(response.body().getResultGender().get(i).getGender1().toString());
                        }

                        myAdapterGender = new ArrayAdapter<String>(ProfileActivity.this,
                                android.R.layout.simple_spinner_item, genderFinal);
                        gender.setAdapter(myAdapterGender);
                        getCountry();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<GetGender> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Failed to fetch the gender list.. ", Toast.LENGTH_LONG).show();

            }
        };

        call.enqueue(loginUserCallback);
        // Registered at once, before the adapter exists. Each selection restyles the shown item as
        // white 18sp text, replacing the default spinner item look.
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String str = (String) gender.getSelectedItem();
                TextView myText = (TextView) gender.getSelectedView();
                myText.setTextColor(getResources().getColor(R.color.white_color));
                myText.setTextSize(18);

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    //country

    public void getCountry() {
        listFinal = new ArrayList<String>();
        final UserProfileApi userProfileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);
        final Call<StatesCountries> call = userProfileApi.getCountries();
        Callback<StatesCountries> loginUserCallback = new Callback<StatesCountries>() {

            @Override
            public void onResponse(Call<StatesCountries> call, Response<StatesCountries> response) {
                StatesCountries getGender = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        listFinal.add("United States");

                        myAdapterCountry = new ArrayAdapter<String>(ProfileActivity.this,
                                android.R.layout.simple_spinner_item, listFinal);
                        country.setAdapter(myAdapterCountry);
                        getState();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<StatesCountries> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Failed to fetch the countries list.. ", Toast.LENGTH_LONG).show();
            }
        };

        call.enqueue(loginUserCallback);
        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String str = (String) country.getSelectedItem();
                TextView myText = (TextView) country.getSelectedView();
                myText.setTextColor(getResources().getColor(R.color.white_color));
                myText.setTextSize(18);

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    //State

    public void getState() {

        stateFinal = new ArrayList<String>();
        final UserProfileApi userProfileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);

        final Call<StatesCountries> call = userProfileApi.getStates();
        Callback<StatesCountries> loginUserCallback = new Callback<StatesCountries>() {


            @Override
            public void onResponse(Call<StatesCountries> call, Response<StatesCountries> response) {
                StatesCountries getGender = response.body();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        stateFinal.add("Select State");
                        for (int i = 0; i < response.body().getStateList().size(); i++) {
                            stateFinal.add(response.body().getStateList().get(i).getText().toString());
                        }


                        ArrayAdapter<String> dataAdapterState = new ArrayAdapter<String>(ProfileActivity.this, android.R.layout.simple_spinner_item, stateFinal);
                        state.setAdapter(dataAdapterState);

                        getUserProfile();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<StatesCountries> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Failed to fetch the States list.. ", Toast.LENGTH_LONG).show();
            }
        };

        call.enqueue(loginUserCallback);
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String str = (String) state.getSelectedItem();
                TextView myText = (TextView) state.getSelectedView();
                myText.setTextColor(getResources().getColor(R.color.white_color));
                myText.setTextSize(18);

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }


    /**
     * ArrayAdapter renders rows through getView and getDropDownView, which this class inherits
     * unchanged. getCustomView builds a spinner_items row for a position only when it is called
     * directly, inflating a fresh view every time.
     */
    public class MyAdapter extends ArrayAdapter {
        ArrayList<String> list;

        public MyAdapter(Context context, int textViewResourceId, ArrayList<String> list) {
            super(context, textViewResourceId, list);
            this.list = list;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinner_items, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.text_views);
            main_text.setText(list.get(position).toString());


            return mySpinner;
        }
    }

    /**
     * Read-only mode. Every text field is disabled, and the three spinners are also made
     * unfocusable and unclickable. The label hints use the TextLabel style, while enablingTrue
     * switches them to Active.
     */
    public void enableingFalse() {
        firstName.setEnabled(false);
        firstName.setClickable(false);
        input_fn_id.setHintTextAppearance(R.style.TextLabel);
        lastname_label.setHintTextAppearance(R.style.TextLabel);
        mobile_no_label.setHintTextAppearance(R.style.TextLabel);
        alt_mob_label.setHintTextAppearance(R.style.TextLabel);
        fav_art_lael.setHintTextAppearance(R.style.TextLabel);
        dob_label.setHintTextAppearance(R.style.TextLabel);
        address1_label.setHintTextAppearance(R.style.TextLabel);
        address2_label.setHintTextAppearance(R.style.TextLabel);
        city_label.setHintTextAppearance(R.style.TextLabel);
        postal_label.setHintTextAppearance(R.style.TextLabel);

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
     * Edit mode. userName, email and mobile_number are not touched here, so they keep the disabled
     * state that enableingFalse set and stay read-only while editing. The spinners are made
     * focusable in touch mode again.
     */
    public void enablingTrue() {
        firstName.setEnabled(true);
        firstName.setClickable(true);
        input_fn_id.setHintTextAppearance(R.style.Active);
        lastname_label.setHintTextAppearance(R.style.Active);
        mobile_no_label.setHintTextAppearance(R.style.Active);
        alt_mob_label.setHintTextAppearance(R.style.Active);
        fav_art_lael.setHintTextAppearance(R.style.Active);
        dob_label.setHintTextAppearance(R.style.Active);
        address1_label.setHintTextAppearance(R.style.Active);
        address2_label.setHintTextAppearance(R.style.Active);
        city_label.setHintTextAppearance(R.style.Active);
        postal_label.setHintTextAppearance(R.style.Active);
        lastName.setEnabled(true);
        lastName.setClickable(true);
        fav_artist.setEnabled(true);
        fav_artist.setClickable(true);
        dob.setEnabled(true);
        dob.setClickable(false);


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
        gender.setFocusableInTouchMode(true);
        country.setEnabled(true);
        country.setFocusable(true);
        country.setClickable(true);
        country.setFocusableInTouchMode(true);
        state.setEnabled(true);
        state.setFocusable(true);
        state.setClickable(true);
        state.setFocusableInTouchMode(true);

    }

    /**
     * Writes the bitmap as PNG to temp.png at the root of external storage, first deleting any
     * earlier file of that name. Returns the file, or null on any exception while writing.
     */
    private File savebitmap(Bitmap bitmap) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        File file = new File(extStorageDirectory, "temp.png");
        if (file.exists()) {
            file.delete();
            file = new File(extStorageDirectory, "temp.png");

        }

        try {
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return file;
    }

    /**
     * Opens the combined gallery and camera chooser built by getPickImageIntent, using request
     * code 200.
     */
    private void selectImage() {
        // request code init by developer
        int REQUEST_IMAGE_PICK_OR_CAPTURE = 200;
        startActivityForResult(getPickImageIntent(this), REQUEST_IMAGE_PICK_OR_CAPTURE);
    }

    /**
     * Create chooser intent offering every application that can pick an image
     * from the gallery ({@link Intent#ACTION_PICK}) or capture one with the camera
     * ({@link MediaStore#ACTION_IMAGE_CAPTURE}, output to a temp file).
     *
     * @param context used to access Android APIs, like content resolve, it is your activity/fragment/widget
     * @return Intent for image capture{@link Intent#createChooser(Intent, CharSequence)}, or null if no application handles them
     */
    public static Intent getPickImageIntent(Context context) {
        Intent chooserIntent;

        List<Intent> intentList = new ArrayList<>();

        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra("return-data", true);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(TypefaceCompatUtil.getTempFile(context)));

        intentList = addIntentsToList(context, intentList, pickIntent);
        intentList = addIntentsToList(context, intentList, takePhotoIntent);

        // The last collected intent becomes the chooser's main target and the rest are passed as
        // initial intents, so each app appears once. For example, from [galleryA, galleryB,
        // cameraC], cameraC is the main intent and the other two are the extras. An empty list
        // yields null.
        if (intentList.size() > 0) {
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                    context.getString(R.string.pick_image_intent_text));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        } else {
            chooserIntent = null;
        }

        return chooserIntent;
    }

    /**
     * Add all possible chooses to pick and capture image.
     *
     * @param context    used to access Android APIs, like content resolve, it is your activity/fragment/widget
     * @param intentList list to add item to
     * @param intent     the intent to resolve to chooses options to add to list
     * @return the given list with additional items
     */
    private static List<Intent> addIntentsToList(Context context, List<Intent> intentList, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Copies the intent and pins the copy to one package, so every activity that resolves
            // gets its own entry. The given list is changed in place and also returned.
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(packageName);
            intentList.add(targetedIntent);
        }
        return intentList;
    }

    /**
     * Get URI to image received from capture by camera.
     *
     * @return URI of image taken from camera
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File getImage = getExternalCacheDir();
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), "profile.png"));
        }
        return outputFileUri;
    }

    /**
     * Only the CAMERA grant is checked. When it is missing, the storage read and write permissions
     * and CAMERA are all requested together with request code 100. The requestPermissions call
     * needs API 23, which is why showPictureDialog checks the SDK level before calling it.
     */
    public void getPermissionToRecordAudio() {

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            this.requestPermissions(PERMISSIONS, 100);
        }
    }

    /**
     * The dialog appears at once and does not wait for the permission answer. Item index 0 opens
     * the gallery and index 1 opens the camera.
     */
    private void showPictureDialog() {
        if (Build.VERSION.SDK_INT >= 23) {
            getPermissionToRecordAudio();
        }

        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Gallery",
                "Camera"};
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
     * Starts the image cropper activity with guidelines shown.
     */
    public void onSelectImageClick(View view) {
        CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }


    /**
     * Picks from external media images. The result arrives in onActivityResult under the GALLERY
     * request code.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, GALLERY);
    }

    private void takePhotoFromCamera() {
        onLaunchCamera();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or capture returns before data or photoFiles is read.
        if (resultCode == this.RESULT_CANCELED) {
            return;
        }
        // Gallery result: the full image is loaded and copied at the same size. It is then
        // compressed to JPEG at quality 100 and Base64-encoded with line breaks, shown in the
        // round view, and kept in finalPath for the next save. An IOException while loading shows
        // a short failure toast.
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {

                    Uri selectedImage = data.getData();
                    Bitmap bitmap = null;
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = android.util.Base64.encodeToString(byteArrayImage, android.util.Base64.DEFAULT);
                    Log.e("bitmap", "bitmap!" + bitmap.getHeight() + "\n" + bitmap.getWidth());
                    Log.e("bitmap2", "bitmap2!" + bitmap2.getHeight() + "\n" + bitmap2.getWidth());
                    circleImageView.setImageBitmap(bitmap2);
                    uploadImage(encodedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }

        }
        else if (requestCode == 1034) {
            // by this point we have the camera photo on disk
            Bitmap takenImage = BitmapFactory.decodeFile(photoFiles.getAbsolutePath());

            try {
                File ff = new File(photoFiles.getAbsolutePath());
                ExifInterface ei = new ExifInterface(ff.getPath());
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                int rotate;
                // The EXIF orientation becomes a rotation angle, and any value other than the
                // three rotations means no rotation. This turns a sideways-stored capture upright
                // before display.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                        rotate = 0;
                        break;
                    default:
                        rotate = 0;
                        break;
                }
                Log.e("rotation_profile", "" + rotate);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);

                Bitmap obm = BitmapFactory.decodeStream(new FileInputStream(ff), null, null);
                Bitmap rotatedBitmap = Bitmap.createBitmap(obm, 0, 0, obm.getWidth(), obm.getHeight(), matrix, true);
                // Each side is cut to a quarter after rotation. For example, a 4000 by 3000
                // capture tagged ROTATE_90 becomes 3000 by 4000 after the turn, then 750 by 1000.
                // The result is encoded as JPEG and Base64 and then stored through uploadImage.
                Bitmap resized = Bitmap.createScaledBitmap(rotatedBitmap, rotatedBitmap.getWidth() / 4, rotatedBitmap.getHeight() / 4, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resized.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] byteArrayImage = baos.toByteArray();
                String encodedImage = android.util.Base64.encodeToString(byteArrayImage, android.util.Base64.DEFAULT);
                circleImageView.setImageBitmap(resized);
                uploadImage(encodedImage);
            } catch (IOException e) {
                Log.w("TAG", "-- Error in setting image");
            }

        }

    }

    /**
     * photoFiles is assigned before the capture starts, so onSaveInstanceState and the result
     * handler both see it. FileProvider.getUriForFile uses the package name as its authority, so a
     * provider with that authority must be declared for the call to succeed. The camera starts
     * only if some app can handle the capture intent.
     */
    public void onLaunchCamera() {
        // Create intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create a File reference for future access
        photoFiles = getPhotoFileUri(photoFileName);

        // wrap File object into a content provider
        Uri fileProvider = FileProvider.getUriForFile(ProfileActivity.this, getPackageName(), photoFiles);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Start the image capture intent to take photo
            startActivityForResult(intent, 1034);
        }
    }

    // Returns the File for a photo stored on disk given the fileName
    public File getPhotoFileUri(String fileName) {
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(APP_TAG, "failed to create directory");
        }

        // Return the file target for the photo based on filename
        File file = new File(mediaStorageDir.getPath() + File.separator + fileName);

        return file;
    }

    /**
     * JPEG at quality 100, Base64 with DEFAULT flags, which break the text into lines.
     */
    private String encodeImage(Bitmap bm) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = android.util.Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }

    /**
     * Same JPEG encoding as encodeImage but with NO_WRAP, so the Base64 text has no line breaks.
     */
    private String getBase64String(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageBytes = stream.toByteArray();
        String base64String = android.util.Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        return base64String;
    }

    /**
     * PNG is lossless, so the quality argument is ignored here; the output is Base64 with line
     * breaks.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        String encoded = android.util.Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Compresses to JPEG at quality 90 into a file named by the current time in milliseconds,
     * under IMAGE_DIRECTORY in external storage. The directory is created if needed. The media
     * scanner is told about the file so gallery apps list it. Returns the absolute path, or an
     * empty string when creating or writing the file throws.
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


}
