/*
 * Final sign-up screen: it collects the terms checkbox and, for some station settings, a voucher
 * number, then sends either a registration or an account-migration request, and on success logs
 * the user in and opens the main activity. Inputs are read from the fragment arguments in
 * onCreateView, but the submit path in onClick reloads them from SessionManagement, so the session
 * holds the values that are sent. registration chooses one of six endpoints from the
 * unregistered-user flag, the station type and the station id type, and every choice shares one
 * callback that chains a login request. A progress dialog is created and shown in onAttach,
 * dismissed in onCreateView, and reused around the network calls. Click listeners stay bound only
 * between onResume and onPause.
 */
package com.cydelin.mobileapps.sign_up;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.DataMigration;
import com.cydelin.mobileapps.api.LoginApi;
import com.cydelin.mobileapps.api.SignUpApi;
import com.cydelin.mobileapps.api.TermsConditionsApi;
import com.cydelin.mobileapps.pojos.LoginPojo;
import com.cydelin.mobileapps.pojos.SignUpVerificationOTP;
import com.cydelin.mobileapps.pojos.TermsNconditionsPojo;
import com.cydelin.mobileapps.pojos.Userdetail;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must implement OnStepFiveListener, or onAttach throws; as a click listener it
 * handles only the back arrow and the enabled submit button.
 */
public class SignUpStepFiveFragment extends Fragment implements View.OnClickListener{
    /**
     * Keys for the two generic values stored by newInstance; onCreateView reads its real inputs
     * under other keys, such as "Email".
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private ImageView prev_arrow;

    /**
     * Set in onAttach and cleared in onDetach; onClick submits only while it is non-null.
     */
    private OnStepFiveListener mListener;
    /**
     * The two buttons act as one control: the checkbox listener makes one of them visible and
     * hides the other, and only next_enabled gets a click listener.
     */
    private Button next_enabled;
    private Button next_disabled;
    CheckBox check_box;
    TextView termsConditions;
    private TextView stepFiveView;
    /**
     * Form values for the API, first filled from the arguments and then overwritten from the
     * session when submit is tapped; userNameforApi is set only for existing accounts, to the
     * session user id.
     */
    String userNameforApi,passVal,confirmPassVal,email,phValue,dobVal,firstNameVal,lastNameVal,postalVal,artistVal;

    private String mParam1;
    private String mParam2;
    String userNamevalue;
    int genderVal;
    boolean isPlaying;
    /**
     * Built with the context passed to onAttach and shown at once, so it must exist before
     * onCreateView dismisses it.
     */
    private ProgressDialog progress;
    boolean UserDetailsExits;
    private SessionManagement mSession;
    private TextView headLine3,headLine2,prev_text,headLine4;
    String security_ques,security_ans;
    private String android_id;
    EditText voucherNumber;
    TextInputLayout voucherNumber_label;
    String voucherNumberValue;
    /**
     * Extra profile fields, loaded only when the station type is "2" and the station id type is
     * "31" or "30".
     */
    String MotorCycle,DealershipDet,addressOne,addressTwo,state,City,eventList;
    Boolean isHog;
    Boolean isLicense;
    Boolean isReceiveEmail;
    int OwnerID;
    String motorPurchase;
    public SignUpStepFiveFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SignUpStepFiveFragment.
     */
    public static SignUpStepFiveFragment newInstance(String param1, String param2) {
        SignUpStepFiveFragment fragment = new SignUpStepFiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.signup_last, container, false);
        // Hides the dialog that onAttach showed; the fragment lifecycle runs onAttach before
        // onCreateView, so progress is already set here.
        progress.dismiss();

        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        termsConditions = rootView.findViewById(R.id.terms_conditions);
        check_box = rootView.findViewById(R.id.check_box);
        prev_arrow = rootView.findViewById(R.id.prev_arrow);
        next_disabled = rootView.findViewById(R.id.next_disabled);
        next_enabled = rootView.findViewById(R.id.next_enabled);
        headLine2 = rootView.findViewById(R.id.headLine2);
        headLine3 = rootView.findViewById(R.id.headLine3);
        headLine4 = rootView.findViewById(R.id.headLine4);
        stepFiveView = rootView.findViewById(R.id.stepFiveText);
        stepFiveView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        voucherNumber = rootView.findViewById(R.id.voucherNumber);
        voucherNumber_label = rootView.findViewById(R.id.voucherNumber_label);


        // Values passed in by earlier steps; unlike onCreate, this code does not check
        // getArguments() for null.
        phValue = getArguments().getString("mobileWithISDCode");
        userNamevalue = getArguments().getString("userName");
        passVal = getArguments().getString("Password");
        confirmPassVal = getArguments().getString("ConfirmPassword");
        email = getArguments().getString("Email");
        firstNameVal = getArguments().getString("FirstName");
        lastNameVal = getArguments().getString("LastName");
        genderVal = getArguments().getInt("GenderID");
        dobVal = getArguments().getString("Birthdate");
        postalVal = getArguments().getString("PostalCode");
        security_ques = getArguments().getString("SecurityQuestion");
        security_ans = getArguments().getString("SecurityAnswer");
        mSession = new SessionManagement(getActivity());
        // Station type "2" with station id type "31" or "30" decides which extra fields load,
        // which headline text shows and whether the voucher field is visible; registration uses
        // the same split to pick its endpoint.
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                addressOne = mSession.getFragAddress1();
                addressTwo = mSession.getFragAddress2();
                state = mSession.getFragState();
                City = mSession.getFragCity();
                email = mSession.getFragEmail();
                eventList = mSession.getFrgEventslist();
                System.out.println("User Details0:  " + addressOne + " " + addressTwo + " " + state + " " + City + " " + email + "* " + eventList);
                System.out.println("User Details111:  " + eventList);
                isHog = mSession.getHOGVAL();
                isLicense = mSession.getLICENSE();
                isReceiveEmail = mSession.getReceiveEmail();
                OwnerID = mSession.getOwner();
                motorPurchase = mSession.getMotorPurchase();
                System.out.println("User Details1:  " + addressOne + " " + addressTwo + " " + state + " " + City);
                // The voucher field is shown and watched only for the app nick name "RUSA"; in the
                // other cases the voucher comes from the arguments instead.
                if (getString(R.string.app_nick_name).equals("RUSA")) {
                    headLine3.setText("You’re now entered to win prizes as part of the Rolling USA campaign! We’ll see you at the Rally, and ride safe!");
                    voucherNumber_label.setVisibility(View.VISIBLE);
                    // The watcher copies the typed voucher into voucherNumberValue, but only when
                    // the station id type is "30".
                    voucherNumber.addTextChangedListener(stepFourTextWatcher);
                } else {
                    headLine3.setText("You’re now entered to win prizes as part of the Rolling Laconia campaign! We’ll see you in Laconia, and ride safe!");
                    voucherNumber_label.setVisibility(View.GONE);
                    voucherNumberValue = getArguments().getString("VoucherNumber");
                }
            } else {
                headLine3.setText("You’re now entered to win prizes as part of the Rolling Daytona campaign! We’ll see you in Daytona, and ride safe!");
                voucherNumber_label.setVisibility(View.GONE);
                voucherNumberValue = getArguments().getString("VoucherNumber");
            }
            MotorCycle = mSession.getMOTORCYCLE();
            DealershipDet = mSession.getDealership();
            System.out.println("User Details111motor:  " + motorPurchase);
            System.out.println("User Details111motor:  " + DealershipDet);
            // For station type "2" both extra headlines are hidden.
            headLine2.setVisibility(View.GONE);
            headLine4.setVisibility(View.GONE);
        }else {
            // Outside station type "2" there is no voucher field, and the artist name argument is
            // read in its place.
            voucherNumber_label.setVisibility(View.GONE);
            artistVal = getArguments().getString("ArtistName");
        }

        // Underlines the whole label and colours it grey; both spans run from 0 to the text
        // length, so an empty label gets spans of zero length.
        SpannableString content = new SpannableString(termsConditions.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, termsConditions.getText().toString().length(), 0);
        content.setSpan(new ForegroundColorSpan(Color.GRAY),0, termsConditions.getText().toString().length(), 0);
        termsConditions.setText(content);
        // Tapping the label fetches the contest rules and shows them in a dialog.
        termsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contestRules();
            }
        });

        // The device ANDROID_ID, sent with the login request that follows a successful sign-up.
        android_id =  Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        // getUnRegisteredUser() false means an existing account: the button reads "Update" and
        // registration calls the DataMigration endpoints rather than SignUpApi.
        if (!mSession.getUnRegisteredUser()) {
            next_disabled.setText("Update");
            next_enabled.setText("Update");
        } else {
            next_disabled.setText("Sign Up");
            next_enabled.setText("Sign Up");
        }
        // Shows the enabled button only while the box is checked; check_box.isChecked() here reads
        // the same value as the isChecked parameter.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (check_box.isChecked()) {
                    next_enabled.setVisibility(View.VISIBLE);
                    next_disabled.setVisibility(View.GONE);
                } else {
                    next_disabled.setVisibility(View.VISIBLE);
                    next_enabled.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }
    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.prev_arrow:
                    // Passes a new instance of this fragment to the host's onBackPressed, and the
                    // host handles the navigation.
                    mListener.onBackPressed(new SignUpStepFiveFragment());
                    SignUpStepFourFragment fragment = new SignUpStepFourFragment();
                    fragment.setArguments(new Bundle());
                    break;

                case R.id.next_enabled:


                    // Runs only while attached. Values are reread from the session, so data saved
                    // there by earlier steps replaces what onCreateView took from the arguments.
                    if (null != mListener) {
                        phValue =  mSession.getFragPhone();
                        userNamevalue = mSession.getFragUsername();
                        passVal = mSession.getFragPassword();
                        confirmPassVal = mSession.getFragConPassword();
                        firstNameVal = mSession.getFragFirstname();
                        lastNameVal = mSession.getFragLastname();
                        genderVal = (mSession.getFragGender());
                        dobVal = mSession.getFragDob();
                        email = mSession.getFragEmail();
                        postalVal = mSession.getFragPostalcode();
                        // Same split as in onCreateView. For station id type "31" or "30" the
                        // security question and answer are not reloaded, because registration
                        // sends empty strings for them on that path.
                        if (mSession.getStationType().equals("2")) {
                            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                                addressOne = mSession.getFragAddress1();
                                addressTwo = mSession.getFragAddress2();
                                state = mSession.getFragState();
                                City = mSession.getFragCity();
                                isHog = mSession.getHOGVAL();
                                isLicense = mSession.getLICENSE();
                                isReceiveEmail = mSession.getReceiveEmail();
                                OwnerID = mSession.getOwner();
                                motorPurchase = mSession.getMotorPurchase();
                                eventList = mSession.getFrgEventslist();
                                System.out.println("User Details1:  " + addressOne + " " + addressTwo + " " + state + " " + City);
                            } else {
                                security_ques = mSession.getFragQuestion();
                                security_ans = mSession.getFragAnswer();
                            }
                            MotorCycle = mSession.getMOTORCYCLE();
                            // The session voucher may still be replaced in registration by the
                            // typed value when the station id type is "30".
                            voucherNumberValue = mSession.getVoucherNumber();
                            DealershipDet = mSession.getDealership();
                        }
                        else {
                            security_ques = mSession.getFragQuestion();
                            security_ans = mSession.getFragAnswer();
                            artistVal = mSession.getFragArtist();
                        }
                        // Sends the request; every result is handled asynchronously in
                        // signUpCallback.
                        registration();
                    }
                    break;
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates and shows the blocking dialog before any view exists; the title is the loyalty
        // name from the shared session.
        progress =new ProgressDialog(context);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        progress.show();
        // Keeps the host as the listener, or fails fast with a RuntimeException if it does not
        // implement the interface.
        if (context instanceof OnStepFiveListener) {
            mListener = (OnStepFiveListener) context;
        } else {
            throw new RuntimeException(context.toString()
                   + " must implement OnFragmentInteractionListener");
        }
    }

    //Calling Signup Api
    public void registration() {

        // For station id type "30" the trimmed text in the field replaces the voucher loaded in
        // onClick, so typing " A12 " sends "A12".
        if (mSession.getStationIdType().equals("30")) {
            voucherNumberValue = voucherNumber.getText().toString().trim();
            System.out.println("User DetailsvoucherNumberValue:  " + voucherNumberValue);
        }
        System.out.println("User Details:  " + userNameforApi + " " + phValue + " " + userNamevalue + " " +
                firstNameVal + " " + lastNameVal + " " + email + " " + "1 " + dobVal + " " + postalVal + " " + MotorCycle + " " + voucherNumberValue + " " + DealershipDet + " " + security_ques + " " + addressOne + " " + addressTwo + " " + state + " " + City + " " + isHog + " " + isLicense + " " + isReceiveEmail + " " + OwnerID + " " + motorPurchase);
        // Shown again for the request; each branch of the callback dismisses it.
        progress.show();
        // Shared by all six endpoints. On success it shows the status text and then logs in with
        // the same username and password plus the device id.
        Callback signUpCallback = new Callback<SignUpVerificationOTP>() {
            @Override
            public void onResponse(Call<SignUpVerificationOTP> call, Response<SignUpVerificationOTP> response) {
                if (response.isSuccessful()) {
                    progress.dismiss();
                    // This treats the body of a successful response as non-null.
                    Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                    LoginApi apiService =
                            ApplicationDelegate.getClient().create(LoginApi.class);
                    // Logs in with the credentials just registered, so the user does not have to
                    // sign in by hand.
                    Call<LoginPojo> callLogin = apiService.postUser(userNamevalue, passVal, android_id);
                    callLogin.enqueue(new Callback<LoginPojo>() {
                        @Override
                        public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                            if (response.isSuccessful()) {
                                progress.dismiss();
                                // Status code 1 counts as a successful login; any other code shows
                                // the status text and sets ApplicationDelegate.isLoginSuccessful
                                // to false.
                                if (response.body().getResult().getStatusCode() == 1) {
                                    // Of each Set-Cookie header that starts with the checked
                                    // prefix, keeps only the part before the first semicolon and
                                    // stores it with ";" added. A header "<prefix>=abc; path=/" is
                                    // stored as "<prefix>=abc;". If several headers match, the
                                    // last one stored wins.
                                    List<String> cookieList = response.headers().values("Set-Cookie");
                                    for (String cookie : cookieList) {
                                        if (cookie.toString().startsWith(".mixerAuth")) {
                                            String Cookie = cookie.toString();
                                            String abc = Cookie.indexOf(";") >= 0 ? Cookie.substring(0, Cookie.indexOf(";")) : Cookie;
                                            SessionManagement session = new SessionManagement(getActivity());
                                            session.storeCookie(abc + ";");
                                        }
                                    }
                                    Userdetail userdetail = new Userdetail();
                                    userdetail.setUserName(response.body().getUserdetail().getUserName());

                                    mSession.storeUserName(response.body().getUserdetail().getUserName());
                                    mSession.storeUserId(response.body().getUserdetail().getUserID());
                                    mSession.storeEmail(response.body().getUserdetail().getEmail());
                                    // A null thumbnail path is stored as an empty string.
                                    mSession.storeThumpath(response.body().getUserdetail().getPhotoThumbPath() == null ? "" : response.body().getUserdetail().getPhotoThumbPath());
                                    UserDetailsExits = response.body().isUserDetailsExits();
                                    Toast.makeText(getActivity(), " " + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                    Log.e("android_id", android_id);
                                    // Resets the saved step and the motorcycle, dealership and
                                    // event values, so a later sign-up does not pick up this one's
                                    // data.
                                    mSession.storeFragState("0");
                                    mSession.setMOTORCYCLE("0");
                                    mSession.setDealership("0");
                                    mSession.setFrgEventslist("");
                                    BottomNavigationPreLogin.isPlaying = isPlaying;
                                    // The new activity is told the play state, whether user
                                    // details exist, the user name and thumbnail, and the login
                                    // flag.
                                    Intent myIntent = new Intent(getActivity(), BottomNavigationPreLogin.class);
                                    myIntent.putExtra("play", isPlaying);
                                    myIntent.putExtra("UserDetailsExits", response.body().isUserDetailsExits());
                                    myIntent.putExtra("UserName", response.body().getUserdetail().getUserName());
                                    myIntent.putExtra("isLoginSuccessful", ApplicationDelegate.isLoginSuccessful);
                                    myIntent.putExtra("PhotoThumbPath", response.body().getUserdetail().getPhotoThumbPath());
                                    // NEW_TASK with CLEAR_TASK removes the sign-up screens from
                                    // the back stack, so Back cannot return to them.
                                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // Creates the login session before the activity starts.
                                    mSession.createLoginSession(response.body().getUserdetail().getUserName());

                                    startActivity(myIntent);


                                    Toast.makeText(getActivity(), " " + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                } else {
                                    progress.dismiss();
                                    ApplicationDelegate.isLoginSuccessful = false;
                                    Toast.makeText(getActivity(), " " + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                // A non-2xx login reply shows only the transport message.
                                progress.dismiss();
                                // An unsuccessful response has no parsed body
                                Toast.makeText(getActivity(), " Error occured while connecting to server" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginPojo> call, Throwable t) {
                            progress.dismiss();
                            Toast.makeText(getActivity(), " Error occured while connecting to server" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Runs after any sign-up response, so the dialog is already gone while the chained
                // login request is pending.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SignUpVerificationOTP> call, Throwable t) {
                // A network failure shows a generic error and leaves the user on this screen to
                // try again.
                progress.dismiss();
                Toast.makeText(getActivity(), " Error occured while connecting to server", Toast.LENGTH_SHORT).show();
            }
        };

        // Existing accounts go to DataMigration with the session user id as the first argument,
        // and new users go to SignUpApi. Each then splits on station type "2" and station id type
        // "31"/"30", which gives six calls, each wrapping signUpCallback in a ClientCallback bound
        // to this fragment's context.
        if (!mSession.getUnRegisteredUser()) {
            if(!mSession.getUnRegisteredUser()){
                userNameforApi=mSession.getUserID();
            }  if (mSession.getStationType().equals("2")) {
                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                    // On the "31"/"30" path, empty strings are passed where the other station call
                    // sends the security question and answer, and the address, flags, owner,
                    // purchase and events are sent in addition.
                    ApplicationDelegate.getClient().create(DataMigration.class).dataMigrationStationTypeLaconia(userNameforApi, phValue, userNamevalue,
                                    passVal, confirmPassVal, firstNameVal, lastNameVal, email, genderVal, dobVal, postalVal, MotorCycle,
                                    voucherNumberValue, DealershipDet, "", "", addressOne, addressTwo, state, City, isHog,
                                    isLicense, isReceiveEmail, OwnerID, motorPurchase, eventList, "").enqueue(new ClientCallback<>(getContext(), signUpCallback));
                } else {
                    ApplicationDelegate.getClient().create(DataMigration.class).dataMigrationStationType(userNameforApi, phValue, userNamevalue,
                            passVal, confirmPassVal, firstNameVal, lastNameVal, email, genderVal, dobVal, postalVal, MotorCycle,
                            voucherNumberValue, DealershipDet, security_ques, security_ans, "").enqueue(new ClientCallback<>(getContext(), signUpCallback));
                }
            } else {
                // Outside station type "2" the artist name and the security question and answer
                // are sent in place of the station fields.
                ApplicationDelegate.getClient().create(DataMigration.class).dataMigration(userNameforApi, phValue, userNamevalue,
                        passVal, confirmPassVal, firstNameVal, lastNameVal, email, genderVal, dobVal, postalVal,
                        artistVal, security_ques, security_ans).enqueue(new ClientCallback<>(getContext(), signUpCallback));
            }
        } else {
            if (mSession.getStationType().equals("2")) {
                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                    // The same three-way split as above, for new users, without the session user
                    // id.
                    ApplicationDelegate.getClient().create(SignUpApi.class).registrtationStationTypeLaconia(
                                    phValue, userNamevalue, passVal, confirmPassVal, firstNameVal, lastNameVal, email, genderVal,
                                    dobVal, postalVal, MotorCycle, voucherNumberValue, DealershipDet, "", "", addressOne, addressTwo,
                                    state, City, isHog, isLicense, isReceiveEmail, OwnerID, motorPurchase, eventList, "").enqueue(new ClientCallback<>(getContext(), signUpCallback));

                } else {
                    ApplicationDelegate.getClient().create(SignUpApi.class).registrtationStationType(
                                    phValue, userNamevalue, passVal, confirmPassVal, firstNameVal, lastNameVal, email, genderVal,
                                    dobVal, postalVal, MotorCycle, voucherNumberValue, DealershipDet, security_ques, security_ans, "").enqueue(new ClientCallback<>(getContext(), signUpCallback));
                }
            }else {
                ApplicationDelegate.getClient().create(SignUpApi.class).registrtation(phValue, userNamevalue, passVal, confirmPassVal, firstNameVal, lastNameVal,
                        email, genderVal, dobVal, postalVal, artistVal, security_ques, security_ans).enqueue(new ClientCallback<>(getContext(), signUpCallback));
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener, so onClick stops submitting, and drops two view references.
        mListener = null;

        prev_arrow = null;
        next_enabled = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound here and removed in onPause, so taps are handled only while the fragment is in the
        // foreground.
        prev_arrow.setOnClickListener(this);
        next_enabled.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        prev_arrow.setOnClickListener(null);
        next_enabled.setOnClickListener(null);
    }

    /**
     * Only onTextChanged acts, keeping the voucher value in step with every edit when the station
     * id type is "30".
     */
    private TextWatcher stepFourTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {


            if (mSession.getStationIdType().equals("30")) {
                voucherNumberValue = voucherNumber.getText().toString().trim();
            }
        }

        public void afterTextChanged(Editable s) {


        }
    };

    private TextView terms,close;
    private AlertDialog termsAlertDialog;
    /**
     * Builds a dialog that cannot be cancelled, so the close text is its only way to dismiss. The
     * given HTML is rendered into the terms view and its links can be tapped.
     */
    private void termsDialog(String pojoTermsCondition) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View alertDialog_One = li.inflate(R.layout.terms_conditions, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setView(alertDialog_One);
        terms = alertDialog_One.findViewById(R.id.terms);
        close = alertDialog_One.findViewById(R.id.close);
        termsAlertDialog = alertDialogBuilder.create();
        termsAlertDialog.setCancelable(false);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                termsAlertDialog.dismiss();
            }
        });
        Spanned termsCondition;
        // From API level N the call takes FROM_HTML_MODE_LEGACY; older levels use the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            termsCondition=Html.fromHtml(pojoTermsCondition,Html.FROM_HTML_MODE_LEGACY);
        } else {
            termsCondition=Html.fromHtml(pojoTermsCondition);
        }

        // set dialog message
        terms.setText(termsCondition);
        // Lets links inside the rendered HTML respond to taps.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        // show it
        termsAlertDialog.show();
    }

    /**
     * Fetches the terms text and opens the dialog only when the HTTP call succeeds and the status
     * code is 1; any other result, including a failure, shows nothing.
     */
    private void contestRules() {
        Call<TermsNconditionsPojo> termsCall = ApplicationDelegate.getClient().create(TermsConditionsApi.class).termsConditions();
        termsCall.enqueue(new Callback<TermsNconditionsPojo>() {
            @Override
            public void onResponse(Call<TermsNconditionsPojo> call, Response<TermsNconditionsPojo> response) {

                if (response.isSuccessful() && response.body().getResult().getStatusCode() == 1) {
                    termsDialog(response.body().getTermAndCondition());
                }
            }

            @Override
            public void onFailure(Call<TermsNconditionsPojo> call, Throwable t) {
            }
        });

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnStepFiveListener {
        /**
         * Called from the back arrow with a new instance of this fragment.
         */
        void onBackPressed(Fragment nextFragemt);
        void onNextPressed(Fragment nextFragment);
    }
}
