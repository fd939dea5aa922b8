package com.cydelin.mobileapps.sign_up;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Validations;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.StateList;
import com.cydelin.mobileapps.pojos.StatesCountries;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * A simple {@link Fragment} subclass.
 */
public class SignUpStepThreeFragment extends Fragment implements View.OnClickListener {
    ArrayList<String> stateNames;

    /**
     * Host callback, set in onAttach and cleared in onDetach; the next-arrow branch of onClick
     * checks it for null before use.
     */
    private OnStepThreeListener mListener;
    private ProgressDialog progress;
    /**
     * next_arrow is the inactive arrow shown while required fields are empty; next_arrow_red is
     * the active one that takes clicks; every validity check makes exactly one of the two visible.
     */
    private ImageView prev_arrow, next_arrow, next_arrow_red;
    private TextView stepThreeView;


    /**
     * Keys under which newInstance stores its two parameters and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    private SessionManagement mSession;


    /**
     * stateValue starts as an empty string so the emptiness checks treat "no state chosen" as
     * missing until the spinner or the state load sets it; it holds the state id from stateIDList,
     * not the displayed name.
     */
    String phValue, userNamevalue, passVal, confirmPassVal, firstNameVal, lastNameVal, dobVal, email,stateValue = "",addressOne_b,addressTwo_b,city_b;
    RadioButton male, female, other;
    EditText City, addressTwo, addressOne;
    /**
     * Set to 1, 2 or 3 by the radio group listener from the checked button's label; it stays 0
     * until that listener runs.
     */
    public int genderIdgroup;
    RadioGroup radioGroupSignUp;
    /**
     * Filled by the date dialog's OK button as MM-DD-YYYY and read by onDateSet, so it must be
     * built before onDateSet is called.
     */
    StringBuilder date_of_birth;

    ImageView BackArrow;
    String stateName_b,countryName_b;
    int stateId_b;
    EditText dob, postalcode;
    Spinner stateSpinner;
    private long stateId;
    /**
     * Parallel lists: the name at index i belongs to the id at index i, and index 0 is the "Select
     * State" hint with id "0"; the spinner adapter wraps stateNameList itself, so the names
     * appended by the state response are the ones it shows.
     */
    final List<String> stateNameList = new ArrayList<>();
    final List<String> stateIDList = new ArrayList<>();
    ArrayList<StateList> stateFinal;
    Validations validations;
    ImageView update_address;
    TextView state_view,genterTitle;
    TextInputLayout postal_label, address_lable, address2_label, city_label;


    public SignUpStepThreeFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     */
    public static SignUpStepThreeFragment newInstance(String param1, String param2) {
        // The two parameters are read back in onCreate, but onCreateView reads other keys from the
        // same bundle, and getString returns null for each key that is absent.
        SignUpStepThreeFragment fragment = new SignUpStepThreeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only for edits to the birth date and postal code fields, the two fields it is attached
     * to; address and city edits are picked up when a state is selected or the view is created.
     */
    private TextWatcher stepThreeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The birth date is not trimmed while the other fields are, so a value made only of
            // spaces counts as empty everywhere except the birth date.
            String str_dob = dob.getText().toString();
            String add1 = addressOne.getText().toString().trim();
            String add2 = addressTwo.getText().toString().trim();
            String citysss = City.getText().toString().trim();
            String str_calid = postalcode.getText().toString().trim();
            if (mSession.getStationType().equals("2")) {
                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                    if (str_dob.isEmpty() || str_calid.isEmpty() || add1.isEmpty() || citysss.isEmpty() || stateValue.isEmpty()) {
                        next_arrow.setVisibility(View.VISIBLE);
                        next_arrow_red.setVisibility(View.GONE);
                    } else {
                        next_arrow.setVisibility(View.GONE);
                        next_arrow_red.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (str_dob.isEmpty() || str_calid.isEmpty()) {
                        next_arrow.setVisibility(View.VISIBLE);
                        next_arrow_red.setVisibility(View.GONE);
                    } else {
                        next_arrow.setVisibility(View.GONE);
                        next_arrow_red.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (str_dob.isEmpty() || str_calid.isEmpty()) {
                    next_arrow.setVisibility(View.VISIBLE);
                    next_arrow_red.setVisibility(View.GONE);
                } else {
                    next_arrow.setVisibility(View.GONE);
                    next_arrow_red.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is created here because onCreateView, which runs later, reads from it on
        // every line of its setup.
        mSession = new SessionManagement(getActivity());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }


    /**
     * getArguments() must be non-null here, since each value from the earlier steps is read from
     * it without a check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.signup_five, container, false);

        // Values from earlier steps arrive under these keys; the email is taken from the session
        // instead of the bundle.
        phValue = getArguments().getString("mobileWithISDCode");
        userNamevalue = getArguments().getString("UserName");
        passVal = getArguments().getString("Password");
        confirmPassVal = getArguments().getString("ConfirmPassword");
        firstNameVal = getArguments().getString("FirstName");
        lastNameVal = getArguments().getString("LastName");
        dobVal = getArguments().getString("frag_dob");
        email = mSession.getFragEmail();

        radioGroupSignUp = (RadioGroup) view.findViewById(R.id.radioGroupSignUp);
        male = (RadioButton) view.findViewById(R.id.male);
        female = (RadioButton) view.findViewById(R.id.female);
        other = (RadioButton) view.findViewById(R.id.secret);
        dob = (EditText) view.findViewById(R.id.dob);
        postalcode = (EditText) view.findViewById(R.id.postalcode);

        prev_arrow = (ImageView) view.findViewById(R.id.prev_arrow);
        next_arrow = (ImageView) view.findViewById(R.id.next_arrow);
        next_arrow_red = (ImageView) view.findViewById(R.id.next_arrow_red);
        stepThreeView = (TextView) view.findViewById(R.id.stepThreeText);
        stepThreeView.setTextColor(getResources().getColor(R.color.colorPrimary));

        addressOne = (EditText) view.findViewById(R.id.address1_add);
        addressTwo = (EditText) view.findViewById(R.id.address2_add);
        City = (EditText) view.findViewById(R.id.city_add);
        stateSpinner = (Spinner) view.findViewById(R.id.state_add);
        BackArrow = (ImageView) view.findViewById(R.id.arrow_image);
        update_address = (ImageView) view.findViewById(R.id.update_address);

        postal_label = (TextInputLayout) view.findViewById(R.id.postal_label);
        address_lable = (TextInputLayout) view.findViewById(R.id.address_lable);
        address2_label = (TextInputLayout) view.findViewById(R.id.address2_label);
        city_label = (TextInputLayout) view.findViewById(R.id.city_label);
        genterTitle = (TextView) view.findViewById(R.id.genterTitle);
        state_view = (TextView) view.findViewById(R.id.state_view);

        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                stateSpinner.setVisibility(View.VISIBLE);
                address_lable.setVisibility(View.VISIBLE);
                address2_label.setVisibility(View.GONE);
                city_label.setVisibility(View.VISIBLE);
                state_view.setVisibility(View.VISIBLE);
            } else {
                stateSpinner.setVisibility(View.GONE);
                address_lable.setVisibility(View.GONE);
                address2_label.setVisibility(View.GONE);
                city_label.setVisibility(View.GONE);
                state_view.setVisibility(View.GONE);
            }
        } else {
            stateSpinner.setVisibility(View.GONE);
            address_lable.setVisibility(View.GONE);
            address2_label.setVisibility(View.GONE);
            city_label.setVisibility(View.GONE);
            state_view.setVisibility(View.GONE);
        }
        // Restore previously entered gender, birth date and postal code
        if(!mSession.getUnRegisteredUser()) {
            // Only values saved by a previous pass through this step are restored, and only when
            // the session does not mark the user as unregistered.
            radioGroupSignUp.setId(mSession.getFragGender());
            dob.setText(mSession.getFragDob());
            postalcode.setText(mSession.getFragPostalcode());
            System.out.println("postalcode: "+postalcode);

            // 1 checks male, 2 checks female, and any other stored value, 0 included, checks the
            // third button. The radio group listener is attached further down, so these calls do
            // not set genderIdgroup.
            if (mSession.getFragGender() == 1) {
                male.setChecked(true);
            } else if (mSession.getFragGender() == 2) {
                female.setChecked(true);
            } else {
                other.setChecked(true);
            }
        }



        // The lists are fields that outlive the view, so they are cleared before the hint is added
        // again; otherwise a rebuilt view would show every state twice.
        stateNameList.clear();
        stateIDList.clear();
        stateNameList.add("Select State");
        stateIDList.add("0");
        // The request runs in the background and Retrofit delivers the callback later on the main
        // thread, after the adapter below has already been attached to the same list.
        UserProfileApi apiService =
                ApplicationDelegate.getClient().create(UserProfileApi.class);
        apiService.getStates().enqueue(new Callback<StatesCountries>() {
            @Override
            public void onResponse(Call<StatesCountries> call, Response<StatesCountries> response) {
                if(response.isSuccessful()) {
                    // Only a body whose result status code is 1 counts as success; any other code
                    // leaves just the hint in the lists, with no message.
                    if (response.body() != null &&
                            response.body().getResult().getStatusCode() == 1) {
                        // Each state adds its text and its value at the same step, which keeps the
                        // two lists aligned, one place after the hint.
                        for (int i = 0; i < response.body().getStateList().size(); i++) {
                            stateNameList.add( response.body().getStateList().get(i).getText());
                            stateIDList.add( response.body().getStateList().get(i).getValue());
                        }
                        // indexOf returns -1 when the saved id is absent, and 0 would be the
                        // hint's "0", so only a positive position is restored. Example: saved id
                        // "12" found at index 3 sets stateValue to "12" and selects row 3.
                        int statePosition = stateIDList.indexOf(mSession.getFragState());
                        if(statePosition > 0) {
                            stateValue = mSession.getFragState();
                            String selectedItemText = (String) stateSpinner.getItemAtPosition(statePosition);
                            System.out.println("selectedItemText1: "+stateValue);
                            System.out.println("selectedItemText2: "+selectedItemText);
                            // setSelection fires onItemSelected, which recomputes the arrow with
                            // the restored state.
                            stateSpinner.setSelection(statePosition, true);
                        }
                    }

                }else{
                    // A non-success HTTP status shows the response message as a long toast.
                    Toast.makeText(getContext(),"" + response.message(),Toast.LENGTH_LONG).show();

                }
            }

            // Nothing is added on failure, so the lists keep only the hint, and the hint cannot be
            // selected. The user is told that the states could not be loaded.
            @Override
            public void onFailure(Call<StatesCountries> call, Throwable t) {
                Toast.makeText(getContext(), "Unable to load states. Please try again.", Toast.LENGTH_LONG).show();
            }
        });

        // State list; the first entry is a disabled hint
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, R.id.text_views, stateNameList) {
            // The hint row is greyed in the dropdown so it reads as a prompt; real states are
            // black.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView.findViewById(R.id.text_views);
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }

                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                // Returning false for position 0 keeps the hint from being picked in the dropdown,
                // though the spinner still shows it as the first selection.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_items);
        stateSpinner.setAdapter(adapter);
        // Positions above 0 store the matching id and re-run the arrow check; position 0 changes
        // nothing, so stateValue keeps its earlier value.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                if (position > 0) {
                    stateValue = stateIDList.get(position);
                    System.out.println("stateID1: "+stateValue);
                    System.out.println("stateID2: "+position);
                    System.out.println("stateID3: "+id);
                    System.out.println("stateID4: "+selectedItemText);
                    String str_dob = dob.getText().toString();
                    String add1 = addressOne.getText().toString().trim();
                    String add2 = addressTwo.getText().toString().trim();
                    String city = City.getText().toString().trim();
                    String str_calid = postalcode.getText().toString().trim();
                    // This check tests only the station id type, not station type "2"; the spinner
                    // is visible only when both hold, so the result matches the other checks
                    // there.
                    if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                        if (!str_dob.isEmpty() && !str_calid.isEmpty() && !add1.isEmpty() && !city.isEmpty() && !stateValue.isEmpty()) {
                            next_arrow.setVisibility(View.GONE);
                            next_arrow_red.setVisibility(View.VISIBLE);
                        } else {
                            next_arrow.setVisibility(View.VISIBLE);
                            next_arrow_red.setVisibility(View.GONE);
                        }
                    } else {
                        if (!str_dob.isEmpty() && !str_calid.isEmpty()) {
                            next_arrow.setVisibility(View.GONE);
                            next_arrow_red.setVisibility(View.VISIBLE);
                        } else {
                            next_arrow.setVisibility(View.VISIBLE);
                            next_arrow_red.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // setOnClickListener below makes the field clickable again, so a tap still reaches the
        // listener that opens the date dialog.
        dob.setEnabled(true);
        dob.setClickable(false);
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the date dialog.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dob.getWindowToken(), 0);
                String dt = dob.getText().toString();
                // The text has the MM-DD-YYYY form written by the OK button; "".split("-") gives
                // one empty part, so an empty field passes three empty strings and the picker
                // starts 13 years back, while a filled field like "03-07-2001" passes "03" three
                // times and the picker starts at today.
                String[] finalDit = dt.split("-");
                alertMessageDialogStatusDate(finalDit[0], finalDit[0], finalDit[0]);
            }
        });
        //gender activity
        radioGroupSignUp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A label of "Male" gives 1, "Female" gives 2, and any other label gives 3.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton.getText().equals("Male")) {
                    genderIdgroup = 1;
                } else if (radioButton.getText().equals("Female")) {
                    genderIdgroup = 2;
                } else {
                    genderIdgroup = 3;
                }

            }
        });

        // Only these two fields carry the watcher; the other inputs are checked by the spinner
        // listener and onViewCreated.
        dob.addTextChangedListener(stepThreeTextWatcher);
        postalcode.addTextChangedListener(stepThreeTextWatcher);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        String str_dob = dob.getText().toString();
        String add1 = addressOne.getText().toString().trim();
        String add2 = addressTwo.getText().toString().trim();
        String city = City.getText().toString().trim();
        String str_calid = postalcode.getText().toString().trim();
        if (mSession.getStationType().equals("2")) {
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                if (!str_dob.isEmpty() && !str_calid.isEmpty() && !add1.isEmpty() && !city.isEmpty() && !stateValue.isEmpty()) {
                    next_arrow.setVisibility(View.GONE);
                    next_arrow_red.setVisibility(View.VISIBLE);
                } else {
                    next_arrow.setVisibility(View.VISIBLE);
                    next_arrow_red.setVisibility(View.GONE);
                }
            } else {
                if (!str_dob.isEmpty() && !str_calid.isEmpty()) {
                    next_arrow.setVisibility(View.GONE);
                    next_arrow_red.setVisibility(View.VISIBLE);
                } else {
                    next_arrow.setVisibility(View.VISIBLE);
                    next_arrow_red.setVisibility(View.GONE);
                }
            }
        } else {
            if (!str_dob.isEmpty() && !str_calid.isEmpty()) {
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
     * monthOfYear is zero-based, as DatePicker gives it. The cutoff is this moment minus 13 years;
     * a chosen date after it shows the toast and leaves the field as it was. Example: born exactly
     * 13 years ago today, cal sits at midnight, before the cutoff's current time of day, so the
     * date is accepted.
     */
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        Calendar minAdultAge = new GregorianCalendar();
        //set 13 years age
        minAdultAge.add(Calendar.YEAR, -13);
        if (minAdultAge.before(cal)) {

            Toast.makeText(getActivity(), "You must be at least 13 years old to enroll. We're sorry we can't complete your registration at this time!", Toast.LENGTH_LONG).show();
        } else {
            // The field gets the text built by the OK button, not the numeric arguments, so
            // date_of_birth must already be set.
            dob.setText(date_of_birth);
        }

    }


    /**
     * The parameters are only tested for emptiness. The dialog cannot be cancelled by back or
     * outside taps, so it closes only through its two buttons.
     */
    public void alertMessageDialogStatusDate(String initialyear, String hour, String min) {

        final Dialog myDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.custom_date);
        myDialog.setCancelable(false);
        final DatePicker dt = (DatePicker) myDialog.findViewById(R.id.datePicker1);

        Button btn_ok = (Button) myDialog.findViewById(R.id.button1);
        Button btn_calnel = (Button) myDialog.findViewById(R.id.button2);
        // With no date given, start the picker 13 years back
        if (initialyear.length() == 0 && hour.length() == 0 && min.length() == 0) {
            // updateDate moves the picker's default date (today) back 13 years, keeping month and
            // day.
            dt.updateDate(dt.getYear() - 13, dt.getMonth(), dt.getDayOfMonth());
        }
        // The maximum is the current time, so no future date can be chosen.
        dt.setMaxDate(new Date().getTime());


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearFocus makes the picker commit a value still being typed before it is read.
                dt.clearFocus();
                int month = dt.getMonth();
                int day = dt.getDayOfMonth();
                int year = dt.getYear();
                // DatePicker months are zero-based, so 1 is added, and month and day are padded to
                // two digits. Example: 7 March 2001 reads as month 2, day 7, giving "03-07-2001".
                String s1 = String.valueOf(month + 1);
                if (s1.length() < 2) {
                    s1 = "0" + s1;
                } else {
                    s1 = "" + s1;
                }
                String s2 = String.valueOf(day);
                if (String.valueOf(day).length() < 2) {
                    s2 = "0" + s2;
                } else {
                    s2 = "" + s2;
                }

                date_of_birth = new StringBuilder().append(s1).append("-")
                        .append(s2).append("-").append(year);
                // onDateSet receives the zero-based month, matching GregorianCalendar.
                onDateSet(dt, year, month, day);
                myDialog.dismiss();

            }
        });
        btn_calnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });

        myDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_arrow:
                // The back arrow only notifies the host; nothing entered on this step is saved to
                // the session on this path.
                mListener.onBackPressed(new SignUpStepThreeFragment());
                SignUpStepTwoFragment fragment2 = new SignUpStepTwoFragment();
                fragment2.setArguments(new Bundle());
                break;

            case R.id.next_arrow_red:
                if (mListener != null) {

                    // -1 means no radio button is checked.
                    if (radioGroupSignUp.getCheckedRadioButtonId() != -1) { //success
                        System.out.println("postalcode: "+ postalcode.getText().toString()+" "+stateValue);

                        String addOne= addressOne.getText().toString().trim();
                        String addTwo= addressTwo.getText().toString().trim();
                        String cityName= City.getText().toString().trim();

                        if (mSession.getStationType().equals("2")) {
                            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                                // In the "31"/"30" case the birth date is not tested here, since
                                // the active arrow only shows when it is filled; a failed check in
                                // this branch gives no toast.
                                if (!postalcode.getText().toString().isEmpty() && !addOne.isEmpty() && !cityName.isEmpty() && !stateValue.isEmpty()) {
                                    // The host is notified first, then the values are bundled and
                                    // copied into the session so this step can restore them when
                                    // shown again.
                                    mListener.onNextPressed(new SignUpStepThreeFragment());

                                    SignUpStepFourFragment fragment4 = new SignUpStepFourFragment();
                                    Bundle data4 = new Bundle();
                                    data4.putString("mobileWithISDCode", mSession.getFragPhone());
                                    data4.putString("UserName", userNamevalue);
                                    data4.putString("Password", passVal);
                                    data4.putString("ConfirmPassword", confirmPassVal);
                                    data4.putString("FirstName", firstNameVal);
                                    data4.putString("LastName", lastNameVal);
                                    data4.putString("Email", email);
                                    data4.putInt("GenderID", genderIdgroup);
                                    data4.putString("Address1", addOne);
                                    data4.putString("Address2", addTwo);
                                    data4.putString("State", stateValue);
                                    data4.putString("City", cityName);
                                    // These session copies are what the state load and the restore
                                    // block read back on a later visit.
                                    mSession.storeFragAddress1(addOne);
                                    mSession.storeFragAddress2(addTwo);
                                    mSession.storeFragState(stateValue);
                                    mSession.storeFragCity(cityName);
                                    mSession.storeFragEmail(mSession.getFragEmail());

                                    data4.putString("Birthdate", dob.getText().toString());
                                    data4.putString("PostalCode", postalcode.getText().toString());
                                    fragment4.setArguments(data4);
                                    System.out.println("postalcode: "+ postalcode.getText().toString()+" "+stateValue+" "+addOne+" "+addTwo+" "+cityName);
                                    // Gender, birth date and postal code are saved in every
                                    // successful branch; the address fields only in this one.
                                    mSession.storeFragGender(genderIdgroup);
                                    mSession.storeFragDob(dob.getText().toString());
                                    mSession.storeFragPostalcode(postalcode.getText().toString());
                                    hideSoftKeyboard(getActivity());
                                }

                            } else {
                                if (!postalcode.getText().toString().isEmpty()) {
                                    mListener.onNextPressed(new SignUpStepThreeFragment());

                                    SignUpStepFourFragment fragment4 = new SignUpStepFourFragment();
                                    Bundle data4 = new Bundle();
                                    data4.putString("mobileWithISDCode", mSession.getFragPhone());
                                    data4.putString("UserName", userNamevalue);
                                    data4.putString("Password", passVal);
                                    data4.putString("ConfirmPassword", confirmPassVal);
                                    data4.putString("FirstName", firstNameVal);
                                    data4.putString("LastName", lastNameVal);
                                    data4.putString("Email", email);
                                    data4.putInt("GenderID", genderIdgroup);
                                    data4.putString("Birthdate", dob.getText().toString());
                                    data4.putString("PostalCode", postalcode.getText().toString());
                                    fragment4.setArguments(data4);
                                    mSession.storeFragGender(genderIdgroup);
                                    mSession.storeFragDob(dob.getText().toString());
                                    mSession.storeFragPostalcode(postalcode.getText().toString());
                                    hideSoftKeyboard(getActivity());
                                } else {
                                    // progress is dismissed only when it exists.
                                    if (progress != null) progress.dismiss();
                                    Toast.makeText(getActivity(), "Please enter your Postal code", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            if (!postalcode.getText().toString().isEmpty()) {
                                mListener.onNextPressed(new SignUpStepThreeFragment());

                                SignUpStepFourFragment fragment4 = new SignUpStepFourFragment();
                                Bundle data4 = new Bundle();
                                data4.putString("mobileWithISDCode", mSession.getFragPhone());
                                data4.putString("UserName", userNamevalue);
                                data4.putString("Password", passVal);
                                data4.putString("ConfirmPassword", confirmPassVal);
                                data4.putString("FirstName", firstNameVal);
                                data4.putString("LastName", lastNameVal);
                                data4.putString("Email", email);
                                data4.putInt("GenderID", genderIdgroup);
                                data4.putString("Birthdate", dob.getText().toString());
                                data4.putString("PostalCode", postalcode.getText().toString());

                                fragment4.setArguments(data4);
                                mSession.storeFragGender(genderIdgroup);
                                mSession.storeFragDob(dob.getText().toString());
                                mSession.storeFragPostalcode(postalcode.getText().toString());
                                hideSoftKeyboard(getActivity());
                            } else {
                                if (progress != null) progress.dismiss();
                                Toast.makeText(getActivity(), "Please enter your Postal code", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        if (progress != null) progress.dismiss();
                        Toast.makeText(getActivity(), "Please select Gender", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStepThreeListener) {
            mListener = (OnStepThreeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        prev_arrow = null;
        next_arrow_red = null;
    }

    //Hide Key Board
    public static void hideSoftKeyboard(Activity activity) {
        // The window token comes from the focused view, so with nothing focused there is nothing
        // to hide and the method returns.
        if (activity.getCurrentFocus() == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Implemented by the host activity, which receives the fragment instance on each forward or
     * back step.
     */
    public interface OnStepThreeListener {
        void onNextPressed(Fragment fragment);

        void onBackPressed(Fragment fragment);
    }

}
