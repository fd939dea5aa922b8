/*
 * Runs the fourth sign-up step, whose fields depend on the session's station type and station id
 * type. For station type 2 it asks for motorcycle, dealership and purchase details, and for id
 * types 30 and 31 it adds HOG, license, ownership, e-mail opt-in and either events (30) or a
 * voucher (31). Other station types ask for a favorite artist plus a security question and answer.
 * onCreateView reads earlier steps' values from the arguments and SessionManagement, starts
 * Retrofit loads that fill hint-first spinner lists, and wires listeners that call conditionCheck
 * to swap the grey next arrow for the clickable red one. onClick checks the same fields again,
 * asks the server whether the e-mail is available, and on success tells the host through
 * OnStepFourListener and stores the answers for step five.
 */
package com.cydelin.mobileapps.sign_up;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.Validations;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SignUpApi;
import com.cydelin.mobileapps.pojos.DealershipPojo;
import com.cydelin.mobileapps.pojos.EmailVerificationPojo;
import com.cydelin.mobileapps.pojos.EventTypeListPojo;
import com.cydelin.mobileapps.pojos.MotorCyclePojo;
import com.cydelin.mobileapps.pojos.SecurityQuestionsPojo;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click handler for prev_arrow and next_arrow_red. onResume attaches it
 * and onPause removes it, so taps are only handled while the fragment is resumed.
 */
public class SignUpStepFourFragment extends Fragment implements View.OnClickListener {
    /**
     * next_arrow and next_arrow_red share one spot, and the text watcher and conditionCheck keep
     * exactly one of them visible. Only next_arrow_red ever gets a click listener, so the grey
     * arrow stays visible but does nothing until every required field is filled.
     */
    private ImageView prev_arrow, next_arrow_red, next_arrow;
    private OnStepFourListener mListener;
    /**
     * Values collected by earlier steps, read once in onCreateView and forwarded unchanged in the
     * step-five bundle.
     */
    String firstNameVal, lastNameVal, dobVal, postalVal, phValue, passVal, confirmPassVal, userNamevalue;
    private SessionManagement mSession;
    /**
     * Unlike the fields above, these come from SessionManagement rather than the fragment
     * arguments. They are sent only for station id types 30 and 31.
     */
    String address1Val, address2Val, stateVal, cityVal, email;
    int genderVal;
    EditText favoriteArtist;
    Spinner questions_spinner,motorcycle_spinner,dealership_spinner,motorpurchase_spinner;
    CheckBox receiveEmailcheck_box;
    private TextWatcher stepFourTextWatcher;
    LinearLayout HOGLayOut,ReceiveEmail,motorLicenseLayOut,ownershipLayOut,event_layout,eventBottomLine;
    TextView HOGTitle;
    private TextView stepFourView, stepFourDetText;
    RadioGroup radioGroupHOG,radioGroupMotorLicense,radioGroupOwnership;
    RadioButton HOGYes, HOGNo, LicenseYes, LicenseNo, currentOwner, potentialOwner;
    boolean UserDetailsExits, isPlaying;
    EditText voucherNumber;
    /**
     * Boxed so they start as null. In the 30/31 branches the red arrow only appears once hogID and
     * motorLicenseID are non-zero, and the radio listeners set these flags in the same step, so by
     * the time of the putBoolean calls in onClick they hold values.
     */
    Boolean isHOG,isLicense, isEmailCheckBox;
    TextInputLayout sAnsLayout,postal_label,voucherNumber_label;
    /**
     * hogID and motorLicenseID hold 1 for "Yes", 2 for "No" and 0 while unanswered; ownershipID
     * holds 1 for current owner, 2 for potential owner and 0 while unanswered. motorID,
     * DealershipID and motorPurchaseID hold the ID behind the selected spinner row, looked up in
     * the matching ID list.
     */
    int motorID,motorLicenseID,motorPurchaseID,DealershipID,ownershipID,hogID,eventsItemSize;
    EditText security_answer;
    Validations validations;

    // progress bar
    private ProgressDialog progress;
    /**
     * Position 0 is always the hint row "Security Question", added in onCreateView; server
     * questions are appended after it, so any position above 0 is a real question.
     */
    final List<String> QuestionsList = new ArrayList<String>();
    /**
     * Shared by all four spinners and set true by whichever onItemSelected fires first. The
     * questions spinner moves focus to the answer field only while it is already true, so its
     * first callback moves focus only if another spinner fired before it.
     */
    boolean isselected = false;

    /**
     * Each name list runs parallel to the ID list below it: position p in a spinner maps to
     * IDList.get(p). Both start with a hint row at position 0 with ID 0, so a selection above 0
     * always finds its own ID.
     */
    final List<String> MotorCycleList = new ArrayList<>();
    final List<Integer> MotorCycleIDList = new ArrayList<>();
    final List<String> DealershipList = new ArrayList<>();
    final List<Integer> DealershipIDList = new ArrayList<>();
    final List<String> motorPurchaseList = new ArrayList<>();
    final List<Integer> motorPurchaseIDList = new ArrayList<>();

    TextView eventsTitleMsg,selectedEvent;
    /**
     * The currently chosen events, names and IDs kept in pick order; index i of one list always
     * belongs with index i of the other because every add and remove in the dialog handlers
     * touches both together.
     */
    final List<String> EventsTypeNameListArray = new ArrayList<>();
    final List<String> EventsTypeIDListArray = new ArrayList<>();
    /**
     * One checked flag per event type, indexed like EventsTypeNameList. It is copied into the
     * dialog's initial check state each time the chooser opens, so ticks survive closing and
     * reopening it.
     */
    final List<Boolean> iSEventsTypeArray = new ArrayList<>();
    /**
     * Starts with three entries. get_events_list resizes both arrays to the number of event types
     * returned and writes one slot per type. Index i here
     * matches index i in EventsTypeIDList and iSEventsTypeArray.
     */
    String[] EventsTypeNameList = new String[3];
    String[] EventsTypeIDList = new String[3];
    /**
     * Comma-joined IDs of the chosen events, for example "4,7" for IDs 4 and 7. It is rebuilt only
     * when the dialog's Done button is pressed or when get_events_list restores a saved list; an
     * empty value means no events, which blocks the type 30 path.
     */
    String selectedEventsIds="";
    ImageButton expandBtn;

    /**
     * Keys used only by newInstance and onCreate. The sign-up values read in onCreateView use
     * other keys such as "FirstName", which a caller has to add to the arguments itself.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Builds the fragment with its two string parameters in the arguments bundle, which onCreate
     * later unpacks into mParam1 and mParam2.
     */
    public static SignUpStepFourFragment newInstance(String param1, String param2) {
        SignUpStepFourFragment fragment = new SignUpStepFourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The watcher is created here but only attached to favoriteArtist and security_answer in
     * onCreateView. It reads views and mSession when text changes, so it depends on onCreateView
     * having assigned them first.
     */
    public SignUpStepFourFragment() {
        stepFourTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both values are trimmed, so input made only of spaces counts as empty and keeps
                // the grey arrow shown.
                String artistStr = favoriteArtist.getText().toString().trim();
                String securityAnsStr = security_answer.getText().toString().trim();
                // Follows the same station branches as conditionCheck. This watcher fires only
                // when the artist or answer text changes, and for id type 30 its test does not
                // include selectedEventsIds.
                if(mSession.getStationType().equals("2"))
                {
                    if(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")){

                        if(mSession.getStationIdType().equals("30")) {
                            // Type 30 needs a dealership, a purchase timeframe and all three radio
                            // answers, but no motorcycle because that spinner is hidden. For
                            // example, dealership at position 2, purchase at position 5,
                            // ownershipID 1, hogID 2 and motorLicenseID 1 shows the red arrow.
                            if(dealership_spinner.getSelectedItemPosition() != 0
                                    && motorpurchase_spinner.getSelectedItemPosition() != 0 && ownershipID != 0 && hogID != 0 && motorLicenseID != 0)
                            {
                                next_arrow.setVisibility(View.GONE);
                                next_arrow_red.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                next_arrow.setVisibility(View.VISIBLE);
                                next_arrow_red.setVisibility(View.GONE);
                            }
                        }
                        else {
                            // Type 31 needs the same as type 30 plus a motorcycle choice; the
                            // voucher number is optional and is not checked.
                            if(motorcycle_spinner.getSelectedItemPosition() != 0 && dealership_spinner.getSelectedItemPosition() != 0
                                    && motorpurchase_spinner.getSelectedItemPosition() != 0 && ownershipID != 0 && hogID != 0 && motorLicenseID != 0)
                            {
                                next_arrow.setVisibility(View.GONE);
                                next_arrow_red.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                next_arrow.setVisibility(View.VISIBLE);
                                next_arrow_red.setVisibility(View.GONE);
                            }
                        }
                    }
                    else
                    {
                        // Other type-2 stations keep the security question visible, so they need
                        // an answer, a question, a motorcycle and a dealership.
                        if(!securityAnsStr.isEmpty() && motorcycle_spinner.getSelectedItemPosition() != 0 && dealership_spinner.getSelectedItemPosition() != 0 && questions_spinner.getSelectedItemPosition() != 0)
                        {
                            next_arrow.setVisibility(View.GONE);
                            next_arrow_red.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            next_arrow.setVisibility(View.VISIBLE);
                            next_arrow_red.setVisibility(View.GONE);
                        }
                    }

                }
                else {
                    // Stations that are not type 2 only need a favorite artist and a security
                    // answer. The question spinner is not part of this test, but onClick checks
                    // it.
                    if (artistStr.isEmpty() || securityAnsStr.isEmpty()) {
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
    }

    /**
     * Loads the event types asynchronously and replaces the name and ID arrays with ones sized to
     * the result. It is only called from onCreateView for id type 30, and the chooser dialog shows
     * whatever the arrays hold at the moment it opens.
     */
    public void get_events_list() {
        ApplicationDelegate.getClient().create(SignUpApi.class).getrollingEventTypes().enqueue(new Callback<EventTypeListPojo>() {
            @Override
            public void onResponse(Call<EventTypeListPojo> call, Response<EventTypeListPojo> response) {
                EventTypeListPojo eventTypeListPojo = response.body();
                if (eventTypeListPojo != null) {
                    // For example, 5 returned event types give two 5-slot arrays, where slot i
                    // holds the name and ID of type i.
                    eventsItemSize = eventTypeListPojo.getrollingEventTypes().size();
                    EventsTypeNameList = new String[eventsItemSize];
                    EventsTypeIDList = new String[eventsItemSize];
                    for (int i = 0; i < eventTypeListPojo.getrollingEventTypes().size(); i++) {
                        EventsTypeNameList[i] = eventTypeListPojo.getrollingEventTypes().get(i).getName();
                        EventsTypeIDList[i] = eventTypeListPojo.getrollingEventTypes().get(i).getRollingEventTypeID();
                        // Adds one unchecked flag per type, so the chooser opens with nothing
                        // ticked after the load.
                        iSEventsTypeArray.add(false);
                    }
                    // When the session holds a saved events list, the label is rebuilt from the
                    // current selection lists, one name per line, and selectedEventsIds is rebuilt
                    // to match; with no selected names it falls back to the "Select Events"
                    // prompt.
                    if(mSession.getFrgEventslist() != "") {
                        if (EventsTypeNameListArray.size() > 0) {
                            selectedEvent.setText("");
                            for (int i = 0; i < EventsTypeNameListArray.size(); i++) {
                                selectedEvent.append( EventsTypeNameListArray.get(i));
                                selectedEvent.append("\n");
                            }
                            // String.join needs API level 26 or later on Android.
                            selectedEventsIds = String.join(",", EventsTypeIDListArray);
                        }
                        else {
                            selectedEvent.setText("Select Events");
                        }
                    }
                }else {
                    // Retrofit gives a null body when the server replies with an error status or
                    // an empty body, and that is reported as a load error.
                    Toast.makeText(getActivity(), "Error occured while getting the list", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<EventTypeListPojo> call, Throwable t) {
                // A network failure is only logged; the arrays keep whatever they held before.
                Log.e("Error Exception", String.valueOf(t.getMessage()));
            }
        });}

    /**
     * Creates the session helper and unpacks the optional newInstance parameters, which is why the
     * arguments are checked for null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSession = new SessionManagement(getActivity());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // This sets the soft input mode on the host activity's window, so it also applies to the
        // other sign-up steps shown in that activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.signup_six, container, false);
        // The session helper is created again because onCreateView can run several times for one
        // fragment instance.
        mSession = new SessionManagement(getActivity());

        // Get the values passed in the arguments and stored in the session
        {
            // Unlike onCreate, this block has no null check, so the fragment must always be given
            // arguments. A missing key yields null, or 0 for GenderID.
            phValue = getArguments().getString("mobileWithISDCode");
            userNamevalue = getArguments().getString("userName");
            passVal = getArguments().getString("Password");
            confirmPassVal = getArguments().getString("ConfirmPassword");
            // Email and the four address fields come from the session, not the arguments.
            email = mSession.getFragEmail();
            firstNameVal = getArguments().getString("FirstName");
            lastNameVal = getArguments().getString("LastName");
            genderVal = getArguments().getInt("GenderID");
            dobVal = getArguments().getString("Birthdate");
            postalVal = getArguments().getString("PostalCode");
            address1Val = mSession.getFragAddress1();
            address2Val = mSession.getFragAddress2();
            stateVal = mSession.getFragState();
            cityVal = mSession.getFragCity();
            System.out.println("User Details0:  "+ address1Val+" "+address2Val+" "+stateVal+" "+cityVal);
        }
        prev_arrow = (ImageView) view.findViewById(R.id.prev_arrow);
        next_arrow = (ImageView) view.findViewById(R.id.next_arrow);
        next_arrow_red = (ImageView) view.findViewById(R.id.next_arrow_red);
        favoriteArtist = (EditText) view.findViewById(R.id.favoriteArtist);
        questions_spinner = (Spinner)view.findViewById(R.id.questions_spinner);
        motorcycle_spinner = (Spinner)view.findViewById(R.id.motorcycle_spinner);
        dealership_spinner = (Spinner)view.findViewById(R.id.dealership_spinner);
        motorpurchase_spinner = (Spinner) view.findViewById(R.id.motorpurchase_spinner);

        voucherNumber = view.findViewById(R.id.voucherNumber);
        security_answer = (EditText) view.findViewById(R.id.sign_up_security_answer);
        sAnsLayout = (TextInputLayout) view.findViewById(R.id.sAnsLayout);
        postal_label = (TextInputLayout) view.findViewById(R.id.postal_label);
        stepFourView =  view.findViewById(R.id.stepFourText);
        stepFourDetText = view.findViewById(R.id.stepFourDetText);
        stepFourView.setTextColor(getResources().getColor(R.color.colorPrimary));
        voucherNumber_label = (TextInputLayout) view.findViewById(R.id.voucherNumber_label);

        radioGroupHOG = view.findViewById(R.id.radioGroupHOG);
        HOGYes = view.findViewById(R.id.HOGYes);
        HOGNo = view.findViewById(R.id.HOGNo);

        radioGroupMotorLicense = view.findViewById(R.id.radioGroupMotorLicense);
        LicenseYes = view.findViewById(R.id.LicenseYes);
        LicenseNo = view.findViewById(R.id.LicenseNo);

        radioGroupOwnership = view.findViewById(R.id.radioGroupOwnership);
        currentOwner = view.findViewById(R.id.currentOwner);
        potentialOwner = view.findViewById(R.id.potentialOwner);

        receiveEmailcheck_box = view.findViewById(R.id.receiveEmailcheck_box);

        HOGLayOut = view.findViewById(R.id.HOGLayOut);
        ReceiveEmail = view.findViewById(R.id.ReceiveEmail);
        motorLicenseLayOut = view.findViewById(R.id.motorLicenseLayOut);
        ownershipLayOut = view.findViewById(R.id.ownershipLayOut);
        eventsTitleMsg = view.findViewById(R.id.eventsTitleMsg);
        selectedEvent = (TextView) view.findViewById(R.id.selectedEvent);
        event_layout = view.findViewById(R.id.event_layout);
        expandBtn = view.findViewById(R.id.expandBtn);
        eventBottomLine = view.findViewById(R.id.eventBottomLine);
        // Reset on every view creation. The radio answers must be given again after the view is
        // rebuilt before the red arrow can appear.
        ownershipID = 0 ;
        hogID = 0;
        motorLicenseID = 0;

        // Platform dependent UI changes
        // Platform dependent changes in visibility of the views
        if(mSession.getUnRegisteredUser() == false)
        {
            favoriteArtist.setText(mSession.getFragArtist());
        }
        // The following block sets which views are visible. It must agree with both conditionCheck
        // and onClick, which test the same station values; showing a field here without adding it
        // to those checks leaves it optional.
        if(mSession.getStationType().equals("2")){
            if(mSession.getStationIdType().equals("31") ||  mSession.getStationIdType().equals("30")){

                // Type 30 hides the motorcycle spinner, the voucher and the security question and
                // shows the event chooser, so motorID is not picked on this screen for that type.
                if(mSession.getStationIdType().equals("30")) {
                    questions_spinner.setVisibility(View.GONE);
                    sAnsLayout.setVisibility(View.GONE);
                    voucherNumber_label.setVisibility(View.GONE);
                    HOGLayOut.setVisibility(View.VISIBLE) ;
                    motorLicenseLayOut.setVisibility(View.VISIBLE) ;
                    ownershipLayOut.setVisibility(View.VISIBLE);
                    ReceiveEmail.setVisibility(View.VISIBLE);
                    motorpurchase_spinner.setVisibility(View.VISIBLE);
                    motorcycle_spinner.setVisibility(View.GONE);
                    dealership_spinner.setVisibility(View.VISIBLE);
                    eventsTitleMsg.setVisibility(View.VISIBLE);
                    selectedEvent.setVisibility(View.VISIBLE);
                    event_layout.setVisibility(View.VISIBLE);
                    eventBottomLine.setVisibility(View.VISIBLE);
                    // The event types are requested before the listeners are set. If the dialog
                    // opens before the reply arrives, it lists the initial three-slot arrays.
                    get_events_list();
                    // The expand button and the selectedEvent label open the same multi-choice
                    // dialog with identical handlers, so tapping either has the same effect.
                    expandBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("Choose events");
                                // setMultiChoiceItems takes a primitive boolean array, so the
                                // boxed flags are copied each time the dialog opens; this copy is
                                // what pre-ticks earlier choices.
                                boolean[] iSEventsTypeList = new boolean[iSEventsTypeArray.size()];
                                for (int i = 0; i < iSEventsTypeArray.size(); i++) {
                                    iSEventsTypeList[i] = iSEventsTypeArray.get(i);
                                }
                                builder.setMultiChoiceItems(EventsTypeNameList, iSEventsTypeList, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        System.out.println("which:" + which);
                                        // Each tap toggles membership by name. If the name is
                                        // already in the selection it is removed from both the
                                        // name and ID lists; otherwise the name and ID at the same
                                        // index are added. For example, ticking index 1 adds
                                        // EventsTypeNameList[1] and EventsTypeIDList[1], and
                                        // ticking it again removes both.
                                        if (EventsTypeNameListArray.contains(EventsTypeNameList[which])) {
                                            iSEventsTypeArray.set(which, isChecked);
                                            for (int i = 0; i < EventsTypeNameListArray.size(); i++) {
                                                if (EventsTypeNameListArray.get(i).equals(EventsTypeNameList[which])) {
                                                    EventsTypeNameListArray.remove(i);
                                                    EventsTypeIDListArray.remove(i);
                                                }
                                            }
                                            System.out.println("EventsTypeNameSelectedList1:" + EventsTypeNameListArray);
                                        } else {
                                            iSEventsTypeArray.set(which, isChecked);
                                            EventsTypeNameListArray.add(EventsTypeNameList[which]);
                                            EventsTypeIDListArray.add(EventsTypeIDList[which]);
                                        }
                                        System.out.println("iSEventsType:" + iSEventsTypeArray);
                                    }

                                });
                                // Taps change the selection lists at once, but the label and
                                // selectedEventsIds are refreshed only here. For a selection of
                                // IDs "4" and "7", the label shows the two names on separate lines
                                // and the joined value becomes "4,7".
                                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (EventsTypeNameListArray.size() > 0) {
                                            selectedEvent.setText("");
                                            for (int i = 0; i < EventsTypeNameListArray.size(); i++) {
                                                selectedEvent.append( EventsTypeNameListArray.get(i));
                                                selectedEvent.append("\n");
                                            }
                                            selectedEventsIds = String.join(",", EventsTypeIDListArray);
                                        }
                                        else {
                                            selectedEvent.setText("Select Events");
                                            selectedEventsIds = "";
                                        }
                                        System.out.println("selectedEventsIds:" + selectedEventsIds);
                                        // Re-evaluates the arrow now that selectedEventsIds may
                                        // have changed; the text watcher would not notice a change
                                        // in the events.
                                        conditionCheck();
                                        dialog.dismiss();
                                    }
                                });
                                // The dialog has no negative button. Closing it another way keeps
                                // the ticks already applied to the lists but leaves the label and
                                // selectedEventsIds as they were.
                                builder.create().show();
                        }
                    });
                    // Same chooser as the expand button, so tapping the selected-events text also
                    // opens it.
                    selectedEvent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("Choose events");
                                boolean[] iSEventsTypeList = new boolean[iSEventsTypeArray.size()];
                                for (int i = 0; i < iSEventsTypeArray.size(); i++) {
                                    iSEventsTypeList[i] = iSEventsTypeArray.get(i);
                                }
                                builder.setMultiChoiceItems(EventsTypeNameList, iSEventsTypeList, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        System.out.println("which:" + which);
                                        if (EventsTypeNameListArray.contains(EventsTypeNameList[which])) {
                                            iSEventsTypeArray.set(which, isChecked);
                                            for (int i = 0; i < EventsTypeNameListArray.size(); i++) {
                                                if (EventsTypeNameListArray.get(i).equals(EventsTypeNameList[which])) {
                                                    EventsTypeNameListArray.remove(i);
                                                    EventsTypeIDListArray.remove(i);
                                                }
                                            }
                                            System.out.println("EventsTypeNameSelectedList1:" + EventsTypeNameListArray);
                                        } else {
                                            iSEventsTypeArray.set(which, isChecked);
                                            EventsTypeNameListArray.add(EventsTypeNameList[which]);
                                            EventsTypeIDListArray.add(EventsTypeIDList[which]);
                                        }
                                        System.out.println("iSEventsType:" + iSEventsTypeArray);
                                    }

                                });
                                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (EventsTypeNameListArray.size() > 0) {
                                            selectedEvent.setText("");
                                            for (int i = 0; i < EventsTypeNameListArray.size(); i++) {
                                                selectedEvent.append( EventsTypeNameListArray.get(i));
                                                selectedEvent.append("\n");
                                            }
                                            selectedEventsIds = String.join(",", EventsTypeIDListArray);
                                        }
                                        else {
                                            selectedEvent.setText("Select Events");
                                            selectedEventsIds = "";
                                        }
                                        System.out.println("selectedEventsIds:" + selectedEventsIds);
                                        conditionCheck();
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                        }
                    });
                }
                else
                {
                    // Type 31 shows the voucher field and the motorcycle spinner and hides the
                    // event chooser; otherwise it shows the same extra questions as type 30.
                    questions_spinner.setVisibility(View.GONE);
                    sAnsLayout.setVisibility(View.GONE);
                    voucherNumber_label.setVisibility(View.VISIBLE);
                    HOGLayOut.setVisibility(View.VISIBLE) ;
                    motorLicenseLayOut.setVisibility(View.VISIBLE) ;
                    ownershipLayOut.setVisibility(View.VISIBLE);
                    ReceiveEmail.setVisibility(View.VISIBLE);
                    motorpurchase_spinner.setVisibility(View.VISIBLE);
                    motorcycle_spinner.setVisibility(View.VISIBLE);
                    dealership_spinner.setVisibility(View.VISIBLE);
                    eventsTitleMsg.setVisibility(View.GONE);
                    selectedEvent.setVisibility(View.GONE);
                    event_layout.setVisibility(View.GONE);
                    eventBottomLine.setVisibility(View.GONE);
                }

            }
            else {
                // Other type-2 stations keep the security question and answer visible and add only
                // the motorcycle and dealership spinners.
                voucherNumber_label.setVisibility(View.GONE);
                HOGLayOut.setVisibility(View.GONE) ;
                motorLicenseLayOut.setVisibility(View.GONE) ;
                ownershipLayOut.setVisibility(View.GONE);
                ReceiveEmail.setVisibility(View.GONE);
                motorpurchase_spinner.setVisibility(View.GONE);
                motorcycle_spinner.setVisibility(View.VISIBLE);
                dealership_spinner.setVisibility(View.VISIBLE);
                eventsTitleMsg.setVisibility(View.GONE);
                selectedEvent.setVisibility(View.GONE);
                event_layout.setVisibility(View.GONE);
                eventBottomLine.setVisibility(View.GONE);

            }
            // This title and description apply to every type-2 station, whatever its id type.
            stepFourView.setText("Motorcycle & Dealership Details");
            stepFourDetText.setText("Let's add motorcycle, dealership and a new security question just in case ever you have trouble accessing your account.");
            postal_label.setVisibility(View.GONE);
            }else {
                    // Stations that are not type 2 get the artist, security question and postal
                    // code fields, and none of the motorcycle or event views.
                    motorcycle_spinner.setVisibility(View.GONE);
                    dealership_spinner.setVisibility(View.GONE);
                    voucherNumber_label.setVisibility(View.GONE);
                    HOGLayOut.setVisibility(View.GONE) ;
                    motorLicenseLayOut.setVisibility(View.GONE) ;
                    ownershipLayOut.setVisibility(View.GONE);
                    ReceiveEmail.setVisibility(View.GONE);
                    motorpurchase_spinner.setVisibility(View.GONE);
                    postal_label.setVisibility(View.VISIBLE);
                    eventsTitleMsg.setVisibility(View.GONE);
                    selectedEvent.setVisibility(View.GONE);
                    event_layout.setVisibility(View.GONE);
                    eventBottomLine.setVisibility(View.GONE);

                }
        // The lists are fields that survive when the view is rebuilt, so they are emptied before
        // the hint rows are added again; otherwise a second onCreateView would add duplicate rows.
        QuestionsList.clear();
        MotorCycleIDList.clear();
        DealershipIDList.clear();
        motorPurchaseIDList.clear();
        MotorCycleList.clear();
        DealershipList.clear();
        motorPurchaseList.clear();


        // Each hint row sits at position 0, which every adapter below disables and every listener
        // ignores.
        QuestionsList.add("Security Question");
            MotorCycleList.add("What kind of motorcycle do you ride?");
            DealershipList.add("From which dealership or store did you obtain your voucher or hear about the promotion?");
            motorPurchaseList.add("Do you expect to make a motorcycle purchase in the next 12 months?*");
            // The zero IDs pair with the hint rows, so position p in each spinner and index p in
            // its ID list stay aligned once the server rows are appended.
            MotorCycleIDList.add(0);
            DealershipIDList.add(0);
            motorPurchaseIDList.add(0);
        // Validation
        validations = new Validations();

        // Text watchers
        favoriteArtist.addTextChangedListener(stepFourTextWatcher);
        // Both fields share one watcher, so editing either one re-runs the same arrow test.
        security_answer.addTextChangedListener(stepFourTextWatcher);

        /* Motorcycle spinner setup */
        ApplicationDelegate.getClient().create(SignUpApi.class).getMotorCycle().enqueue(new Callback<MotorCyclePojo>() {
            // Server rows are appended after the hint, so a saved ID can be matched to a spinner
            // position directly. If the reply arrives after the view was rebuilt, the rows go into
            // the lists that were cleared and refilled there.
            @Override
            public void onResponse(Call<MotorCyclePojo> call, Response<MotorCyclePojo> response) {
                MotorCyclePojo motorcycle = response.body();
                if (motorcycle != null) {
                    for (int i = 0; i < motorcycle.getMotorCycles().size(); i++) {
                        MotorCycleList.add(motorcycle.getMotorCycles().get(i).getName());
                        MotorCycleIDList.add((int) motorcycle.getMotorCycles().get(i).getVehicleID());
                    }
                    // When the session holds a motorcycle ID other than "0", the matching row is
                    // selected. For example, saved "12" with IDs [0, 5, 12] selects position 2,
                    // and that selection then sets motorID through the listener.
                    if(mSession.getMOTORCYCLE() != "0")
                    {
                        motorID = Integer.parseInt( mSession.getMOTORCYCLE());
                        System.out.println("selectedItemText11: "+ motorID);
                        for (int i = 0; i < MotorCycleList.size(); i++) {
                            System.out.println("position: "+ MotorCycleList.get(i));
                            // The Integer from the list is unboxed here, so the IDs are compared
                            // as numbers.
                            if(MotorCycleIDList.get(i) == motorID )
                            {motorcycle_spinner.setSelection(i,true); }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Error occured while getting the list", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MotorCyclePojo> call, Throwable t) {
                Log.e("Error Exception", String.valueOf(t.getMessage()));
            }
        });
        // Each spinner's adapter greys out the position 0 hint in the dropdown and disables it;
        // the other three adapters below repeat this pattern for their own lists.
        ArrayAdapter<String> arrMotorCycle = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_items, R.id.text_views, MotorCycleList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Get the current dropdown item view
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.text_views);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    // Set the item text color black
                    tv.setTextColor(Color.BLACK);
                }

                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                // A disabled row cannot be picked from the dropdown, but the spinner still shows
                // position 0 before anything is chosen, which is how the hint appears.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        arrMotorCycle.setDropDownViewResource(R.layout.spinner_items);
        motorcycle_spinner.setAdapter(arrMotorCycle);
        // Spinner calls onItemSelected once when first laid out, usually with position 0. That
        // call is ignored, so motorID changes only for real rows.
        motorcycle_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                if (position > 0) {
                    motorID =  MotorCycleIDList.get(position);
                    System.out.println("motorID: "+motorID);
                    conditionCheck();
                }
                if (!isselected) {
                    isselected = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Dealership spinner setup
        ApplicationDelegate.getClient().create(SignUpApi.class).getDealership().enqueue(new Callback<DealershipPojo>() {
            // Same flow as the motorcycle load. The dealership rows are appended after the hint,
            // and a saved dealership ID is then matched to its row.
            @Override
            public void onResponse(Call<DealershipPojo> call, Response<DealershipPojo> response) {
                DealershipPojo dealership = response.body();
                if (dealership != null) {
                    for (int i = 0; i < dealership.getdealerShips().size(); i++) {
                        DealershipList.add(dealership.getdealerShips().get(i).getName());
                        DealershipIDList.add((int) dealership.getdealerShips().get(i).getDealerShipID());
                    }
                    // For example, saved "3" with IDs [0, 7, 3] selects position 2, which updates
                    // DealershipID and the arrow through the listener below.
                    if(mSession.getDealership() != "0")
                    {
                        DealershipID = Integer.parseInt( mSession.getDealership());
                        for (int i = 0; i < DealershipList.size(); i++) {
                            if(DealershipIDList.get(i) == DealershipID )
                            { dealership_spinner.setSelection(i,true); }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Error occured while getting the list", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DealershipPojo> call, Throwable t) {
                Log.e("Error Exception", String.valueOf(t.getMessage()));
            }
        });
        ArrayAdapter<String> arrDealership = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_items, R.id.text_views, DealershipList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Get the current dropdown item view
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.text_views);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }

                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        arrDealership.setDropDownViewResource(R.layout.spinner_items);
        dealership_spinner.setAdapter(arrDealership);
        // Stores the server ID for the chosen dealership and updates the arrow; position 0 leaves
        // DealershipID as it was.
        dealership_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                if (position > 0) {
                    DealershipID = DealershipIDList.get(position);
                    conditionCheck();
                }
                if (!isselected) {
                    isselected = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Security questions spinner setup
        ApplicationDelegate.getClient().create(SignUpApi.class).getSecurityQuestions().enqueue(new Callback<SecurityQuestionsPojo>() {
            // Security questions have no ID list. The chosen question text is what onClick sends
            // to step five and stores in the session.
            @Override
            public void onResponse(Call<SecurityQuestionsPojo> call, Response<SecurityQuestionsPojo> response) {
                SecurityQuestionsPojo securityQuestion = response.body();
                if (securityQuestion != null) {
                    for (int i = 0; i < securityQuestion.getQuestions().size(); i++) {
                        QuestionsList.add(securityQuestion.getQuestions().get(i).getQuestion());
                    }
                } else {
                    Toast.makeText(getActivity(), "Error occured while getting the list", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SecurityQuestionsPojo> call, Throwable t) {
                Log.e("Error Exception", String.valueOf(t.getMessage()));
            }
        });
        ArrayAdapter<String> arrSQuestions = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_items, R.id.text_views, QuestionsList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Get the current dropdown item view
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.text_views);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }

                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        arrSQuestions.setDropDownViewResource(R.layout.spinner_items);
        questions_spinner.setAdapter(arrSQuestions);
        // Only positions above 0 update the arrow. After the first spinner callback has set
        // isselected, choosing a question moves focus to the answer field.
        questions_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                if (position > 0) {
                    conditionCheck();
                }
                if (isselected) {
                    security_answer.requestFocus();
                } else {
                    isselected = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Purchase timeframes are fixed in the app, not loaded from the server. Position p holds
        // ID p, so "UNSURE" at position 5 gives motorPurchaseID 5.
        motorPurchaseList.add("0-3 MONTHS");
        motorPurchaseList.add("4-6 MONTHS");
        motorPurchaseList.add("7-12 MONTHS");
        motorPurchaseList.add("12 MONTHS+");
        motorPurchaseList.add("UNSURE");
        motorPurchaseList.add("I DO NOT WISH TO SAY");

        motorPurchaseIDList.add(1);
        motorPurchaseIDList.add(2);
        motorPurchaseIDList.add(3);
        motorPurchaseIDList.add(4);
        motorPurchaseIDList.add(5);
        motorPurchaseIDList.add(6);

        // Motorcycle purchase spinner setup
        ArrayAdapter<String> arrMotorPurchase = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_items, R.id.text_views, motorPurchaseList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Get the current dropdown item view
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.text_views);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }

                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        arrMotorPurchase.setDropDownViewResource(R.layout.spinner_items);
        motorpurchase_spinner.setAdapter(arrMotorPurchase);
        motorpurchase_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                if (position > 0) {
                    motorPurchaseID =  motorPurchaseIDList.get(position);
                    System.out.println("motorPurchaseID: "+motorPurchaseID);

                    conditionCheck();
                }
                if (!isselected) {
                    isselected = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Check the radio buttons
        radioGroupHOG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // The answer is decided by the button's label text. A label other than "Yes" or "No"
            // leaves isHOG and hogID unchanged, although the arrow is still re-checked.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb=(RadioButton)group.findViewById(checkedId);
                if (rb.getText().equals("Yes")) {
                    isHOG = true ;
                    hogID = 1 ;
                }
                else if(rb.getText().equals("No")){
                    isHOG = false ;
                    hogID = 2 ;
                }
                conditionCheck();
            }
        });

        // Same scheme as the HOG group: "Yes" gives 1 and true, "No" gives 2 and false, and
        // conditionCheck needs a non-zero value.
        radioGroupMotorLicense.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb=(RadioButton)group.findViewById(checkedId);
                if (rb.getText().equals("Yes")) {
                    isLicense = true;
                    motorLicenseID = 1;
                }
                else if(rb.getText().equals("No")) {
                    isLicense = false;
                    motorLicenseID = 2;
                }
                conditionCheck();
            }
        });

        // Labels other than the two owner texts leave ownershipID at 0, which keeps the red arrow
        // hidden for id types 30 and 31.
        radioGroupOwnership.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb=(RadioButton)group.findViewById(checkedId);
                if (rb.getText().equals("Current motorcycle owner")) {
                    ownershipID = 1 ;
                }
                else if(rb.getText().equals("Potential Owner")) {
                    ownershipID = 2 ;
                }
                conditionCheck();
            }
        });

        // Starts false so the bundle and session always get a value, even if the checkbox is never
        // touched.
        isEmailCheckBox = false;
        receiveEmailcheck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (receiveEmailcheck_box.isChecked()) {
                    isEmailCheckBox = true ;
                }
                else {
                    isEmailCheckBox = false ;
                }
            }
        });

        return view;
    }

    /**
     * The click listeners are attached on every resume because onPause removes them.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Setup listeners for onclick
        prev_arrow.setOnClickListener(this);
        next_arrow_red.setOnClickListener(this);
    }

    /**
     * Removing the listeners means a tap that arrives while the fragment is paused does nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Remove the listeners onPause()
        prev_arrow.setOnClickListener(null);
        next_arrow_red.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Go back to the previous step
            case R.id.prev_arrow:
                // Lets the host activity handle going back; it receives a new
                // SignUpStepFourFragment instance.
                mListener.onBackPressed(new SignUpStepFourFragment());
                SignUpStepThreeFragment stepThree = new SignUpStepThreeFragment();
                Bundle stepthree = new Bundle();
                stepThree.setArguments(stepthree);
                break;

            case R.id.next_arrow_red:
                // The progress dialog is shown before validation, so every early return below
                // dismisses it before showing its toast.
                progress.show();
                // Checks run in a fixed order and stop at the first failure. For example, a type
                // 31 user with a motorcycle chosen but no purchase timeframe sees only "Select any
                // motorcycle purchase".
                if(mSession.getStationType().equals("2")){
                    if(mSession.getStationIdType().equals("31") ||  mSession.getStationIdType().equals("30")){
                        if(mSession.getStationIdType().equals("30")) {
                            // Type 30 requires at least one event confirmed with Done; ticks made
                            // without pressing Done leave selectedEventsIds empty and stop here.
                            if(selectedEventsIds.isEmpty()) {
                                progress.dismiss();
                                Toast.makeText(getActivity(), "Select any events", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        else {
                            if(motorcycle_spinner.getSelectedItemPosition() == 0)
                            { progress.dismiss(); Toast.makeText(getActivity(), "Select any motorcycle", Toast.LENGTH_LONG).show(); return; }
                        }
                        if(motorpurchase_spinner.getSelectedItemPosition() == 0)
                        { progress.dismiss(); Toast.makeText(getActivity(), "Select any motorcycle purchase", Toast.LENGTH_LONG).show(); return; }
                    }
                    else
                    {
                        if(motorcycle_spinner.getSelectedItemPosition() == 0)
                        { progress.dismiss(); Toast.makeText(getActivity(), "Select any motorcycle", Toast.LENGTH_LONG).show(); return; }
                        if(questions_spinner.getSelectedItemPosition() == 0)
                        { progress.dismiss(); Toast.makeText(getActivity(), "Select any security question", Toast.LENGTH_LONG).show(); return; }
                        if(security_answer.getText().toString().isEmpty()) {
                            progress.dismiss();
                            Toast.makeText(getActivity(), " Security Answer is Mandatory", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // The dealership check applies to every type-2 station and runs after the
                    // branch-specific checks.
                    if(dealership_spinner.getSelectedItemPosition() == 0)
                    { progress.dismiss(); Toast.makeText(getActivity(), "Select any dealership", Toast.LENGTH_LONG).show(); return; }
                }
                else
                {
                    // For stations that are not type 2, the artist is checked without trimming
                    // here, while the arrow logic trims it, so a spaces-only artist hides the red
                    // arrow anyway.
                    if(favoriteArtist.getText().toString().isEmpty())
                    { progress.dismiss(); Toast.makeText(getActivity(), "Enter your favorite artist name", Toast.LENGTH_LONG).show(); return; }
                    if(questions_spinner.getSelectedItemPosition() == 0)
                    { progress.dismiss(); Toast.makeText(getActivity(), "Select any security question", Toast.LENGTH_LONG).show(); return; }
                    if(security_answer.getText().toString().isEmpty()) {
                        progress.dismiss();
                        Toast.makeText(getActivity(), " Security Answer is Mandatory", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // The e-mail saved in the session is checked on the server before moving on. The
                // call is asynchronous, so the keyboard is hidden right after it is queued, before
                // any reply arrives.
                ApplicationDelegate.getClient().create(SignUpApi.class).verifyIsEmailAvailable(mSession.getFragEmail()).enqueue(new Callback<EmailVerificationPojo>() {
                    @Override
                    public void onResponse(Call<EmailVerificationPojo> call, Response<EmailVerificationPojo> response) {
                        // mListener is null once onDetach has run, so a reply that arrives after
                        // the fragment has left its activity is dropped here.
                        if (mListener == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            progress.dismiss();
                            // Status code 1 continues to step five; any other code shows the
                            // server's status description and stays on this step.
                            if (response.body().getResult().getStatusCode() == 1) {
                                // The host is notified before the step-five bundle is built; it is
                                // given a new SignUpStepFourFragment instance.
                                mListener.onNextPressed(new SignUpStepFourFragment());
                                SignUpStepFiveFragment stepFive = new SignUpStepFiveFragment();
                                Bundle stepfive = new Bundle();
                                // Get the phone,Email,Password,Confirm password,First Name,Last Name,Gender
                                stepfive.putString("mobileWithISDCode", mSession.getFragPhone());
                                stepfive.putString("UserName", userNamevalue);
                                stepfive.putString("Password", passVal);
                                stepfive.putString("ConfirmPassword", confirmPassVal);
                                stepfive.putString("FirstName", firstNameVal);
                                stepfive.putString("LastName", lastNameVal);
                                stepfive.putString("Email",  mSession.getFragEmail());
                                stepfive.putInt("GenderID", genderVal);
                                stepfive.putString("Birthdate", dobVal);
                                stepfive.putString("PostalCode", postalVal);
                                // The bundle and session are filled using the same station
                                // branches as the layout, so each branch forwards only the fields
                                // it showed.
                                if(mSession.getStationType().equals("2")){
                                    if(mSession.getStationIdType().equals("31") ||  mSession.getStationIdType().equals("30")){
                                        if(mSession.getStationIdType().equals("30")) {
                                            System.out.println("User Details:  "+ address1Val+" "+address2Val+" "+stateVal+" "+cityVal);
                                            stepfive.putString("Address1", address1Val);
                                            stepfive.putString("Address2",address2Val);
                                            stepfive.putString("State",stateVal);
                                            stepfive.putString("City",cityVal);
                                            stepfive.putBoolean("HOG", isHOG);
                                            stepfive.putBoolean("License", isLicense);
                                            stepfive.putInt("Ownership", ownershipID);
                                            stepfive.putBoolean("ReceiveEmail", isEmailCheckBox);
                                            // These calls write back the session's own current
                                            // values, so the address and e-mail entries keep what
                                            // earlier steps saved.
                                            mSession.storeFragAddress1(mSession.getFragAddress1());
                                            mSession.storeFragAddress2(mSession.getFragAddress2());
                                            mSession.storeFragState(mSession.getFragState());
                                            mSession.storeFragCity(mSession.getFragCity());
                                            mSession.storeFragEmail(mSession.getFragEmail());
                                            mSession.setMotorPurchase(String.valueOf(motorPurchaseID));
                                            mSession.setHOGVAL(isHOG);
                                            mSession.setLICENSE(isLicense);
                                            mSession.setOwner(ownershipID);
                                            mSession.setReceiveEmail(isEmailCheckBox);
                                            mSession.setFrgEventslist(selectedEventsIds);
                                        }
                                        else
                                        {
                                            System.out.println("User Details:  "+ address1Val+" "+address2Val+" "+stateVal+" "+cityVal);
                                            stepfive.putString("Address1", address1Val);
                                            stepfive.putString("Address2",address2Val);
                                            stepfive.putString("State",stateVal);
                                            stepfive.putString("City",cityVal);
                                            // Only type 31 shows the voucher field, so only this
                                            // branch forwards and stores the typed voucher.
                                            stepfive.putString("VoucherNumber", voucherNumber.getText().toString());
                                            stepfive.putBoolean("HOG", isHOG);
                                            stepfive.putBoolean("License", isLicense);
                                            stepfive.putInt("Ownership", ownershipID);
                                            stepfive.putBoolean("ReceiveEmail", isEmailCheckBox);
                                            mSession.storeFragAddress1(mSession.getFragAddress1());
                                            mSession.storeFragAddress2(mSession.getFragAddress2());
                                            mSession.storeFragState(mSession.getFragState());
                                            mSession.storeFragCity(mSession.getFragCity());
                                            mSession.storeFragEmail(mSession.getFragEmail());
                                            mSession.setMotorPurchase(String.valueOf(motorPurchaseID));
                                            mSession.setHOGVAL(isHOG);
                                            mSession.setLICENSE(isLicense);
                                            mSession.setOwner(ownershipID);
                                            mSession.setReceiveEmail(isEmailCheckBox);
                                            mSession.setVoucherNumber(voucherNumber.getText().toString());
                                            mSession.setFrgEventslist(selectedEventsIds);
                                        }
                                    }
                                    else {
                                        // Other type-2 stations send an empty voucher and store it
                                        // in the session, alongside the chosen question text and
                                        // the answer.
                                        stepfive.putString("VoucherNumber", "" );
                                        mSession.setVoucherNumber("" );
                                        stepfive.putString("SecurityQuestion", questions_spinner.getSelectedItem().toString());
                                        stepfive.putString("SecurityAnswer", security_answer.getText().toString());
                                        mSession.storeFragQuestion(questions_spinner.getSelectedItem().toString());
                                        mSession.storeFragAnswer(security_answer.getText().toString());
                                    }
                                    // Sent for every type-2 station. For type 30, whose motorcycle
                                    // spinner is hidden, motorID holds whatever a session restore
                                    // set, or 0 by default.
                                    stepfive.putString("MotorCycle", String.valueOf(motorID));
                                    stepfive.putString("DealershipDet", String.valueOf(DealershipID));
                                    stepfive.putString("MotorPurchase", String.valueOf(motorPurchaseID));
                                    mSession.setMOTORCYCLE(String.valueOf(motorID));
                                    mSession.setDealership(String.valueOf(DealershipID));
                                }
                                else
                                {
                                    // Stations that are not type 2 send the artist name plus the
                                    // question and answer, and save them to the session so the
                                    // fields can be filled again later.
                                    stepfive.putString("ArtistName", favoriteArtist.getText().toString());
                                    mSession.storeFragArtist(favoriteArtist.getText().toString());
                                    stepfive.putString("SecurityQuestion", questions_spinner.getSelectedItem().toString());
                                    stepfive.putString("SecurityAnswer", security_answer.getText().toString());
                                    mSession.storeFragQuestion(questions_spinner.getSelectedItem().toString());
                                    mSession.storeFragAnswer(security_answer.getText().toString());
                                }
                                // The arguments are attached to the step-five instance built in
                                // this method.
                                stepFive.setArguments(stepfive);
                            } else {
                                progress.dismiss();
                                // A status code other than 1 shows the server's own description,
                                // prefixed with an empty string so it is converted to text.
                                Toast.makeText(getActivity(), ""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progress.dismiss();
                            // A reply with an error status shows a generic retry message.
                            Toast.makeText(getActivity(), "Something went wrong.. Please try again..", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EmailVerificationPojo> call, Throwable t) {
                        // A network failure only hides the progress dialog, with no message, so
                        // the user can tap the red arrow again.
                        progress.dismiss();
                    }
                });
                // Runs as soon as validation passes and the request is queued, not when the reply
                // arrives.
                hideSoftKeyboard(getActivity());
                break;
        }
    }

    /**
     * The progress dialog is created here, so onClick depends on the fragment being attached
     * first. Its title is the loyalty name from the shared session.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        progress=new ProgressDialog(context);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
        // The host activity must implement OnStepFourListener; any other host makes attaching fail
        // at once with a RuntimeException.
        if (context instanceof OnStepFourListener) {
            mListener = (OnStepFourListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing mListener is what the e-mail reply's null check tests, so replies after detach do
     * not reach the old activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        prev_arrow = null;
        next_arrow_red = null;
    }

    /**
     * The host activity implements this to move between sign-up steps; this fragment passes it a
     * new fragment instance when going back or forward.
     */
    public interface OnStepFourListener {
        void onNextPressed(Fragment fragment);

        void onBackPressed(Fragment fragment);
    }

    /**
     * With no focused view there is no window token to hide the keyboard with, so the method
     * returns early.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if(activity.getCurrentFocus()==null){
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Called after spinner, radio and event changes, while the text watcher covers typing. It
     * matches the watcher except that type 30 also needs a non-empty selectedEventsIds. For
     * example, type 30 with every answer given but no events confirmed keeps the grey arrow.
     */
    public void conditionCheck(){
        // On change of the spinners show the red arrow
        String artistStr = favoriteArtist.getText().toString().trim();
        String securityAnsStr = security_answer.getText().toString().trim();
        if(mSession.getStationType().equals("2"))
        {

            if(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")){
                if(mSession.getStationIdType().equals("30")) {
                    // Type 30 needs confirmed events, a dealership, a purchase timeframe and all
                    // three radio answers. The motorcycle spinner is hidden for this type, so it
                    // is not tested.
                    if(!selectedEventsIds.isEmpty() && dealership_spinner.getSelectedItemPosition() != 0
                            && motorpurchase_spinner.getSelectedItemPosition() != 0 && ownershipID != 0 && hogID != 0 && motorLicenseID != 0)
                    {
                        next_arrow.setVisibility(View.GONE);
                        next_arrow_red.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        next_arrow.setVisibility(View.VISIBLE);
                        next_arrow_red.setVisibility(View.GONE);
                    }

                }
                else {
                    // Type 31 swaps the events requirement for a motorcycle choice; the voucher
                    // stays optional.
                    if (motorcycle_spinner.getSelectedItemPosition() != 0 && dealership_spinner.getSelectedItemPosition() != 0
                            && motorpurchase_spinner.getSelectedItemPosition() != 0 && ownershipID != 0 && hogID != 0 && motorLicenseID != 0)
                    {
                        next_arrow.setVisibility(View.GONE);
                        next_arrow_red.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        next_arrow.setVisibility(View.VISIBLE);
                        next_arrow_red.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                // Other type-2 stations need a trimmed answer, a question, a motorcycle and a
                // dealership, the same fields onClick checks for them.
                if(!securityAnsStr.isEmpty() && motorcycle_spinner.getSelectedItemPosition() != 0 && dealership_spinner.getSelectedItemPosition() != 0 && questions_spinner.getSelectedItemPosition() != 0)
                {
                    next_arrow.setVisibility(View.GONE);
                    next_arrow_red.setVisibility(View.VISIBLE);
                }
                else
                {
                    next_arrow.setVisibility(View.VISIBLE);
                    next_arrow_red.setVisibility(View.GONE);
                }
            }
        }
        else {
            // Stations that are not type 2 need both the artist and the answer non-empty after
            // trimming; the question is checked only when the red arrow is tapped.
            if (artistStr.isEmpty() || securityAnsStr.isEmpty() ) {
                next_arrow.setVisibility(View.VISIBLE);
                next_arrow_red.setVisibility(View.GONE);
            } else {
                next_arrow.setVisibility(View.GONE);
                next_arrow_red.setVisibility(View.VISIBLE);
            }
        }

    }
}
