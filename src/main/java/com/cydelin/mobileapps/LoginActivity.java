/*
 * Runs the login screen. It reads playback and counter extras from the launching intent, then
 * shows either the sign-up header or a plain title depending on stored station settings. On submit
 * it checks connectivity and non-empty fields, then posts the credentials and the stored push
 * registration id through Retrofit. A successful reply saves the auth cookie and the user profile
 * into the session, then opens mobile verification or the main navigation screen and forwards the
 * extras. onResume loads regId from preferences, so it runs before any submit can send it.
 */
package com.cydelin.mobileapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.LoginApi;
import com.cydelin.mobileapps.api.Store;
import com.cydelin.mobileapps.custom_components.AsteriskPasswordTransformationMethod;
import com.cydelin.mobileapps.forgot_password.ForgotPassword;
import com.cydelin.mobileapps.pojos.LoginPojo;
import com.cydelin.mobileapps.pojos.Userdetail;
import com.cydelin.mobileapps.sign_up.SignUpMobileVerification;
import com.cydelin.mobileapps.utils.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Main3Activity";
    Button submit_button;
    EditText userName, password;
    ImageView userName_icon, password_icon;
    TextView forgotPassword, signUp, error_username, error_password, sign_up_here;
    Validations validations;
    Store store;
    /**
     * Push registration id loaded by displayFirebaseRegId on every resume; it is null when none is
     * stored and is sent unchanged with the login call.
     */
    String regId;
    /**
     * Counter taken from the "count" extra and forwarded to the main screen; it stays 0 when the
     * activity starts without extras.
     */
    int count_login;
    private String android_id;

    private ProgressDialog progress;
    private SessionManagement mSession;
    boolean unRegisteredUser;
    /**
     * Copy of the response's isUserDetailsExits flag, set on each login with status code 1.
     */
    boolean UserDetailsExits;
    LinearLayout signup_laout, login_title_layout;
    TextView login_title;
    /**
     * Filled from the "isPlayingButton" extra; the value forwarded at navigation is read again
     * from the intent with a default of 0.
     */
    int isPlayingButton;
    String headerValue;
    /**
     * Playback flag from the "play" extra, defaulting to false; it is forwarded to the main screen
     * and also changed by setPlayPause.
     */
    private boolean isPlaying = false;
    /**
     * userNameforApi comes from the "UserID" extra, and url is passed on to the main screen
     * unchanged.
     */
    String userNameforApi, url;
    private SimpleExoPlayer exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        signUp = (TextView) findViewById(R.id.sign_up_text);
        forgotPassword = (TextView) findViewById(R.id.forgot_password_text);
        userName = (EditText) findViewById(R.id.userName_login);
        password = (EditText) findViewById(R.id.password_id_login);
        userName_icon = (ImageView) findViewById(R.id.username_icon_login);
        password_icon = (ImageView) findViewById(R.id.password_icon_login);
        error_username = (TextView) findViewById(R.id.error_text);
        error_password = (TextView) findViewById(R.id.erroe_password);
        submit_button = (Button) findViewById(R.id.submit_button_login);
        signup_laout = findViewById(R.id.signup_laout);
        login_title_layout = findViewById(R.id.login_title_layout);
        login_title = findViewById(R.id.login_title);
        sign_up_here = findViewById(R.id.sign_up_here);
        mSession = new SessionManagement(this);

        // The dialog cannot be cancelled by the user, so each branch of onClick that shows it must
        // also dismiss it.
        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);


        // The sign-up layouts appear only when the station type is "2" and the station id type is
        // "30"; every other combination shows the plain title instead. Both getters must return
        // non-null values because equals is called on them.
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("30")) {
                signup_laout.setVisibility(View.VISIBLE);
                login_title_layout.setVisibility(View.VISIBLE);
                login_title.setVisibility(View.GONE);
            } else {
                signup_laout.setVisibility(View.GONE);
                login_title_layout.setVisibility(View.GONE);
                login_title.setVisibility(View.VISIBLE);
            }
        } else {
            signup_laout.setVisibility(View.GONE);
            login_title_layout.setVisibility(View.GONE);
            login_title.setVisibility(View.VISIBLE);
        }

        // The underline span runs from 0 to the text length, so the whole label is underlined and
        // it reads as a link.
        SpannableString spannableString1 = new SpannableString(sign_up_here.getText().toString());
        spannableString1.setSpan(new UnderlineSpan(), 0, sign_up_here.getText().toString().length(), 0);
        sign_up_here.setText(spannableString1);
        // Opening sign-up marks the user as unregistered and clears both fields, so the entered
        // credentials are not still there when the user comes back.
        sign_up_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSession.setUnRegisteredUser(true);
                userName.setText("");
                password.setText("");
                Intent forgot = new Intent(LoginActivity.this, SignUpMobileVerification.class);
                startActivity(forgot);
            }
        });

        getSupportActionBar().hide();
        // The device id is read once here and written to the error log.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        Log.e("deviceId", android_id);
        validations = new Validations();

        store = new Store();

        // Without extras the playback fields keep their defaults: isPlaying false, count 0 and url
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userNameforApi = extras.getString("UserID");
            url = getIntent().getStringExtra("url");
            isPlayingButton = extras.getInt("isPlayingButton");
            count_login = extras.getInt("count");
            isPlaying = getIntent().getBooleanExtra("play", false);
            url = getIntent().getStringExtra("url");
        }

        // Hides the soft keyboard for the windows that hold the username and password fields, so
        // the form opens without it.
        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(userName.getWindowToken(), 0);
        InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(password.getWindowToken(), 0);

        SpannableString spannableString = new SpannableString(signUp.getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, signUp.getText().toString().length(), 0);
        signUp.setText(spannableString);
        SpannableString spannableString2 = new SpannableString(forgotPassword.getText().toString());
        spannableString2.setSpan(new UnderlineSpan(), 0, forgotPassword.getText().toString().length(), 0);
        forgotPassword.setText(spannableString2);

        // The activity itself is the submit button's listener, so onClick below serves only that
        // button; the text links get their own listeners.
        submit_button.setOnClickListener(this);

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSession.setUnRegisteredUser(true);
                userName.setText("");
                password.setText("");
                Intent forgot = new Intent(LoginActivity.this, SignUpMobileVerification.class);
                startActivity(forgot);
            }
        });

        // Forgot password clears both fields but leaves the unregistered flag as it was, unlike
        // the two sign-up links.
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userName.setText("");
                password.setText("");
                Intent forgot = new Intent(LoginActivity.this, ForgotPassword.class);
                startActivity(forgot);
            }
        });

        // Masks the password characters with asterisks while the user types.
        password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        final SharedPreferences pref = getApplication().getSharedPreferences("Sterming_Utility", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();

    }


    /**
     * Loads the stored push registration id from the "ah_firebase" preferences into regId, which
     * becomes null when the key is absent.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        regId = pref.getString("regId", null);
        Log.e("Firebase", "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId)) {
        }
    }

    @Override
    public void onClick(View view) {

        // With no connection the user gets a toast, and no dialog or request is started.
        boolean available = checkInternetConnections();

        if (!available) {
            Toast.makeText(getApplicationContext(), "No internet connection available.  Please check and try again.", Toast.LENGTH_LONG).show();
        } else {

            // The dialog opens before validation, so both empty-field branches below dismiss it
            // again.
            progress.show();
            // The emptiness check uses the raw text, so a username of only spaces passes here and
            // is sent after trimming.
            if (!userName.getText().toString().isEmpty()) {
                error_username.setVisibility(View.GONE);
                if (!password.getText().toString().isEmpty()) {

                    error_password.setVisibility(View.GONE);
                    // The username is trimmed before sending, while the password and regId are
                    // passed exactly as they are.
                    Call<LoginPojo> call = ApplicationDelegate.getClient().create(LoginApi.class).postUser(userName.getText().toString().trim(), password.getText().toString(), regId);
                    // enqueue returns at once, and Retrofit delivers the callbacks on the main
                    // thread, so they can touch the views directly.
                    call.enqueue(new Callback<LoginPojo>() {
                        @Override
                        public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                            final LoginPojo responseData = response.body();
                            // isSuccessful covers HTTP 2xx only. Inside it, a result status code
                            // of 1 marks an accepted login, and any other code marks a rejection.
                            if (response.isSuccessful()) {

                                if (response.body().getResult().getStatusCode() == 1) {
                                    progress.dismiss();
                                    // values returns every Set-Cookie header in order; when there
                                    // are none the loop is skipped and no cookie is stored.
                                    for (String setcookie : response.headers().values("Set-Cookie")) {
                                        System.out.println("*********set-Cookie:***********");

                                        // Keep only the auth cookie's name=value part
                                        if (setcookie.toString().startsWith(".mixerAuth")) {
                                            String CookiesavedVal = setcookie.toString();
                                            // Cuts the header at its first ';', keeping only
                                            // name=value. For example ".mixerAuth=abc; path=/;
                                            // HttpOnly" becomes ".mixerAuth=abc", which is stored
                                            // as ".mixerAuth=abc;". A header without ';' is kept whole.
                                            int cookieEnd = CookiesavedVal.indexOf(";");
                                            String MYCOOKIe = cookieEnd >= 0 ? CookiesavedVal.substring(0, cookieEnd) : CookiesavedVal;
                                            new SessionManagement(LoginActivity.this).storeCookie(MYCOOKIe + ";");

                                        }
                                    }


                                    System.out.println("*********Get-Cookie:***********");

                                    // The fields are cleared before leaving, so navigating back
                                    // does not show the credentials.
                                    userName.setText("");
                                    password.setText("");
                                    Userdetail userDetailsPojo = new Userdetail();
                                    userDetailsPojo.setPhotoThumbPath(response.body().getUserdetail().getPhotoThumbPath());
                                    userDetailsPojo.setFirstName(response.body().getUserdetail().getFirstName());
                                    userDetailsPojo.setLastName(response.body().getUserdetail().getLastName());
                                    userDetailsPojo.setAddress1(response.body().getUserdetail().getAddress1());
                                    userDetailsPojo.setAddress2(response.body().getUserdetail().getAddress2());
                                    userDetailsPojo.setBirthDateFormated(response.body().getUserdetail().getBirthDateFormated());
                                    userDetailsPojo.setOtherPhone(response.body().getUserdetail().getOtherPhone());
                                    userDetailsPojo.setMobileNumber(response.body().getUserdetail().getMobileNumber());
                                    userDetailsPojo.setArtistName(response.body().getUserdetail().getArtistName());
                                    userDetailsPojo.setEmail(response.body().getUserdetail().getEmail());
                                    userDetailsPojo.setArtistName(response.body().getUserdetail().getArtistName());
                                    userDetailsPojo.setCity(response.body().getUserdetail().getCity());
                                    userDetailsPojo.setPostalCode(response.body().getUserdetail().getPostalCode());
                                    userDetailsPojo.setStateID(response.body().getUserdetail().getStateID());
                                    userDetailsPojo.setCountryID(response.body().getUserdetail().getCountryID());
                                    userDetailsPojo.setGenderID(response.body().getUserdetail().getGenderID());
                                    userDetailsPojo.setUserName(response.body().getUserdetail().getUserName());

                                    // These session values are what later screens read, and they
                                    // are written before the next activity starts.
                                    mSession.storeUserName(response.body().getUserdetail().getUserName());
                                    mSession.storeFragFirstname(response.body().getUserdetail().getFirstName());
                                    mSession.storeFragLastname(response.body().getUserdetail().getLastName());
                                    mSession.storeUserId(response.body().getUserdetail().getUserID());
                                    mSession.storeEmail(response.body().getUserdetail().getEmail());
                                    mSession.storeFragGender(response.body().getUserdetail().getGenderID());
                                    mSession.storeFragDob(response.body().getUserdetail().getBirthDateFormated());
                                    // A null thumbnail path is stored as an empty string, so the
                                    // session never holds null for it.
                                    mSession.storeThumpath(response.body().getUserdetail().getPhotoThumbPath()!= null? response.body().getUserdetail().getPhotoThumbPath():"");

                                    UserDetailsExits = response.body().isUserDetailsExits();

                                    Toast.makeText(((getApplicationContext())), " " + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();


                                    // A mobile number of "-1" sends the user to mobile
                                    // verification with status "save", marked as registered.
                                    // getMobileNumber must not be null, since equals is called on
                                    // it.
                                    if (response.body().getUserdetail().getMobileNumber().equals("-1")) {

                                        mSession.setUnRegisteredUser(false);
                                        Intent forgot = new Intent(LoginActivity.this, SignUpMobileVerification.class);
                                        forgot.putExtra("status", "save");
                                        startActivity(forgot);
                                    } else {

                                        // The static flag is set before startActivity, so the main
                                        // screen can read it as soon as it is created.
                                        BottomNavigationPreLogin.isPlaying = isPlaying;
                                        Intent intent = new Intent(LoginActivity.this, BottomNavigationPreLogin.class);
                                        intent.putExtra("play", isPlaying);
                                        intent.putExtra("url", url);
                                        intent.putExtra("UserDetailsExits", response.body().isUserDetailsExits());
                                        intent.putExtra("UserName", response.body().getUserdetail().getUserName());
                                        intent.putExtra("isLoginSuccessful", ApplicationDelegate.isLoginSuccessful);
                                        intent.putExtra("count", count_login);
                                        intent.putExtra("url", url);
                                        intent.putExtra("PhotoThumbPath", response.body().getUserdetail().getPhotoThumbPath());
                                        // NEW_TASK together with CLEAR_TASK removes this screen
                                        // and all earlier ones from the task, so Back from the
                                        // main screen cannot return to the login.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // The login session is created with the returned user name
                                        // before the main screen opens.
                                        mSession.createLoginSession(response.body().getUserdetail().getUserName());
                                        intent.putExtra("isPlayingButton", getIntent().getIntExtra("isPlayingButton", 0));
                                        startActivity(intent);
                                    }


                                } else {
                                    // A rejected login resets the shared success flag and shows
                                    // the server's description; the fields keep their contents so
                                    // the user can retry.
                                    progress.dismiss();
                                    ApplicationDelegate.isLoginSuccessful = false;
                                    Toast.makeText(((getApplicationContext())), " " + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // For a non-2xx reply the loading dialog is closed first, and then
                                // the base activity's showProgressDialog runs.
                                progress.dismiss();
                                showProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginPojo> call, Throwable t) {
                            // A transport failure dismisses the dialog and shows a short message.
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), "Login failed. Please check your connection and try again.", Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    // Only the password error is shown here, because the username error was
                    // already hidden above.
                    progress.dismiss();
                    error_password.setVisibility(View.VISIBLE);

                }

            } else {
                progress.dismiss();
                //empty username
                error_username.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; then the fields are cleared and the pre-login screen
        // opens with count 1.
        super.onBackPressed();
        userName.setText("");
        password.setText("");
        Intent in = new Intent(this, Pre_Login_Activity.class);
        in.putExtra("count", 1);
        // The flag is read under the "isPlaying" key with a default of false, which is not the
        // "play" key that onCreate reads.
        in.putExtra("isPlaying", getIntent().getBooleanExtra("isPlaying", false));
        startActivity(in);

    }

    /**
     * Keeps the isPlaying field and the player's play-when-ready state in step; exoPlayer must
     * already be set when this is called.
     */
    private void setPlayPause(boolean play) {
        isPlaying = play;
        exoPlayer.setPlayWhenReady(isPlaying);
    }

    /**
     * Most callbacks are empty or only log; the only state that triggers any action is
     * STATE_ENDED.
     */
    private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        // Logs each state change together with the play-when-ready flag before handling the new
        // state.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)  + " playbackState = " + playbackState);
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    Log.i(TAG, "Playback buffering!");
                    break;
                case ExoPlayer.STATE_READY:
                    break;
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    // Pause and rewind so that seeking back does not resume playback
                    setPlayPause(false);
                    exoPlayer.seekTo(0);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        displayFirebaseRegId();
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. A null active network short-circuits to false before the other calls are made.
     */
    public boolean checkInternetConnections() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

}
