/*
 * Runs the second sign-up step, where the user enters a first name, a last name and, in most
 * cases, an email, then moves on to the third step. Values from earlier steps arrive as fragment
 * arguments and are passed on unchanged. A session with station type "2" and station id type "30"
 * or "31" hides the email field and reuses the email stored in the session. Otherwise the email
 * must pass local validation and then an asynchronous availability check on the server. Each text
 * change swaps between two next arrows, and only the red one accepts clicks. The host activity
 * must implement OnStepTwoListener.
 */
package com.cydelin.mobileapps.sign_up;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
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
import com.cydelin.mobileapps.pojos.EmailVerificationPojo;
import com.cydelin.mobileapps.utils.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpStepTwoFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onAttach and cleared in onDetach, so network callbacks that find it null know the
     * fragment is no longer attached and skip all further work.
     */
    private OnStepTwoListener mListener;
    TextInputLayout emailLayout;
    private String mParam1;
    private String mParam2;

    /**
     * Bound in onCreateView, so any code that reads them must run after the view exists.
     */
    EditText firstName, lastName, email_flow;

    /**
     * next_arrow is shown while a required field is empty; next_arrow_red replaces it once every
     * required field has text. Only the red arrow gets a click listener, so only it can advance
     * the flow.
     */
    private ImageView prev_arrow, next_arrow, next_arrow_red;
    private TextView stepTwoView, txt;


    /**
     * Built in onAttach as a non-cancelable dialog, so the user cannot close it; each code path
     * that shows it has to dismiss it.
     */
    private ProgressDialog progress;

    private SessionManagement mSession;

    Validations validations;

    /**
     * Filled from the arguments in onCreate and copied unchanged into the bundle for step three;
     * emailVal is only assigned in the station "2" / id "30" or "31" case.
     */
    String userNamevalue, phValue, confirmPassVal, passVal, emailVal;

    public SignUpStepTwoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only param1 and param2; the keys that onCreate also reads, such as "UserName" and
     * "Password", must be added to the arguments by the caller, otherwise they stay null.
     */
    public static SignUpStepTwoFragment newInstance(String param1, String param2) {
        SignUpStepTwoFragment fragment = new SignUpStepTwoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is created before the arguments are read because the station checks below
        // need it.
        mSession = new SessionManagement(getActivity());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            phValue = getArguments().getString("mobileWithISDCode");
            userNamevalue = getArguments().getString("UserName");
            passVal = getArguments().getString("Password");
            confirmPassVal = getArguments().getString("ConfirmPassword");

            // Example: station type "2" with id type "30" takes this branch, so the email comes
            // from the session instead of being typed by the user.
            if (mSession.getStationType().equals("2")) {
                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                    emailVal = getArguments().getString("Email");
                    // This replaces the value read from the arguments on the line above, so
                    // emailVal ends up holding the session's stored email.
                    emailVal = mSession.getFragEmail();

                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.signup_four, container, false);
        txt = (TextView) v.findViewById(R.id.testing);
        // Shows the user name carried over from the previous step.
        txt.setText(userNamevalue);

        firstName = (EditText) v.findViewById(R.id.firsttName);
        lastName = (EditText) v.findViewById(R.id.lasttName);
        email_flow = (EditText) v.findViewById(R.id.email_flows);

        prev_arrow = (ImageView) v.findViewById(R.id.prev_arrow);
        next_arrow = (ImageView) v.findViewById(R.id.next_arrow);
        next_arrow_red = (ImageView) v.findViewById(R.id.next_arrow_red);
        emailLayout = (TextInputLayout) v.findViewById(R.id.emailLayouts);
        stepTwoView = (TextView) v.findViewById(R.id.stepTwoText);
        stepTwoView.setTextColor(getResources().getColor(R.color.colorPrimary));


        // When the session does not report an unregistered user, the fields are prefilled from the
        // session and the email field is made non-focusable, so the user cannot edit it.
        if (!mSession.getUnRegisteredUser()) {
            firstName.setText(mSession.getFragFirstname());
            lastName.setText(mSession.getFragLastname());
            email_flow.setText(mSession.getFragEmail());
            email_flow.setFocusable(false);
            email_flow.setClickable(false);
        }
        // The watchers are attached after the prefill, so the setText calls above do not fire
        // them; onViewCreated computes the first arrow state instead.
        firstName.addTextChangedListener(stepTwoTextWatcher);

        lastName.addTextChangedListener(stepTwoTextWatcher);


        // In the "30"/"31" case the email layout is hidden and gets no watcher, so the email never
        // affects the arrows; in every other case the email is a third required field.
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {

                emailLayout.setVisibility(View.GONE);

            } else {
                email_flow.addTextChangedListener(stepTwoTextWatcher);
            }
        } else {
            email_flow.addTextChangedListener(stepTwoTextWatcher);
        }

        // Used by onClick; clicks are only wired in onResume, which runs after this, so the field
        // is set by then.
        validations = new Validations();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the keyboard as soon as the step appears; getView() already returns the view that
        // onCreateView gave back.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // Despite their names, these hold the first name, last name and email texts. trim() makes
        // an entry of only spaces count as empty.
        String userNameVal = firstName.getText().toString().trim();
        String pass = lastName.getText().toString().trim();
        String phVal = email_flow.getText().toString().trim();


        // Same rule as the watcher, applied once for prefilled text. Example: id type "31" with
        // first "Ann", last "Lee" and an empty email shows the red arrow, while station type "1"
        // with the same fields keeps the plain arrow.
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                if (!userNameVal.equals("") && !pass.equals("")) {
                    next_arrow.setVisibility(View.GONE);
                    next_arrow_red.setVisibility(View.VISIBLE);

                } else {
                    next_arrow.setVisibility(View.VISIBLE);
                    next_arrow_red.setVisibility(View.GONE);
                }

            } else {
                if (!userNameVal.equals("") && !pass.equals("") && !phVal.equals("")) {
                    next_arrow.setVisibility(View.GONE);
                    next_arrow_red.setVisibility(View.VISIBLE);

                } else {
                    next_arrow.setVisibility(View.VISIBLE);
                    next_arrow_red.setVisibility(View.GONE);
                }
            }

        } else {

            if (!userNameVal.equals("") && !pass.equals("") && !phVal.equals("")) {
                next_arrow.setVisibility(View.GONE);
                next_arrow_red.setVisibility(View.VISIBLE);

            } else {
                next_arrow.setVisibility(View.VISIBLE);
                next_arrow_red.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Click listeners are registered on resume and removed on pause, so taps can only be
        // handled while the fragment is in the foreground.
        prev_arrow.setOnClickListener(this);

        next_arrow_red.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();

        prev_arrow.setOnClickListener(null);

        next_arrow_red.setOnClickListener(null);

    }


    /**
     * One watcher is shared by up to three fields. It rereads every field instead of using s,
     * because a change in any one of them can flip the combined condition.
     */
    private TextWatcher stepTwoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Read with trim(), as in onViewCreated, so a field holding "  " counts as empty and
            // keeps the red arrow hidden.
            String userNameVal = firstName.getText().toString().trim();
            String pass = lastName.getText().toString().trim();
            String phVal = email_flow.getText().toString().trim();


            // Repeats the decision in onViewCreated; a change to the required-field rule must be
            // made in both places to keep them the same.
            if (mSession.getStationType().equals("2")) {
                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                    if (!userNameVal.equals("") && !pass.equals("")) {
                        next_arrow.setVisibility(View.GONE);
                        next_arrow_red.setVisibility(View.VISIBLE);

                    } else {
                        next_arrow.setVisibility(View.VISIBLE);
                        next_arrow_red.setVisibility(View.GONE);
                    }

                } else {
                    if (!userNameVal.equals("") && !pass.equals("") && !phVal.equals("")) {
                        next_arrow.setVisibility(View.GONE);
                        next_arrow_red.setVisibility(View.VISIBLE);

                    } else {
                        next_arrow.setVisibility(View.VISIBLE);
                        next_arrow_red.setVisibility(View.GONE);
                    }
                }

            } else {

                if (!userNameVal.equals("") && !pass.equals("") && !phVal.equals("")) {
                    next_arrow.setVisibility(View.GONE);
                    next_arrow_red.setVisibility(View.VISIBLE);

                } else {
                    next_arrow.setVisibility(View.VISIBLE);
                    next_arrow_red.setVisibility(View.GONE);
                }
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_arrow: {
                // Asks the host activity to navigate back.
                mListener.onBackPressed(new SignUpStepTwoFragment());
                Fragment fragment = new SignUpStepOneFragment();
                Bundle b = new Bundle();
                fragment.setArguments(b);

                break;
            }

            case R.id.next_arrow_red:
                // Checks run in order: first name, last name, then email. The first check that
                // fails shows its own toast and stops the chain.
                if (mListener != null) {

                    if (validations.isUserNameValidNormal(firstName.getText().toString().trim())) {
                        if (validations.isUserNameValidNormal(lastName.getText().toString().trim())) {

                            if (mSession.getStationType().equals("2")) {
                                // No network call is made here; the session's email is sent on and
                                // stored back, and the typed names are saved to the session.
                                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {

                                    mListener.onNextPressed(new SignUpStepTwoFragment());
                                    Fragment fragment = new SignUpStepThreeFragment();
                                    Bundle b = new Bundle();
                                    b.putString("mobileWithISDCode", mSession.getFragPhone());
                                    b.putString("UserName", userNamevalue);
                                    b.putString("Password", passVal);
                                    b.putString("ConfirmPassword", confirmPassVal);
                                    b.putString("FirstName", firstName.getText().toString().trim());
                                    b.putString("LastName", lastName.getText().toString().trim());
                                    b.putString("Email", mSession.getFragEmail());
                                    fragment.setArguments(b);

                                    // onCreateView reads these back into the fields when the
                                    // session does not report an unregistered user.
                                    mSession.storeFragFirstname(firstName.getText().toString().trim());
                                    mSession.storeFragLastname(lastName.getText().toString().trim());
                                    mSession.storeFragEmail(mSession.getFragEmail());

                                } else {


                                    // The dialog is shown before the email check, which is why the
                                    // invalid-email branch below has to dismiss it.
                                    progress.show();

                                    if (validations.isEmailValid(email_flow.getText().toString().trim())) {
                                        // The availability request, the validation above and the
                                        // stored value all use the trimmed field text.
                                        // enqueue is asynchronous, so the code after
                                        // this call runs before any response arrives.
                                        ApplicationDelegate.getClient().create(SignUpApi.class).verifyIsEmailAvailable(email_flow.getText().toString().trim()).enqueue(new Callback<EmailVerificationPojo>() {
                                            @Override
                                            public void onResponse(Call<EmailVerificationPojo> call, Response<EmailVerificationPojo> response) {
                                                // The fragment may have been detached while the
                                                // request was running; returning here avoids using
                                                // the listener or the activity after that.
                                                if (mListener == null) {
                                                    return;
                                                }
                                                if (response.isSuccessful()) {
                                                    progress.dismiss();
                                                    // Status code 1 lets the flow continue. Any other
                                                    // code shows the server's status description, and
                                                    // the "" + concatenation turns a null description
                                                    // into the text "null".
                                                    if (response.body().getResult().getStatusCode() == 1) {
                                                        mListener.onNextPressed(new SignUpStepTwoFragment());

                                                        Fragment fragment = new SignUpStepThreeFragment();
                                                        Bundle b = new Bundle();
                                                        b.putString("mobileWithISDCode", mSession.getFragPhone());
                                                        b.putString("UserName", userNamevalue);
                                                        b.putString("Password", passVal);
                                                        b.putString("ConfirmPassword", confirmPassVal);
                                                        b.putString("FirstName", firstName.getText().toString().trim());
                                                        b.putString("LastName", lastName.getText().toString().trim());
                                                        b.putString("Email", email_flow.getText().toString().trim());
                                                        fragment.setArguments(b);

                                                        mSession.storeFragFirstname(firstName.getText().toString().trim());
                                                        mSession.storeFragLastname(lastName.getText().toString().trim());
                                                        mSession.storeFragEmail(email_flow.getText().toString().trim());
                                                    } else {
                                                        progress.dismiss();
                                                        Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    progress.dismiss();
                                                    Toast.makeText(getActivity(), "Something went wrong.. Please try again..", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<EmailVerificationPojo> call, Throwable t) {
                                                // A transport failure only closes the dialog; no
                                                // message is shown and the user stays on this step.
                                                progress.dismiss();
                                            }
                                        });

                                        // Runs right after enqueue, before the response arrives,
                                        // so the keyboard closes while the check is still running.
                                        hideSoftKeyboard(getActivity());
                                    } else {
                                        progress.dismiss();
                                        Toast.makeText(getActivity(), "Please provide valid Email \n Mail should be in format of mail@mail.com", Toast.LENGTH_LONG).show();
                                    }
                                }

                            } else {
                                // Any station type other than "2" always requires a typed email
                                // that passes both the local check and the server check.
                                progress.show();

                                if (validations.isEmailValid(email_flow.getText().toString().trim())) {
                                    ApplicationDelegate.getClient().create(SignUpApi.class).verifyIsEmailAvailable(email_flow.getText().toString().trim()).enqueue(new Callback<EmailVerificationPojo>() {
                                        @Override
                                        public void onResponse(Call<EmailVerificationPojo> call, Response<EmailVerificationPojo> response) {
                                            if (mListener == null) {
                                                return;
                                            }
                                            // The dialog is dismissed before the branches; calling
                                            // dismiss again on a dialog that is not showing has no
                                            // effect.
                                            progress.dismiss();
                                            if (response.isSuccessful()) {
                                                progress.dismiss();
                                                if (response.body().getResult().getStatusCode() == 1) {
                                                    mListener.onNextPressed(new SignUpStepTwoFragment());

                                                    Fragment fragment = new SignUpStepThreeFragment();
                                                    Bundle b = new Bundle();
                                                    b.putString("mobileWithISDCode", mSession.getFragPhone());
                                                    b.putString("UserName", userNamevalue);
                                                    b.putString("Password", passVal);
                                                    b.putString("ConfirmPassword", confirmPassVal);
                                                    b.putString("FirstName", firstName.getText().toString().trim());
                                                    b.putString("LastName", lastName.getText().toString().trim());
                                                    b.putString("Email", email_flow.getText().toString().trim());
                                                    fragment.setArguments(b);

                                                    mSession.storeFragFirstname(firstName.getText().toString().trim());
                                                    mSession.storeFragLastname(lastName.getText().toString().trim());
                                                    mSession.storeFragEmail(email_flow.getText().toString().trim());
                                                } else {
                                                    progress.dismiss();
                                                    Toast.makeText(getActivity(), "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                progress.dismiss();
                                                Toast.makeText(getActivity(), "Something went wrong.. Please try again..", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<EmailVerificationPojo> call, Throwable t) {
                                            progress.dismiss();
                                        }
                                    });

                                    hideSoftKeyboard(getActivity());
                                } else {
                                    progress.dismiss();
                                    Toast.makeText(getActivity(), "Please provide valid Email \n Mail should be in format of mail@mail.com", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // The last name failed isUserNameValidNormal; the toast asks the user
                            // to correct it.
                            progress.dismiss();
                            Toast.makeText(getActivity(), "please provide valid Last Name \n Last Name should be of length more than  2 and less than 15 ", Toast.LENGTH_LONG).show();

                        }


                    } else {
                        // The first name failed, so the last name and email are not checked at
                        // all.
                        progress.dismiss();
                        Toast.makeText(getActivity(), "please provide valid FirstName \n FirstName should be of length more than  2 and less than 15", Toast.LENGTH_LONG).show();

                    }


                }
                break;

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Building the dialog here, with the attach context, ensures it exists before any click.
        // Its title is the session's loyalty name.
        progress = new ProgressDialog(context);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);

        // A host that does not implement the listener fails at attach time instead of failing
        // later on a click.
        if (context instanceof OnStepTwoListener) {
            mListener = (OnStepTwoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing mListener makes pending network callbacks return early; the arrows are released
        // along with it.
        mListener = null;
        prev_arrow = null;
        next_arrow_red = null;
    }


    /**
     * Callbacks into the host activity, which performs the actual navigation; each call in this
     * class passes a new SignUpStepTwoFragment.
     */
    public interface OnStepTwoListener {
        void onNextPressed(Fragment fragment);

        void onBackPressed(Fragment fragment);
    }

    /**
     * Returns early when no view has focus, because the window token comes from the focused view;
     * the activity passed in must not be null.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

}
