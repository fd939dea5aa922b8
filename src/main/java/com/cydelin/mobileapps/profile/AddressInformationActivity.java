/*
 * Shows an editable address form prefilled from the launching Intent's extras and sends the edited
 * address to the server. onCreate fills the text fields and starts getState, whose success loads
 * the state spinner and then calls getCountry, so the two lists load in sequence. The state
 * spinner's listener keeps stateValue in step with the chosen row, and updateAddressInfo reads it
 * together with the trimmed text fields to build the request. A successful update with status code
 * 1 opens ProfileActivityLatest; other replies only show a toast.
 */
package com.cydelin.mobileapps.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.StateList;
import com.cydelin.mobileapps.pojos.StatesCountries;
import com.cydelin.mobileapps.pojos.UpdateAddressPojo;
import com.cydelin.mobileapps.pojos.UserBasicInfoPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressInformationActivity extends AppCompatActivity {
    EditText addressOne, addressTwo, City, zipCode;
    Spinner state, country;
    ImageView BackArrow, update_address;
    /**
     * Raw values from the Intent extras; the strings stay null and the two ints stay 0 when the
     * keys or the extras are absent.
     */
    String addressOne_b, addressTwo_b, city_b, zipCode_b, stateName_b, countryName_b;
    int countryId_b, stateId_b;
    /**
     * Server value for the chosen state, or an empty string for the placeholder row; null until
     * the state spinner first reports a selection.
     */
    String stateValue;
    String userId;
    private long stateId;
    /**
     * stateFinal and stateNames are filled in parallel, each with the placeholder at index 0, so
     * one spinner position indexes both lists.
     */
    ArrayList<StateList> stateFinal;
    ArrayList<String> stateNames;
    ArrayList<String> listFinal;
    ArrayAdapter<String> myAdapterCountry;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_layout);
        getSupportActionBar().hide();


        addressOne = (EditText) findViewById(R.id.address1_add);
        addressTwo = (EditText) findViewById(R.id.address2_add);
        City = (EditText) findViewById(R.id.city_add);
        zipCode = (EditText) findViewById(R.id.postalcode_add);
        country = (Spinner) findViewById(R.id.countryspinner_add);
        state = (Spinner) findViewById(R.id.state_add);
        BackArrow = (ImageView) findViewById(R.id.arrow_image);
        update_address = (ImageView) findViewById(R.id.update_address);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            addressOne_b = extras.getString("Address1");
            addressTwo_b = extras.getString("Address2");
            city_b = extras.getString("City");
            zipCode_b = extras.getString("PostalCode");
            countryId_b = extras.getInt("CountryID");
            stateId_b = extras.getInt("StateID");
            userId = extras.getString("UserID");
            stateName_b = extras.getString("StateName");
            countryName_b = extras.getString("CountryName");
        }
        // Null extras become empty text; otherwise the value is concatenated onto an empty string
        // before being shown.
        if (addressOne_b == null) {
            addressOne.setText("");
        } else {
            addressOne.setText("" + addressOne_b);
        }
        if (addressTwo_b == null) {
            addressTwo.setText("");
        } else {
            addressTwo.setText("" + addressTwo_b);
        }
        if (city_b == null) {
            City.setText("");
        } else {
            City.setText("" + city_b);
        }
        if (zipCode_b == null) {
            zipCode.setText("");
        } else {
            zipCode.setText("" + zipCode_b);
        }

        if (countryId_b == 0) {
            country.setId(1);
        } else {
            country.setId(countryId_b);
        }
        // Starts the chained state-then-country loading; the form can be submitted before it
        // completes, in which case stateValue may still be null.
        getState();


        update_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAddressInfo();
            }
        });

        BackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns by starting a new ProfileActivityLatest instance rather than finishing
                // this one.
                Intent Back_Arrow = new Intent(AddressInformationActivity.this, ProfileActivityLatest.class);
                startActivity(Back_Arrow);
            }
        });
    }


    /**
     * Requests the state list asynchronously and registers the spinner listener right away; both
     * lists are created first so the listener never sees them null, even before the reply arrives.
     */
    public void getState() {
        stateFinal = new ArrayList<StateList>();
        stateNames = new ArrayList<String>();
        final UserProfileApi userProfileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);

        Call<StatesCountries> call = userProfileApi.getStates();
        call.enqueue(new Callback<StatesCountries>() {

            @Override

            public void onResponse(Call<StatesCountries> call, Response<StatesCountries> response) {

                response.body();

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Only a status code of 1 fills the spinner and goes on to getCountry; any
                        // other code leaves both spinners without adapters and shows nothing.
                        if (response.body().getResult().getStatusCode() == 1) {

                            // The placeholder at index 0 shifts every server state one slot down:
                            // the server's first state lands at position 1 in both lists.
                            stateFinal.add(new StateList("0", "Select State"));
                            stateNames.add("Select State");
                            for (int i = 0; i < response.body().getStateList().size(); i++) {

                                stateFinal.add(new StateList(response.body().getStateList().get(i).getValue(), response.body().getStateList().get(i).getText()));
                                Log.e("statelist", "" + (stateFinal.get(i).getText()));
                                stateNames.add(response.body().getStateList().get(i).getText().toString());
                            }
                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddressInformationActivity.this,
                                    android.R.layout.simple_spinner_item, stateNames);
                            state.setAdapter(adapter);
                            if (stateName_b != null && !stateName_b.isEmpty()) {
                                // Preselects the row whose text equals the state name from the
                                // extras; with no name the placeholder row is selected.
                                state.setSelection(stateNames.indexOf(stateName_b));
                            } else
                                state.setSelection(0);
                            getCountry();

                        }
                    }

                } else {
                    // An unsuccessful HTTP response shows its status message; network failures
                    // reach onFailure, which does nothing.
                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(Call<StatesCountries> call, Throwable t) {

            }

        });

        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                state.getSelectedItem();
                // Position 0 is the Select State placeholder, mapped to an empty stateValue; for
                // example, position 3 reads stateFinal.get(3), the third state from the server.
                if (position == 0) {
                    stateValue = "";
                } else {
                    stateValue = stateFinal.get(position).getValue();
                }
                stateFinal.contains(state.getSelectedItem());
                ((TextView) state.getSelectedView()).setTextColor(getResources().getColor(R.color.white_color));
                ((TextView) state.getSelectedView()).setTextSize(18);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Called only from getState's success path. Whatever the reply holds, once the body is
     * non-null the country spinner is given a single United States entry.
     */
    public void getCountry() {

        listFinal = new ArrayList<String>();
        final UserProfileApi userProfileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);

        Call<StatesCountries> call = userProfileApi.getCountries();
        call.enqueue(new Callback<StatesCountries>() {

            @Override

            public void onResponse(Call<StatesCountries> call, Response<StatesCountries> response) {



                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        listFinal.add("United States");

                        myAdapterCountry = new ArrayAdapter<String>(AddressInformationActivity.this,
                                android.R.layout.simple_spinner_item, listFinal);
                        country.setAdapter(myAdapterCountry);


                    }
                } else {
                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(Call<StatesCountries> call, Throwable t) {

            }

        });

        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                country.getSelectedItem();

                // Resetting to position 0 on every selection keeps the single entry selected.
                country.setSelection(0);
                ((TextView) country.getSelectedView()).setTextColor(getResources().getColor(R.color.white_color));
                ((TextView) country.getSelectedView()).setTextSize(18);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Builds the request from the trimmed text fields, a fixed country ID of 1, the current
     * stateValue and the userId from the extras, then sends it only when the postal code is
     * non-blank.
     */
    public void updateAddressInfo() {

        UpdateAddressPojo updateAddressPojo = new UpdateAddressPojo();
        updateAddressPojo.setAddress1(addressOne.getText().toString().trim());
        updateAddressPojo.setAddress2(addressTwo.getText().toString().trim());
        updateAddressPojo.setCity(City.getText().toString().trim());
        updateAddressPojo.setPostalCode(zipCode.getText().toString().trim());
        updateAddressPojo.setCountryID(1);
        updateAddressPojo.setStateID(stateValue);
        updateAddressPojo.setUserID(userId);
        // This check uses the trimmed text, so a postal code of only spaces is rejected.
        if (zipCode.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "PostalCode is mandatory", Toast.LENGTH_LONG).show();
        } else {
            final UserProfileApi userProfileApi = ApplicationDelegate.getClient().create(UserProfileApi.class);

            Call<UserBasicInfoPojo> updateAddress = userProfileApi.updateAddress(updateAddressPojo);

            Callback<UserBasicInfoPojo> callback;
            callback = new Callback<UserBasicInfoPojo>() {
                @Override
                public void onResponse(Call<UserBasicInfoPojo> call, Response<UserBasicInfoPojo> response) {
                    // A reply with no body, such as an HTTP error, shows the response message and
                    // returns before the body is dereferenced.
                    if (response.body() == null) {
                        Toast.makeText(AddressInformationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    response.body();
                    // Status code 1 means success: the server's description is shown and the
                    // profile screen is opened; any other code shows the description and stays on
                    // this screen.
                    if (response.body().getResult().getStatusCode() == 1) {


                        Toast.makeText(AddressInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddressInformationActivity.this, ProfileActivityLatest.class);

                        startActivity(intent);
                    } else {
                        Toast.makeText(AddressInformationActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UserBasicInfoPojo> call, Throwable t) {

                }
            };
            updateAddress.enqueue(new ClientCallback<UserBasicInfoPojo>(this, callback));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides any keyboard left open for a focused field, then sets the window so the keyboard
        // stays hidden when the screen regains focus.
        hideSoftKeyboard();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Needs a focused view because its window token identifies which window's keyboard to close;
     * with no focus it does nothing.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

}
