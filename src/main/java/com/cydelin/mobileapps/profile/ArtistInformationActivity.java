/*
 * Shows and saves the extra profile details for the signed-in user, using one of two forms chosen
 * by the session's station type. When the type is "2", the screen shows spinners, yes/no radio
 * groups, an email checkbox and, for station id type "30", a multi-choice events dialog. For any
 * other type it shows a single favorite-artist field. onCreate binds the views, fills the spinner
 * lists from intent extras and attaches listeners that copy each choice into instance fields.
 * getUserProfile then loads the saved profile and moves the widgets and fields to the stored
 * values. For id type "30", get_events_list loads the event types first and only then calls
 * getUserProfile, so saved event names can be matched against the loaded types. updateArtistInfo
 * reads the same fields, checks them in a fixed order and sends them to the server; a status code
 * of 1 opens ProfileActivityLatest.
 */
package com.cydelin.mobileapps.profile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SignUpApi;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.EventTypeListPojo;
import com.cydelin.mobileapps.pojos.GetUserProfiles;
import com.cydelin.mobileapps.pojos.UpdateArtisitInfo;
import com.cydelin.mobileapps.pojos.UserBasicInfoPojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all form state in instance fields so that the anonymous listeners and the network
 * callbacks can write choices that updateArtistInfo later reads. No value is passed between
 * methods as an argument.
 */
public class ArtistInformationActivity extends AppCompatActivity {

    /**
     * Holds the artist name in the non-"2" form. The name comes from the "ArtistName" extra and is
     * then replaced by the name from the profile response.
     */
    TextView favoriteArtist;
    /**
     * Tapping UpdateInfo submits the form. backArrow opens ProfileActivityLatest without saving.
     */
    ImageView UpdateInfo, backArrow;
    // dropdown
    Spinner motorcycle_spinner, dealership_spinner, motorpurchase_spinner;

    /**
     * Filled from the "VoucherNumbers" extra and again from the profile. It must be non-empty to
     * submit under station id types "31" and "30".
     */
    TextView voucherNumber;

    /**
     * Each group's listener decides by the checked button's label text, not its id. Changing a
     * label in the layout therefore changes which code is stored.
     */
    RadioGroup radioGroupHOG, radioGroupMotorLicense, radioGroupOwnership;
    RadioButton HOGYes, HOGNo, LicenseYes, LicenseNo, currentOwner, potentialOwner;
    CheckBox receiveEmailcheck_box;

    /**
     * Containers switched between VISIBLE and GONE in onCreate, depending on station type and
     * station id type.
     */
    LinearLayout HOGLayOut, ReceiveEmail, motorLicenseLayOut, ownershipLayOut, EventsLayOut;
    LinearLayout eventBottomLine;

    /**
     * favourite_label is visible only outside station type "2". voucherNumber_label is visible
     * only for id types "31" and "30".
     */
    TextInputLayout favourite_label, voucherNumber_label;


    boolean isselected = false;
    /**
     * Prefilled from the "ArtistName" extra. A null value is shown as empty text.
     */
    String artistName_b;
    /**
     * Created in onCreate before any getUserProfile call, because getUserProfile calls show on it.
     * It is not cancelable, so the user waits until the profile response or failure closes it.
     */
    ProgressDialog progress;
    private SessionManagement mSession;
    /**
     * Boolean wrappers that stay null until a radio button is checked or the profile sets them.
     * They are copied into the request as they are.
     */
    Boolean isHOG;
    Boolean isLicense;

    /**
     * A parallel pair: the name at index i belongs with the ID at index i. Both lists are copied
     * from extras, and spinner position i is used as the list index.
     */
    List<String> MotorCycleList = new ArrayList<String>();
    List<Integer> MotorCycleIDList = new ArrayList<Integer>();

    /**
     * Same parallel name/ID layout as the motorcycle lists, for the dealership spinner.
     */
    List<String> DealershipList = new ArrayList<String>();
    List<Integer> DealershipIDList = new ArrayList<Integer>();

    /**
     * The fixed motor purchase answers. Position 0 is the question, which the adapter shows as a
     * disabled gray row.
     */
    final List<String> motorPurchaseList = new ArrayList<String>();
    final List<Integer> motorPurchaseIDList = new ArrayList<Integer>();

    /**
     * The currently selected events. A name and its ID share an index in these two lists.
     * iSEventsTypeArray holds one checked flag per event type, in EventsTypeNameList order, and
     * gives the dialog its starting checks.
     */
    final List<String> EventsTypeNameListArray = new ArrayList<String>();
    final List<String> EventsTypeIDListArray = new ArrayList<String>();
    final List<Boolean> iSEventsTypeArray = new ArrayList<Boolean>();
    TextView eventsTitleMsg;
    /**
     * The comma-joined IDs of the selected events, sent with the update. Under id type "30", a
     * null or empty value blocks submission.
     */
    String selectedEventsIds;
    /**
     * Starts as arrays of three null entries. get_events_list replaces both with arrays sized to
     * the number of event types the server returns.
     */
    String[] EventsTypeNameList = new String[3];
    String[] EventsTypeIDList = new String[3];
    TextView selectedEvent;
    ImageButton expandBtn;
    /**
     * 0 means unanswered and is rejected by updateArtistInfo. hogID and motorLicenseID use 1 for
     * Yes and 2 for No. ownershipID uses 1 for current owner and 2 for potential owner.
     */
    int hogID, ownershipID, motorLicenseID;
    int eventsItemSize;
    /**
     * Mirrors the email checkbox. onCreate sets it to false only in the station type "2" branch.
     */
    Boolean isEmailCheckBox;
    int DealershipID;
    /**
     * motorPurchaseID is both the sent value and a spinner position, because purchase IDs equal
     * their positions.
     */
    int motorID,motorPurchaseID;
    String userId;
    /**
     * Binds every view and builds the progress dialog. It then branches on station type: "2"
     * builds the spinner and radio form and picks a sub-layout by station id type, and anything
     * else shows only the artist field. Either path ends by loading the profile, directly or
     * through get_events_list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_layout);

        favoriteArtist = (TextView) findViewById(R.id.favoriteArtist_interested);
        UpdateInfo = (ImageView) findViewById(R.id.update_artisit);
        backArrow = (ImageView) findViewById(R.id.arrow_image);


        motorcycle_spinner = (Spinner) findViewById(R.id.motorcycle_spinner);
        dealership_spinner = (Spinner) findViewById(R.id.dealership_spinner);
        motorpurchase_spinner = (Spinner) findViewById(R.id.motorpurchase_spinner);


        voucherNumber = (TextView) findViewById(R.id.voucherNumber);

        favourite_label = (TextInputLayout) findViewById(R.id.favourite_label);
        voucherNumber_label = (TextInputLayout) findViewById(R.id.voucherNumber_label);


        radioGroupHOG = (RadioGroup) findViewById(R.id.radioGroupHOG);
        HOGYes = (RadioButton) findViewById(R.id.HOGYes);
        HOGNo = (RadioButton) findViewById(R.id.HOGNo);


        radioGroupMotorLicense = (RadioGroup) findViewById(R.id.radioGroupMotorLicense);
        LicenseYes = (RadioButton) findViewById(R.id.LicenseYes);
        LicenseNo = (RadioButton) findViewById(R.id.LicenseNo);

        radioGroupOwnership = (RadioGroup) findViewById(R.id.radioGroupOwnership);
        currentOwner = (RadioButton) findViewById(R.id.currentOwner);
        potentialOwner = (RadioButton) findViewById(R.id.potentialOwner);

        receiveEmailcheck_box = (CheckBox) findViewById(R.id.receiveEmailcheck_box);

        HOGLayOut = (LinearLayout) findViewById(R.id.HOGLayOut);
        ReceiveEmail = (LinearLayout) findViewById(R.id.ReceiveEmail);
        motorLicenseLayOut = (LinearLayout) findViewById(R.id.motorLicenseLayOut);
        ownershipLayOut = (LinearLayout) findViewById(R.id.ownershipLayOut);
        EventsLayOut = (LinearLayout) findViewById(R.id.EventsLayOut);
        eventsTitleMsg = (TextView) findViewById(R.id.eventsTitleMsg);
        selectedEvent = (TextView) findViewById(R.id.selectedEvent);
        expandBtn = (ImageButton) findViewById(R.id.expandBtn);
        eventBottomLine = (LinearLayout) findViewById(R.id.eventBottomLine);

        // The layout supplies its own back arrow and update button, so the action bar is hidden.
        getSupportActionBar().hide();

        // Reset to 0 so that validation treats these questions as unanswered until a radio
        // listener or the profile response sets them.
        ownershipID = 0;
        hogID = 0;
        motorLicenseID = 0;


        progress = new ProgressDialog(this);
        // The title comes from ApplicationDelegate's session object, which is separate from the
        // mSession created below.
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);


        // session manger
        mSession = new SessionManagement(getApplicationContext());


        // Station type "2" selects the full spinner and radio form. The comparison is on strings,
        // so a type stored as "02" would not match.
        if (mSession.getStationType().equals("2")) {
            // Without extras, motorID, DealershipID and userId keep their defaults and both
            // spinner lists stay empty until set elsewhere.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                motorID = extras.getInt("MotorID");
                DealershipID = extras.getInt("DealershipID");

                voucherNumber.setText(extras.getString("VoucherNumbers"));
                userId = (extras.getString("UserID"));

                System.out.println("motorIDmotorIDm: " + motorID);
                System.out.println("motorIDmotorIDd: " + DealershipID);

                // Each pass takes the name and the ID at the same index, so "MotorIDList" must be
                // at least as long as "MotorNameList". For example, names [hint, A, B] with IDs
                // [0, 11, 12] pair A with 11 and B with 12.
                for (int i = 0; i < extras.getStringArrayList("MotorNameList").size(); i++) {
                    MotorCycleList.add(extras.getStringArrayList("MotorNameList").get(i));
                    MotorCycleIDList.add(extras.getIntegerArrayList("MotorIDList").get(i));
                }
                // Same pairing as above, for the dealer names and IDs.
                for (int i = 0; i < extras.getStringArrayList("DealerNameList").size(); i++) {
                    DealershipList.add(extras.getStringArrayList("DealerNameList").get(i));
                    DealershipIDList.add(extras.getIntegerArrayList("DealerIDList").get(i));
                }

                System.out.println("motorIDmotorID3: " + MotorCycleList);
                System.out.println("motorIDmotorID4: " + MotorCycleIDList);

            }
            // Id type "31" shows every question and all three spinners but no events. Nothing has
            // to load first, so the profile is fetched straight away.
            if (mSession.getStationIdType().equals("31")) {

                voucherNumber_label.setVisibility(View.VISIBLE);

                HOGLayOut.setVisibility(View.VISIBLE);
                motorLicenseLayOut.setVisibility(View.VISIBLE);
                ownershipLayOut.setVisibility(View.VISIBLE);
                ReceiveEmail.setVisibility(View.VISIBLE);

                motorpurchase_spinner.setVisibility(View.VISIBLE);
                motorcycle_spinner.setVisibility(View.VISIBLE);
                dealership_spinner.setVisibility(View.VISIBLE);
                EventsLayOut.setVisibility(View.GONE);
                eventBottomLine.setVisibility(View.GONE);

                getUserProfile();
            } else if (mSession.getStationIdType().equals("30")) {

                voucherNumber_label.setVisibility(View.VISIBLE);

                HOGLayOut.setVisibility(View.VISIBLE);
                motorLicenseLayOut.setVisibility(View.VISIBLE);
                ownershipLayOut.setVisibility(View.VISIBLE);
                ReceiveEmail.setVisibility(View.VISIBLE);

                motorpurchase_spinner.setVisibility(View.VISIBLE);
                motorcycle_spinner.setVisibility(View.GONE);
                dealership_spinner.setVisibility(View.VISIBLE);
                eventsTitleMsg.setVisibility(View.VISIBLE);
                selectedEvent.setVisibility(View.VISIBLE);
                EventsLayOut.setVisibility(View.VISIBLE);
                eventBottomLine.setVisibility(View.VISIBLE);

                get_events_list();


                // expandBtn and selectedEvent open identical dialogs, each built from the current
                // flags, so a change to one listener is needed in the other as well.
                expandBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ArtistInformationActivity.this);

                        builder.setTitle("Choose events");

                        // setMultiChoiceItems needs a primitive boolean array, so the Boolean
                        // flags are copied into one. Its length matches EventsTypeNameList only
                        // after get_events_list has filled both.
                        boolean[] iSEventsTypes = new boolean[iSEventsTypeArray.size()];
                        for (int i = 0; i < iSEventsTypeArray.size(); i++) {
                            iSEventsTypes[i] = iSEventsTypeArray.get(i);
                        }


                        // Boolean array for initial selected items

                        builder.setMultiChoiceItems(EventsTypeNameList, iSEventsTypes, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {


                                System.out.println("which:" + EventsTypeNameListArray);
                                System.out.println("which:" + which);

                                // Membership in the selection decides the action, not isChecked. A
                                // name already selected is removed from both lists, and a new name
                                // is appended with its ID. For example, with [Rally] selected,
                                // tapping Rally empties the list, and tapping Ride then gives
                                // [Ride].
                                if (EventsTypeNameListArray.contains(EventsTypeNameList[which])) {

                                    // The flag is stored so that reopening the dialog shows the
                                    // same checks.
                                    iSEventsTypeArray.set(which, isChecked);

                                    for (int index = 0; index < EventsTypeNameListArray.size(); index++) {
                                        if (EventsTypeNameListArray.get(index).equals(EventsTypeNameList[which])) {
                                            // Removing the same index from both lists keeps each
                                            // name paired with its ID.
                                            EventsTypeNameListArray.remove(index);
                                            EventsTypeIDListArray.remove(index);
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

                        // Set a positive button
                        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // Done rebuilds the label and the ID string from the selection
                                // lists. With none selected, the label returns to the hint and the
                                // IDs become empty, which blocks submission. Otherwise the label
                                // lists one name per line and the IDs are comma-joined; for
                                // example, ["4", "7"] gives "4,7".
                                if (EventsTypeNameListArray.size() <= 0) {
                                    selectedEvent.setText("Select Events");
                                    selectedEventsIds = "";
                                } else {
                                    selectedEvent.setText("");
                                    for (int a = 0; a < EventsTypeNameListArray.size(); a++) {
                                        selectedEvent.append(EventsTypeNameListArray.get(a));
                                        selectedEvent.append("\n");
                                    }
                                    selectedEventsIds = String.join(",", EventsTypeIDListArray);
                                }

                                System.out.println("selectedEventsIds:" + selectedEventsIds);

                                dialog.dismiss();

                            }
                        });


                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                });

                // A second entry point: tapping the label opens the same chooser as expandBtn.
                selectedEvent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ArtistInformationActivity.this);

                        builder.setTitle("Choose events");

                        boolean[] iSEventsTypes = new boolean[iSEventsTypeArray.size()];
                        for (int i = 0; i < iSEventsTypeArray.size(); i++) {
                            iSEventsTypes[i] = iSEventsTypeArray.get(i);
                        }


                        // Boolean array for initial selected items

                        builder.setMultiChoiceItems(EventsTypeNameList, iSEventsTypes, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                System.out.println("which:" + which);

                                // Same toggle as the expandBtn dialog: a name already in the
                                // selection is removed together with its ID, and any other name is
                                // appended.
                                if (EventsTypeNameListArray.contains(EventsTypeNameList[which])) {

                                    iSEventsTypeArray.set(which, isChecked);

                                    for (int index = 0; index < EventsTypeNameListArray.size(); index++) {
                                        if (EventsTypeNameListArray.get(index).equals(EventsTypeNameList[which])) {
                                            EventsTypeNameListArray.remove(index);
                                            EventsTypeIDListArray.remove(index);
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

                        // Set a positive button
                        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Same rebuild as the other Done button: one name per line,
                                // comma-joined IDs, or the hint and an empty ID string when
                                // nothing is chosen.
                                if (EventsTypeNameListArray.size() <= 0) {
                                    selectedEvent.setText("Select Events");
                                    selectedEventsIds = "";
                                } else {
                                    selectedEvent.setText("");
                                    for (int a = 0; a < EventsTypeNameListArray.size(); a++) {
                                        selectedEvent.append(EventsTypeNameListArray.get(a));
                                        selectedEvent.append("\n");
                                    }
                                    selectedEventsIds = String.join(",", EventsTypeIDListArray);
                                }

                                System.out.println("selectedEventsIds:" + selectedEventsIds);

                                dialog.dismiss();

                            }
                        });


                        AlertDialog dialog = builder.create();
                        dialog.show();


                    }
                });

            } else {

                // Any other station id type under station type "2" keeps only the motorcycle and
                // dealership spinners visible.
                voucherNumber_label.setVisibility(View.GONE);

                HOGLayOut.setVisibility(View.GONE);
                motorLicenseLayOut.setVisibility(View.GONE);
                ownershipLayOut.setVisibility(View.GONE);
                ReceiveEmail.setVisibility(View.GONE);

                motorpurchase_spinner.setVisibility(View.GONE);
                motorcycle_spinner.setVisibility(View.VISIBLE);
                dealership_spinner.setVisibility(View.VISIBLE);
                EventsLayOut.setVisibility(View.GONE);
                eventBottomLine.setVisibility(View.GONE);


                getUserProfile();

            }

            // The artist field belongs only to the non-"2" form, whatever the id type.
            favourite_label.setVisibility(View.GONE);

            // Entry 0 is the question itself. It stays selected until the user picks an answer,
            // and the adapter below disables it.
            motorPurchaseList.add("Do you expect to make a motorcycle purchase in the next 12 months?*");
            motorPurchaseList.add("0-3 MONTHS");
            motorPurchaseList.add("4-6 MONTHS");
            motorPurchaseList.add("7-12 MONTHS");
            motorPurchaseList.add("12 MONTHS+");
            motorPurchaseList.add("UNSURE");
            motorPurchaseList.add("I DO NOT WISH TO SAY");

            // IDs are read by spinner position. For example, position 4 ("12 MONTHS+") gives
            // motorPurchaseID 4.
            motorPurchaseIDList.add(0);
            motorPurchaseIDList.add(1);
            motorPurchaseIDList.add(2);
            motorPurchaseIDList.add(3);
            motorPurchaseIDList.add(4);
            motorPurchaseIDList.add(5);
            motorPurchaseIDList.add(6);


            // getDropDownView draws row 0 in gray and every other row in black. isEnabled returns
            // false for row 0, so the question cannot be picked from the open dropdown.
            ArrayAdapter<String> motorPurchaseAdapter = new ArrayAdapter<String>(this, R.layout.spinner_items, R.id.text_views, motorPurchaseList) {

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view.findViewById(R.id.text_views);
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    }
                    else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) { return false;
                    } else {
                        return true;
                    }
                }
            };

            motorPurchaseAdapter.setDropDownViewResource(R.layout.spinner_items);
            motorpurchase_spinner.setAdapter(motorPurchaseAdapter);

            // Only positions above 0 update motorPurchaseID. Landing on the question row leaves
            // the last chosen value in place.
            motorpurchase_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

                    String item1 = (String) adapterView.getItemAtPosition(i);

                    if (i > 0) {
                        // IDs equal positions. Picking "0-3 MONTHS" at position 1 stores 1.
                        motorPurchaseID = motorPurchaseIDList.get(i);
                        System.out.println("motorPurchaseID: " + motorPurchaseID);
                    }

                    if (!isselected) {
                        isselected = true;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // motorPurchaseID has not been assigned yet, so this selects position 0, the question.
            // getUserProfile later moves the spinner to the saved value.
            motorpurchase_spinner.setSelection(motorPurchaseID, true);

            // Uses the same gray, disabled row-0 adapter as the purchase spinner, over the names
            // copied from extras.
            ArrayAdapter<String> MotorCycleListAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_items, R.id.text_views, MotorCycleList) {

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view.findViewById(R.id.text_views);
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    }
                    else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) { return false;
                    } else {
                        return true;
                    }
                }
            };

            MotorCycleListAdapter.setDropDownViewResource(R.layout.spinner_items);
            motorcycle_spinner.setAdapter(MotorCycleListAdapter);

            motorcycle_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

                    String item1 = (String) adapterView.getItemAtPosition(i);

                    // Position 0 is skipped, so motorID keeps the value from extras or the profile
                    // until a real row is picked.
                    if (i > 0) {
                        // Maps the spinner position to its ID. For example, with IDs [0, 11, 12],
                        // picking position 2 stores 12.
                        motorID = MotorCycleIDList.get(i);
                        System.out.println("motorID: " + motorID);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Same row-0 styling as the other two adapters, over the dealer names from extras.
            ArrayAdapter<String> DealershipListAdapter = new ArrayAdapter<String>(this, R.layout.spinner_items, R.id.text_views, DealershipList) {

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view.findViewById(R.id.text_views);
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    }
                    else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) { return false;
                    } else {
                        return true;
                    }
                }
            };

            DealershipListAdapter.setDropDownViewResource(R.layout.spinner_items);
            dealership_spinner.setAdapter(DealershipListAdapter);

            dealership_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

                    String item1 = (String) adapterView.getItemAtPosition(i);

                    // As with the motorcycle spinner, position 0 leaves DealershipID at its
                    // earlier value.
                    if (i > 0) {
                        DealershipID = DealershipIDList.get(i);

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Labels "Yes" and "No" set isHOG to true or false and hogID to 1 or 2. Any other
            // label leaves both unchanged.
            radioGroupHOG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);

                    if (rb.getText().equals("Yes")) {
                        isHOG = true;
                        hogID = 1;
                    } else if (rb.getText().equals("No")) {
                        isHOG = false;
                        hogID = 2;
                    }
                }
            });

            // Same label matching as the group above, storing isLicense and motorLicenseID as 1
            // for Yes and 2 for No.
            radioGroupMotorLicense.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);

                    if (rb.getText().equals("Yes")) {
                        isLicense = true;
                        motorLicenseID = 1;
                    } else if (rb.getText().equals("No")) {
                        isLicense = false;
                        motorLicenseID = 2;
                    }
                }
            });

            // The label "Current motorcycle owner" gives 1 and "Potential Owner" gives 2. These
            // must match the button text exactly, including case.
            radioGroupOwnership.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);

                    if (rb.getText().equals("Current motorcycle owner")) {
                        ownershipID = 1;
                    } else if (rb.getText().equals("Potential Owner")) {
                        ownershipID = 2;
                    }
                }
            });

            // Starts false so that an untouched box is sent as false. The listener then mirrors
            // every change.
            isEmailCheckBox = false;
            receiveEmailcheck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (receiveEmailcheck_box.isChecked()) {
                        isEmailCheckBox = true;
                    } else {
                        isEmailCheckBox = false;
                    }
                }
            });
        } else {

            // Every station type other than "2" shows only the favorite artist field.
            EventsLayOut.setVisibility(View.GONE);
            motorcycle_spinner.setVisibility(View.GONE);
            dealership_spinner.setVisibility(View.GONE);
            voucherNumber.setVisibility(View.GONE);
            HOGLayOut.setVisibility(View.GONE);
            motorLicenseLayOut.setVisibility(View.GONE);
            ownershipLayOut.setVisibility(View.GONE);
            ReceiveEmail.setVisibility(View.GONE);
            motorpurchase_spinner.setVisibility(View.GONE);

            favourite_label.setVisibility(View.VISIBLE);
            eventBottomLine.setVisibility(View.GONE);

            // The "ArtistName" extra prefills the field. getUserProfile then replaces it with the
            // server's value when one is present.
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                artistName_b = (extras.getString("ArtistName"));
                userId = (extras.getString("UserID"));
            }
            if (artistName_b == null) {
                favoriteArtist.setText("");
            } else {
                favoriteArtist.setText("" + artistName_b);
            }

            getUserProfile();
        }


        UpdateInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateArtistInfo();

            }
        });


        // Starts a new ProfileActivityLatest instead of finishing, and leaves this screen on the
        // back stack.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArtistInformationActivity.this, ProfileActivityLatest.class);
                startActivity(intent);
            }
        });


    }

    // search a value and return the index
    private int getIndex(Spinner spinner, String myString) {
        // Every position is checked without stopping early, so the last match wins, and 0 is
        // returned when nothing matches. For example, items [hint, A, B, A] searched for "A" give
        // 3.
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Copies the form fields into one request, checks the answers in a fixed order for the current
     * station id type, and shows the first failing check as a Toast. Only when every check passes
     * is the request sent.
     */
    public void updateArtistInfo() {

        // The local variable has the same name as its class. Later lines in this method use the
        // variable.
        UpdateArtisitInfo UpdateArtisitInfo = new UpdateArtisitInfo();


        if (mSession.getStationType().equals("2")) {

            // The voucher, yes/no answers, ownership, purchase time and events go only with id
            // types "31" and "30". Other id types send an empty voucher.
            if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {

                UpdateArtisitInfo.setVoucherNumber(voucherNumber.getText().toString());
                UpdateArtisitInfo.setIsHOGMember(isHOG);
                UpdateArtisitInfo.setHasLicense(isLicense);
                UpdateArtisitInfo.setIsMailEnabled(isEmailCheckBox);
                UpdateArtisitInfo.setIsOwner(ownershipID);
                UpdateArtisitInfo.setTimetoPurchaseMotorcycle(motorPurchaseID);
                UpdateArtisitInfo.setTimetoPurchaseMotorcycle(motorPurchaseID);
                UpdateArtisitInfo.setRollingEventTypeIds(selectedEventsIds);
            } else {
                UpdateArtisitInfo.setVoucherNumber("");
            }

            // IDs are sent as strings, so 12 becomes "12". An ID never set from extras, the
            // profile or a spinner is sent as "0".
            UpdateArtisitInfo.setVehicleID("" + motorID);
            UpdateArtisitInfo.setDealerShipID("" + DealershipID);
            // The text-enabled flag is always sent as an empty string.
            UpdateArtisitInfo.setIsTextEnabled("");
            UpdateArtisitInfo.setUserID(userId);

            // Id type "31" checks, in this order: motorcycle, voucher, dealership, ownership,
            // H.O.G., license, purchase time.
            if (mSession.getStationIdType().equals("31")) {

                // These checks use spinner positions rather than the stored IDs, because position
                // 0 is the hint row.
                if (motorcycle_spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getApplicationContext(), "Select any motorcycle", Toast.LENGTH_LONG).show();
                } else if (voucherNumber.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Enter your voucher number", Toast.LENGTH_LONG).show();
                } else if (dealership_spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getApplicationContext(), "Select any dealership", Toast.LENGTH_LONG).show();
                } else if (ownershipID == 0) {
                    Toast.makeText(getApplicationContext(), "Select an ownership", Toast.LENGTH_LONG).show();
                } else if (hogID == 0) {
                    Toast.makeText(getApplicationContext(), "Are you a H.O.G. member", Toast.LENGTH_LONG).show();
                } else if (motorLicenseID == 0) {
                    Toast.makeText(getApplicationContext(), "Do you have a motorcycle license?", Toast.LENGTH_LONG).show();
                } else if (motorpurchase_spinner.getSelectedItemPosition() == 0) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "Please select motorcycle purchase time", Toast.LENGTH_LONG).show();
                } else {


                    // A null body shows the HTTP response message. Status code 1 shows the
                    // server's description and opens ProfileActivityLatest. Any other status shows
                    // the description and leaves the form open for edits.
                    Callback<UserBasicInfoPojo> userBasicInfoPojoCallback = new Callback<UserBasicInfoPojo>() {
                        @Override
                        public void onResponse(Call<UserBasicInfoPojo> call, Response<UserBasicInfoPojo> response) {
                            if (response.body() == null) {
                                Toast.makeText(ArtistInformationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            UserBasicInfoPojo userBasicInfoPojo = response.body();

                            if (response.body().getResult().getStatusCode() == 1) {

                                Toast.makeText(ArtistInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(ArtistInformationActivity.this, ProfileActivityLatest.class);
                                startActivity(intent);

                            } else {
                                Toast.makeText(ArtistInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserBasicInfoPojo> call, Throwable t) {
                        }
                    };

                    // Station type "2" updates go to updateOtherInfo. The response is handled by
                    // the callback above, wrapped in ClientCallback together with this activity.
                    ApplicationDelegate.getClient().create(UserProfileApi.class).updateOtherInfo(UpdateArtisitInfo).enqueue(new ClientCallback<>(this, userBasicInfoPojoCallback));


                }

            }else if(mSession.getStationIdType().equals("30")) {

                // Id type "30" checks the events first instead of the motorcycle, because its
                // motorcycle spinner is hidden. The remaining checks follow the "31" order.
                if (selectedEventsIds == null || selectedEventsIds.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Select any events", Toast.LENGTH_LONG).show();
                } else if (voucherNumber.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Enter your voucher number", Toast.LENGTH_LONG).show();
                } else if (dealership_spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getApplicationContext(), "Select any dealership", Toast.LENGTH_LONG).show();
                } else if (ownershipID == 0) {
                    Toast.makeText(getApplicationContext(), "Select an ownership", Toast.LENGTH_LONG).show();
                } else if (hogID == 0) {
                    Toast.makeText(getApplicationContext(), "Are you a H.O.G. member", Toast.LENGTH_LONG).show();
                } else if (motorLicenseID == 0) {
                    Toast.makeText(getApplicationContext(), "Do you have a motorcycle license?", Toast.LENGTH_LONG).show();
                } else if (motorpurchase_spinner.getSelectedItemPosition() == 0) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "Please select motorcycle purchase time", Toast.LENGTH_LONG).show();
                } else {


                    // Same response handling as the "31" branch: on status 1, show the description
                    // and open the profile screen.
                    Callback<UserBasicInfoPojo> userBasicInfoPojoCallback = new Callback<UserBasicInfoPojo>() {
                        @Override
                        public void onResponse(Call<UserBasicInfoPojo> call, Response<UserBasicInfoPojo> response) {
                            if (response.body() == null) {
                                Toast.makeText(ArtistInformationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            UserBasicInfoPojo userBasicInfoPojo = response.body();

                            if (response.body().getResult().getStatusCode() == 1) {

                                Toast.makeText(ArtistInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(ArtistInformationActivity.this, ProfileActivityLatest.class);
                                startActivity(intent);

                            } else {
                                Toast.makeText(ArtistInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserBasicInfoPojo> call, Throwable t) {
                        }
                    };

                    ApplicationDelegate.getClient().create(UserProfileApi.class).updateOtherInfo(UpdateArtisitInfo).enqueue(new ClientCallback<>(this, userBasicInfoPojoCallback));


                }

            }else {

                // Other id types check only the two visible spinners before sending.
                if (motorcycle_spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getApplicationContext(), "Select any motorcycle", Toast.LENGTH_LONG).show();
                } else if (dealership_spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getApplicationContext(), "Select any dealership", Toast.LENGTH_LONG).show();
                } else {

                    // Same response handling as the other branches of this method.
                    Callback<UserBasicInfoPojo> userBasicInfoPojoCallback = new Callback<UserBasicInfoPojo>() {
                        @Override
                        public void onResponse(Call<UserBasicInfoPojo> call, Response<UserBasicInfoPojo> response) {
                            if (response.body() == null) {
                                Toast.makeText(ArtistInformationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            UserBasicInfoPojo userBasicInfoPojo = response.body();

                            if (response.body().getResult().getStatusCode() == 1) {

                                Toast.makeText(ArtistInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(ArtistInformationActivity.this, ProfileActivityLatest.class);
                                startActivity(intent);

                            } else {
                                Toast.makeText(ArtistInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserBasicInfoPojo> call, Throwable t) {
                        }
                    };

                    ApplicationDelegate.getClient().create(UserProfileApi.class).updateOtherInfo(UpdateArtisitInfo).enqueue(new ClientCallback<>(this, userBasicInfoPojoCallback));


                }
            }

        } else {

            // The non-"2" form sends only the trimmed artist name and userId.
            UpdateArtisitInfo.setArtistName(favoriteArtist.getText().toString().trim());
            UpdateArtisitInfo.setUserID(userId);

            // The emptiness check and the request both use the trimmed text.
            if (favoriteArtist.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Favorite Artist Name is mandatory", Toast.LENGTH_LONG).show();
            } else {

                // Same response handling as the station type "2" branches.
                Callback<UserBasicInfoPojo> userBasicInfoPojoCallback = new Callback<UserBasicInfoPojo>() {
                    @Override
                    public void onResponse(Call<UserBasicInfoPojo> call, Response<UserBasicInfoPojo> response) {
                        if (response.body() == null) {
                            Toast.makeText(ArtistInformationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UserBasicInfoPojo userBasicInfoPojo = response.body();

                        if (response.body().getResult().getStatusCode() == 1) {

                            Toast.makeText(ArtistInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(ArtistInformationActivity.this, ProfileActivityLatest.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(ArtistInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserBasicInfoPojo> call, Throwable t) {
                    }
                };

                // The artist form uses the updateArtistInfo endpoint instead of updateOtherInfo.
                ApplicationDelegate.getClient().create(UserProfileApi.class).updateArtistInfo(UpdateArtisitInfo).enqueue(new ClientCallback<>(this, userBasicInfoPojoCallback));

            }
        }
    }

    /**
     * Shows the progress dialog, fetches the signed-in user's profile, and fills the widgets and
     * fields for the current form. It is called from onCreate, or from get_events_list once the
     * event types have loaded or failed.
     */
    public void getUserProfile() {

        progress.show();
        Callback<GetUserProfiles> userProfiles = new Callback<GetUserProfiles>() {
            @Override
            public void onResponse(Call<GetUserProfiles> call, final Response<GetUserProfiles> response) {

                // Either call closes the dialog. Both paths below also call dismiss.
                if (progress != null) {
                    progress.cancel();
                }
                if (response.body() == null) {
                    progress.dismiss();
                } else {
                    progress.dismiss();

                    GetUserProfiles getGetUserProfiles = response.body();

                    // Replaces any userId taken from extras with the one the server returns.
                    if (response.isSuccessful()) {
                        userId = response.body().getUserdetail().getUserID();

                        // Only status code 1 fills the form. Any other status leaves the widgets
                        // as onCreate set them.
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().getStatusCode() == 1) {

                            if (mSession.getStationType().equals("2")) {

                                if (mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {
                                    // Events apply only to id type "30". The voucher, spinner and
                                    // radio restoring below also runs for "31".
                                    if(mSession.getStationIdType().equals("30")){

                                        // The saved IDs come as one comma-joined string, such as
                                        // "4,7", and split into ["4", "7"]. An empty string gives
                                        // no items.
                                        String selectedEventsIdList = response.body().getUserdetail().getRollingEventTypeId();
                                        List<String> selectedEventsIdItems = selectedEventsIdList.isEmpty() ? new ArrayList<String>() : Arrays.asList(selectedEventsIdList.split(","));
                                        // Copies the fixed-size Arrays.asList result into a
                                        // resizable ArrayList.
                                        if (selectedEventsIdItems != null && selectedEventsIdItems.size() > 0) {
                                            ArrayList arrayList = new ArrayList();

                                            for (String string : selectedEventsIdItems) {
                                                arrayList.add(string);
                                            }
                                            selectedEventsIdItems = arrayList;
                                        }


                                        String selectedEventsNameList = response.body().getUserdetail().getRollingEventTypeName();
                                        // Unlike the IDs, the names are split without an empty
                                        // check, so an empty string gives one empty name. The loop
                                        // below reads only as many names as there are IDs.
                                        List<String> selectedEventsNameItems = Arrays.asList(selectedEventsNameList.split(","));
                                        if (selectedEventsNameItems != null && selectedEventsNameItems.size() > 0) {
                                            ArrayList arrayList = new ArrayList();

                                            for (String string : selectedEventsNameItems) {
                                                arrayList.add(string);
                                            }
                                            selectedEventsNameItems = arrayList;
                                        }

                                        // Pairs IDs and names by index and appends them to the
                                        // selection lists. For example, IDs "4,7" with names
                                        // "Rally,Ride" add (4, Rally) and (7, Ride). The names
                                        // string must have at least as many entries as the IDs
                                        // string.
                                        for (int a = 0; a < selectedEventsIdItems.size(); a++) {
                                            EventsTypeIDListArray.add(selectedEventsIdItems.get(a));
                                            EventsTypeNameListArray.add(selectedEventsNameItems.get(a));
                                        }

                                        if(selectedEventsIdItems.size()<=0){
                                            selectedEvent.setText("Select Events");
                                        }
                                        else {
                                            // The label shows the server's comma-joined names,
                                            // such as "Rally,Ride". The Done button shows one name
                                            // per line instead.
                                            selectedEvent.setText(selectedEventsNameList);
                                        }
                                        // Stores the saved ID string directly, so a user who never
                                        // opens the dialog can still pass the events check.
                                        selectedEventsIds = selectedEventsIdList;

                                        // check checkbox
                                        for (int a = 0; a < EventsTypeNameListArray.size(); a++) {
                                            for(int b=0; b < EventsTypeNameList.length; b++){
                                                if(EventsTypeNameListArray.get(a).equals(EventsTypeNameList[b])){
                                                    iSEventsTypeArray.set(b,true);
                                                }
                                            }

                                        }
                                    }

                                    // end events
                                    voucherNumber.setText(response.body().getUserdetail().getVoucherNumber());

                                    motorID = response.body().getUserdetail().getVehicleID();
                                    DealershipID = response.body().getUserdetail().getDealerShipID();
                                    motorPurchaseID = response.body().getUserdetail().getTimetoPurchaseMotorcycle();

                                    // Purchase IDs equal positions, so the saved value is used as
                                    // the position. A saved 3 selects "7-12 MONTHS".
                                    motorpurchase_spinner.setSelection(motorPurchaseID, true);

                                    // selected motor cycle
                                    System.out.println("position: " + MotorCycleList.size());
                                    // Finds the position whose ID equals the saved motorID. The
                                    // Integer unboxes, so values are compared, not objects. With
                                    // no match, the spinner stays on the hint row.
                                    for (int i = 0; i < MotorCycleList.size(); i++) {

                                        System.out.println("position: " + MotorCycleList.get(i));
                                        if (MotorCycleIDList.get(i) == motorID) {
                                            motorcycle_spinner.setSelection(i, true);
                                        }

                                    }

                                    // selected dealership
                                    for (int i = 0; i < DealershipList.size(); i++) {

                                        // Same lookup for the dealership. The Integer-to-int
                                        // comparison unboxes and compares values.
                                        if (DealershipIDList.get(i) == DealershipID) {
                                            dealership_spinner.setSelection(i, true);
                                        }

                                    }

                                    // set checkbox values
                                    boolean checkCombo = response.body().getUserdetail().getIsMailEnabled();

                                    // Only a true value touches the checkbox. A false value resets
                                    // the field and leaves the box as it is.
                                    if (!checkCombo) {
                                        isEmailCheckBox = false;
                                    } else {
                                        isEmailCheckBox = true;
                                        receiveEmailcheck_box.setChecked(true);
                                    }

                                    // Setting a radio button also fires its group's listener,
                                    // which stores the same values again.
                                    boolean checkCombo2 = response.body().getUserdetail().getHasLicense();
                                    if (!checkCombo2) {
                                        isLicense = false;
                                        motorLicenseID = 2;
                                        LicenseNo.setChecked(true);
                                    } else {
                                        isLicense = true;
                                        motorLicenseID = 1;
                                        LicenseYes.setChecked(true);
                                    }

                                    boolean checkCombo3 = response.body().getUserdetail().getIsHOGMember();
                                    if (!checkCombo3) {
                                        isHOG = false;
                                        hogID = 2;
                                        HOGNo.setChecked(true);
                                    } else {
                                        isHOG = true;
                                        hogID = 1;
                                        HOGYes.setChecked(true);
                                    }

                                    // Ownership codes 1 and 2 check the matching radio button. Any
                                    // other value resets ownershipID to 0 and leaves the buttons
                                    // unchanged, so the user must choose before submitting.
                                    if (response.body().getUserdetail().getIsOwner() == 1) {
                                        ownershipID = 1;
                                        currentOwner.setChecked(true);
                                    } else if (response.body().getUserdetail().getIsOwner() == 2) {
                                        ownershipID = 2;
                                        potentialOwner.setChecked(true);
                                    } else {
                                        ownershipID = 0;
                                    }

                                    // end set checkbox

                                } else {

                                    // For other id types only the two spinners are restored, by
                                    // the same ID-to-position search.
                                    motorID = response.body().getUserdetail().getVehicleID();
                                    DealershipID = response.body().getUserdetail().getDealerShipID();

                                    // selected motor cycle
                                    System.out.println("position: " + MotorCycleList.size());
                                    for (int i = 0; i < MotorCycleList.size(); i++) {

                                        System.out.println("position: " + MotorCycleList.get(i));
                                        if (MotorCycleIDList.get(i) == motorID) {
                                            motorcycle_spinner.setSelection(i, true);
                                        }

                                    }

                                    // selected dealership
                                    for (int i = 0; i < DealershipList.size(); i++) {

                                        if (DealershipIDList.get(i) == DealershipID) {
                                            dealership_spinner.setSelection(i, true);
                                        }

                                    }
                                }
                            } else {
                                // Non-"2" form: a null artist name from the server clears the
                                // field.
                                if (response.body().getUserdetail().getArtistName() != null) {
                                    favoriteArtist.setText("" + response.body().getUserdetail().getArtistName());
                                    artistName_b = response.body().getUserdetail().getArtistName();
                                } else {
                                    artistName_b = "";
                                    favoriteArtist.setText("");
                                }
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<GetUserProfiles> call, Throwable t) {
                // On failure the form keeps whatever onCreate and extras put in it.
                progress.dismiss();
            }
        };

        ApplicationDelegate.getClient().create(UserProfileApi.class).getUserProfile().enqueue(new ClientCallback<>(this, userProfiles));
    }

    /**
     * Fetches the event types and rebuilds the name and ID arrays and the flag list from them. It
     * calls getUserProfile on success, on a null body and on failure, so the profile is always
     * loaded after this request ends.
     */
    public void get_events_list() {

        ApplicationDelegate.getClient().create(SignUpApi.class).getrollingEventTypes().enqueue(new Callback<EventTypeListPojo>() {
            @Override

            public void onResponse(Call<EventTypeListPojo> call, Response<EventTypeListPojo> response) {
                EventTypeListPojo enentTypeListPojo = response.body();

                if (response.body() != null) {

                    // The result count sets the size of both arrays below.
                    eventsItemSize = response.body().getrollingEventTypes().size();

                    // size the event arrays to the number of types returned
                    EventsTypeNameList = new String[eventsItemSize];
                    EventsTypeIDList = new String[eventsItemSize];

                    for (int a = 0; a < response.body().getrollingEventTypes().size(); a++) {

                        EventsTypeNameList[a] = response.body().getrollingEventTypes().get(a).getName();
                        EventsTypeIDList[a] = response.body().getrollingEventTypes().get(a).getRollingEventTypeID();

                        // One false flag per type is added in type order. getUserProfile later
                        // sets the saved ones to true.
                        iSEventsTypeArray.add(false);
                    }

                    getUserProfile();

                }
                else {
                    // Even without a body, the profile still loads, but no event names are
                    // available to match.
                    getUserProfile();
                    Toast.makeText(ArtistInformationActivity.this, "Error occured while getting the list", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<EventTypeListPojo> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" for the log.
                Log.e("Error Exception", String.valueOf(t.getMessage()));
                getUserProfile();
            }
        });

    }
}
