/*
 * Drives the first sign-up step, where the user enters a user name and a password twice, plus an
 * email address when the station type is "2" and the station id type is "30" or "31". One
 * TextWatcher on every input field swaps two arrow images, so the clickable red arrow appears only
 * once each required field has text. A tap on it checks the email format and the passwords on the
 * device. It then asks SignUpApi whether the user name, and in email mode the email, is still
 * free, and only then saves the entries in SessionManagement and adds SignUpStepTwoFragment on
 * top. onAttach must have run before any tap, because it builds the progress dialog and binds the
 * host listener that the network callbacks test.
 */
package com.cydelin.mobileapps.sign_up;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Validations;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SignUpApi;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.EmailVerificationPojo;
import com.cydelin.mobileapps.pojos.GetUserProfiles;
import com.cydelin.mobileapps.pojos.UserNameVerificationPojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must implement OnStepOneListener. The fragment is its own click handler, but
 * only for the red next arrow.
 */
public class SignUpStepOneFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * The two arrow images are shown one at a time. Only next_arrow_red is given a click listener,
     * in onResume, so it acts as the enabled next button and next_arrow as the disabled one.
     */
    private ImageView next_arrow, next_arrow_red;
    private TextView stepOneView, userNameErrorMsg;
    EditText username, newPassword, confirmPassword;
    /**
     * The email field and its layout matter only in email mode (station type "2" with id type "30"
     * or "31"). In every other mode the layout is hidden.
     */
    TextInputLayout emailLayout;
    EditText email_flow;
    /**
     * Set in onAttach and cleared in onDetach. The network callbacks return early when it is null,
     * so a reply that arrives after the fragment has detached changes nothing.
     */
    private OnStepOneListener mListener;
    /**
     * Built in onCreate, before onCreateView reads it. Its station type and station id type choose
     * the field rules in every method below.
     */
    private SessionManagement mSession;
    String phValue;
    Validations validations;
    Context context;
    /**
     * Created in onAttach. onClick shows it first, and each rejection or reply path dismisses it
     * again.
     */
    private ProgressDialog progress;
    /**
     * True while the username field has focus. Only the focus listener installed in email mode
     * updates it, so in other modes it stays false.
     */
    boolean isFocus = false;


    /**
     * One watcher serves all four fields. Each callback rereads every field instead of using the
     * changed text s, so it does not matter which field fired.
     */
    private TextWatcher stepOneTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Picks the arrow state from the current field contents. Example: station type "2", id
        // type "30", user name "user1", both passwords filled, email empty: str4 is empty, so
        // next_arrow shows and the red arrow stays hidden.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str1 = username.getText().toString().trim();
            String str2 = newPassword.getText().toString().trim();
            String str3 = confirmPassword.getText().toString().trim();
            String str4 = email_flow.getText().toString().trim();
            if (mSession.getStationType().equals("2")) {
                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                    // While the user types in the email field and the username field is not
                    // focused, the user name copies the email. The watcher is detached around
                    // setText because it is attached to username; without that, each setText would
                    // run onTextChanged again while email still has focus and recurse without end.
                    if(!isFocus && email_flow.hasFocus()){
                        username.removeTextChangedListener(stepOneTextWatcher);
                        username.setText(email_flow.getText().toString().trim());
                        username.addTextChangedListener(stepOneTextWatcher);
                    }
                    // In email mode all four fields are required before the red arrow appears.
                    if (str1.isEmpty() || str2.isEmpty() || str3.isEmpty() || str4.isEmpty()) {
                        next_arrow.setVisibility(View.VISIBLE);
                        next_arrow_red.setVisibility(View.GONE);
                    } else {
                        next_arrow.setVisibility(View.GONE);
                        next_arrow_red.setVisibility(View.VISIBLE);
                    }
                } else if (str1.isEmpty() || str2.isEmpty() ||  str3.isEmpty()) {
                    next_arrow.setVisibility(View.VISIBLE);
                    next_arrow_red.setVisibility(View.GONE);
                } else {
                    next_arrow.setVisibility(View.GONE);
                    next_arrow_red.setVisibility(View.VISIBLE);
                }
            } else if (str1.isEmpty() || str2.isEmpty() || str3.isEmpty()) {
                next_arrow.setVisibility(View.VISIBLE);
                next_arrow_red.setVisibility(View.GONE);
            } else {
                next_arrow.setVisibility(View.GONE);
                next_arrow_red.setVisibility(View.VISIBLE);
            }
        }

        // Repeats the four-field check only in email mode. In the other modes onTextChanged alone
        // sets the arrows.
        public void afterTextChanged(Editable s) {
            String str1 = username.getText().toString().trim();
            String str2 = newPassword.getText().toString().trim();
            String str3 = confirmPassword.getText().toString().trim();
            String str4 = email_flow.getText().toString().trim();
            if (mSession.getStationType().equals("2")) {
                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {

                    if ( str1.isEmpty() || str2.isEmpty() ||  str3.isEmpty() || str4.isEmpty() ) {
                        next_arrow.setVisibility(View.VISIBLE);
                        next_arrow_red.setVisibility(View.GONE);
                    } else {
                        next_arrow.setVisibility(View.GONE);
                        next_arrow_red.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public SignUpStepOneFragment() { }

    /**
     * Stores the two strings in the fragment arguments. onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static SignUpStepOneFragment newInstance(String param1, String param2) {
        SignUpStepOneFragment fragment = new SignUpStepOneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSession = new SessionManagement(getActivity());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated from the signup_three layout. Every findViewById below depends on
        // that layout's ids.
        View view = inflater.inflate(R.layout.signup_three, container, false);

        Bundle bundle = new Bundle();
        phValue = bundle.getString("mobileWithISDCode");
        username = view.findViewById(R.id.username_flow);
        newPassword = view.findViewById(R.id.newPassword);
        confirmPassword = view.findViewById(R.id.confirmPassword);
        next_arrow = view.findViewById(R.id.next_arrow);
        next_arrow_red = view.findViewById(R.id.next_arrow_red);
        stepOneView = view.findViewById(R.id.stepOneText);
        userNameErrorMsg = view.findViewById(R.id.userNameErrorMsg);
        emailLayout = view.findViewById(R.id.emailLayout);
        email_flow = view.findViewById(R.id.email_flow);

        stepOneView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        // Registered users get their fields prefilled from values already in the session.
        // getUserProfile runs asynchronously, so these setText calls use the stored values, not
        // its reply. They run before the watchers are attached, so the prefill does not toggle the
        // arrows; that happens on the next edit.
        if( !mSession.getUnRegisteredUser() ){
            getUserProfile();
            username.setText(mSession.getUserName());
            email_flow.setText(mSession.getEmail());
        }

        // Chooses the mode. Email mode shows the email layout with a hint that the user name may
        // be the email address. Every other case hides the email layout and warns that user names
        // are case-sensitive.
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                userNameErrorMsg.setText("(Must be one word - no spaces - or just use your email address.)");
                emailLayout.setVisibility(View.VISIBLE);

                // The focus tracking is installed only in email mode, where the watcher needs
                // isFocus to decide whether to mirror the email into the user name.
                username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            isFocus = false;
                        }else{
                            isFocus = true;
                        }
                    }
                });


            } else {
                userNameErrorMsg.setText("User name is case-sensitive!");
                emailLayout.setVisibility(View.GONE);
            }
        } else {
            userNameErrorMsg.setText("User name is case-sensitive!");
            emailLayout.setVisibility(View.GONE);
        }

        // The listeners are attached only after the prefill above, and all four fields share the
        // same watcher instance.
        username.addTextChangedListener(stepOneTextWatcher);
        newPassword.addTextChangedListener(stepOneTextWatcher);
        confirmPassword.addTextChangedListener(stepOneTextWatcher);
        email_flow.addTextChangedListener(stepOneTextWatcher);
        validations = new Validations();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //the below lines of code will prevent the keyboard from floating up in the front of the screen when the activity is loaded
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() is non-null here because onCreateView has already returned the view, and its
        // window token is used to close the keyboard.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The click listener is reattached on every resume. onDetach clears next_arrow_red, so
        // this runs again against a freshly created view.
        next_arrow_red.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order: the user name is non-empty, the email format (email mode
        // only), the new password is valid, the confirm password is valid, and the two passwords
        // match. Only then does it query the server. Each local failure dismisses the dialog and
        // shows a toast.
        if (v.getId() == R.id.next_arrow_red) {
            progress.show();
            if (mListener != null) {
                if (!username.getText().toString().isEmpty()) {
                    // The email format is checked only in email mode, on the trimmed text, before
                    // any password rule.
                    if (mSession.getStationType().equals("2") && (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30"))) {
                        if (!validations.isEmailValid(email_flow.getText().toString().trim())) {
                            progress.dismiss();
                            Toast.makeText(getActivity(), "Please provide valid Email \n Mail should be in format of mail@mail.com", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // Both password fields must pass Validations.isPasswordValid. The toast text
                    // states the rule the user is told.
                    if (validations.isPasswordValid(newPassword.getText().toString().trim())) {
                        if (validations.isPasswordValid(confirmPassword.getText().toString().trim())) {
                            // The two passwords are compared on their untrimmed text.
                            if (newPassword.getText().toString().equals(confirmPassword.getText().toString())) {

                                // Sends the trimmed user name to the server. The reply arrives
                                // later on the callback, while the keyboard is hidden right after
                                // the request is queued.
                                ApplicationDelegate.getClient().create(SignUpApi.class).verifyIsUserNameAvailable(username.getText().toString().trim())
                                        .enqueue(new Callback<UserNameVerificationPojo>() {
                                            @Override
                                            public void onResponse(Call<UserNameVerificationPojo> call, Response<UserNameVerificationPojo> response) {
                                                // A reply that arrives after onDetach is dropped
                                                // here, before any view or session access.
                                                if (mListener == null) {
                                                    return;
                                                }
                                                // In email mode the dialog stays up because a second
                                                // request, the email check, follows. In the other
                                                // modes the flow ends with this reply, so the dialog
                                                // is dismissed.
                                                if (response.isSuccessful()) {
                                                    if (mSession.getStationType().equals("2")) {
                                                        if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                                                            //do nothing
                                                        }else{
                                                            progress.dismiss();
                                                        }
                                                    }else{
                                                        progress.dismiss();
                                                    }

                                                    // Status code 1 lets the flow advance. Any other
                                                    // code shows the server's own status description.
                                                    if (response.body().getResult().getStatusCode() == 1) {
                                                        if (mSession.getStationType().equals("2")) {
                                                            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                                                                // Second request: the trimmed email must also be
                                                                // accepted, with status code 1, before step two
                                                                // opens.
                                                                ApplicationDelegate.getClient().create(SignUpApi.class).verifyIsEmailAvailable(email_flow.getText().toString().trim())
                                                                        .enqueue(new Callback<EmailVerificationPojo>() {
                                                                            @Override
                                                                            public void onResponse(Call<EmailVerificationPojo> call, Response<EmailVerificationPojo> response) {
                                                                                if (mListener == null) {
                                                                                    return;
                                                                                }
                                                                                if (response.isSuccessful()) {
                                                                                    progress.dismiss();
                                                                                    if (response.body().getResult().getStatusCode() == 1) {

                                                                                        // Advances the flow. The host receives a new
                                                                                        // instance of this fragment, step two gets its
                                                                                        // arguments (including Email), the entries are
                                                                                        // written to the session, and step two is added to
                                                                                        // the container.
                                                                                        mListener.onNextPressed(new SignUpStepOneFragment());
                                                                                        SignUpStepTwoFragment signUpTwo = new SignUpStepTwoFragment();

                                                                                        Bundle bundle = new Bundle();
                                                                                        // The phone comes from the session's stored step
                                                                                        // phone; it is passed on and also written back
                                                                                        // unchanged further down.
                                                                                        bundle.putString("mobileWithISDCode", mSession.getFragPhone());
                                                                                        bundle.putString("UserName", username.getText().toString().trim());
                                                                                        bundle.putString("Password", newPassword.getText().toString().trim());
                                                                                        bundle.putString("ConfirmPassword", confirmPassword.getText().toString().trim());
                                                                                        bundle.putString("Email", email_flow.getText().toString().trim());
                                                                                        signUpTwo.setArguments(bundle);

                                                                                        //saving previous values to preferences...
                                                                                        mSession.storeFragEmail(email_flow.getText().toString().trim());
                                                                                        mSession.storeFragPhone(mSession.getFragPhone());
                                                                                        mSession.storeFragUsername(username.getText().toString().trim());
                                                                                        mSession.storeFragPassword(newPassword.getText().toString().trim());
                                                                                        mSession.storeFragConPassword(confirmPassword.getText().toString().trim());

                                                                                        // The transaction uses add, not replace, so this
                                                                                        // fragment stays in the container beneath step two.
                                                                                        getFragmentManager().beginTransaction()
                                                                                                .add(R.id.container, signUpTwo)
                                                                                                .commit();

                                                                                    } else {
                                                                                        // The server rejected the email, and its status
                                                                                        // description is shown as the message.
                                                                                        progress.dismiss();
                                                                                        Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                }else{
                                                                                    // A non-successful HTTP reply gets a generic retry
                                                                                    // message.
                                                                                    progress.dismiss();
                                                                                    Toast.makeText(getActivity(), "Something went wrong.. Please try again..", Toast.LENGTH_SHORT).show();
                                                                                }

                                                                            }

                                                                            // On a transport failure the dialog is dismissed,
                                                                            // with no message to the user.
                                                                            @Override
                                                                            public void onFailure(Call<EmailVerificationPojo> call, Throwable t) {
                                                                                progress.dismiss();
                                                                            }
                                                                        });

                                                            }else {
                                                                // Email is not required for this id type, so the
                                                                // fragment advances straight after the user name
                                                                // check, with no Email argument and no stored email.
                                                                mListener.onNextPressed(new SignUpStepOneFragment());
                                                                SignUpStepTwoFragment signUpTwo = new SignUpStepTwoFragment();

                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("mobileWithISDCode", mSession.getFragPhone());
                                                                bundle.putString("UserName", username.getText().toString().trim());
                                                                bundle.putString("Password", newPassword.getText().toString().trim());
                                                                bundle.putString("ConfirmPassword", confirmPassword.getText().toString().trim());
                                                                signUpTwo.setArguments(bundle);

                                                                //saving previous values to preferences...
                                                                mSession.storeFragPhone(mSession.getFragPhone());
                                                                mSession.storeFragUsername(username.getText().toString().trim());
                                                                mSession.storeFragPassword(newPassword.getText().toString().trim());
                                                                mSession.storeFragConPassword(confirmPassword.getText().toString().trim());

                                                                getFragmentManager().beginTransaction()
                                                                        .add(R.id.container, signUpTwo)
                                                                        .commit();
                                                            }
                                                        }else {
                                                            // Station types other than "2" advance the same way,
                                                            // without an email.
                                                            mListener.onNextPressed(new SignUpStepOneFragment());
                                                            SignUpStepTwoFragment signUpTwo = new SignUpStepTwoFragment();

                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("mobileWithISDCode", mSession.getFragPhone());
                                                            bundle.putString("UserName", username.getText().toString().trim());
                                                            bundle.putString("Password", newPassword.getText().toString().trim());
                                                            bundle.putString("ConfirmPassword", confirmPassword.getText().toString().trim());
                                                            signUpTwo.setArguments(bundle);

                                                            //saving previous values to preferences...
                                                            mSession.storeFragPhone(mSession.getFragPhone());
                                                            mSession.storeFragUsername(username.getText().toString().trim());
                                                            mSession.storeFragPassword(newPassword.getText().toString().trim());
                                                            mSession.storeFragConPassword(confirmPassword.getText().toString().trim());

                                                            getFragmentManager().beginTransaction()
                                                                    .add(R.id.container, signUpTwo)
                                                                    .commit();

                                                        }

                                                    } else {
                                                        // The user name was rejected. The server's
                                                        // description is shown, and the fields keep their
                                                        // text for another try.
                                                        progress.dismiss();
                                                        Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }else {
                                                    // A non-successful HTTP reply for the user name
                                                    // check shows the generic retry message.
                                                    progress.dismiss();
                                                    Toast.makeText(getActivity(), "Something went wrong.. Please try again..", Toast.LENGTH_SHORT).show();
                                                }

                                            }

                                            @Override
                                            public void onFailure(Call<UserNameVerificationPojo> call, Throwable t) {
                                                // A transport failure only closes the dialog.
                                                progress.dismiss();
                                            }
                                        });
                                // Runs as soon as the request is queued, before any reply. It does
                                // nothing when no view has focus.
                                hideSoftKeyboard(getActivity());
                            } else {
                                progress.dismiss();
                                Toast.makeText(getActivity(), "Passwords do not match", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            progress.dismiss();
                            Toast.makeText(getActivity(), "Password should be a minimum of 8 characters and contain at least 1 special character and 1 number", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        progress.dismiss();
                        Toast.makeText(getActivity(), "Password should be a minimum of 8 characters and contain at least 1 special character and 1 number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(getActivity(), "Please enter a user name", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the signed-in user's profile through UserProfileApi, with the callback wrapped in
     * ClientCallback. When the status code is 1, it copies the user name and the profile details
     * into the session.
     */
    public void getUserProfile() {
        Callback<GetUserProfiles> callback = new Callback<GetUserProfiles>() {
            @Override
            public void onResponse(Call<GetUserProfiles> call, Response<GetUserProfiles> response) {
                progress.dismiss();
                if (response.body() != null) {
                    // The second guard also rejects a non-successful response or a body without a
                    // result, so getStatusCode below never reads from a missing result.
                    if (!response.isSuccessful() || response.body() == null || response.body().getResult() == null) {
                        return;
                    }
                    int statuscode = response.body().getResult().getStatusCode();
                    if (statuscode == 1) {
                        // The profile values are written to session keys, most of them in the same
                        // storeFrag family that this fragment uses when it advances.
                        mSession.storeUserName(response.body().getUserdetail().getUserName());
                        mSession.storeFragEmail(response.body().getUserdetail().getEmail());
                        mSession.storeFragFirstname(response.body().getUserdetail().getFirstName());
                        mSession.storeFragLastname(response.body().getUserdetail().getLastName());
                        mSession.storeFragGender(response.body().getUserdetail().getGenderID());
                        mSession.storeFragDob(response.body().getUserdetail().getBirthDateFormated());
                        mSession.storeFragPostalcode(response.body().getUserdetail().getPostalCode());
                        mSession.storeFragArtist(response.body().getUserdetail().getArtistName());
                    }
                }
            }
            @Override
            public void onFailure(Call<GetUserProfiles> call, Throwable t) {
                progress.dismiss();
            }
        };

        ApplicationDelegate.getClient().create(UserProfileApi.class).getUserProfile().enqueue(new ClientCallback<GetUserProfiles>(context, callback));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The dialog is built here and cannot be cancelled by the user, so it closes only when
        // code dismisses it.
        progress = new ProgressDialog(context);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);

        // A host that does not implement OnStepOneListener fails right away on attach, not later
        // on the first tap.
        if (context instanceof OnStepOneListener) {
            mListener = (OnStepOneListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener is what makes the callbacks' null checks stop a late reply. The
        // arrow reference is dropped too, and onResume sets up its listener again.
        mListener = null;
        next_arrow_red = null;
    }

    /**
     * The host receives the fragment passed in when step one is completed.
     */
    public interface OnStepOneListener {
        void onNextPressed(Fragment currentFragmnet);
    }

    /**
     * Hides the keyboard for whichever view currently has focus. It returns early when no view has
     * focus, because the window token comes from that view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
}
