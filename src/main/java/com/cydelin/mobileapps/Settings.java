/*
 * Shows three switches that mirror the notification, location and text-message flags held in
 * SessionManagement, and sends each change to the server through SettingsApi. onCreate sets every
 * switch from its stored flag before attaching any listener, so setting the starting values sends
 * no requests. On each toggle the new value is saved locally before the request is queued, so the
 * stored flag holds the user's choice whatever the server replies. A reply with status code 1
 * shows its status description as a toast, and failed requests are dropped without any message.
 */
package com.cydelin.mobileapps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SettingsApi;
import com.cydelin.mobileapps.pojos.SettingsPojo;
import com.cydelin.mobileapps.utils.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Settings extends AppCompatActivity {

    /**
     * notificationButton is also read inside its own Retrofit callbacks, so it must stay a field
     * and not become a local in onCreate.
     */
    SwitchCompat notificationButton, locationButton, textButton;
    /**
     * mSession is the store that every listener writes to and that the notification callbacks read
     * back from.
     */
    private SessionManagement mSession;
    SessionManagement sessionManagement;
    TextView textView, textView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_notificatinons);
        mSession = new SessionManagement(this);
        sessionManagement = new SessionManagement(this);
        // The casts require the settings_notificatinons layout to hold SwitchCompat views with
        // these three ids.
        notificationButton = (SwitchCompat) findViewById(R.id.notificationButton);
        locationButton = (SwitchCompat) findViewById(R.id.locationButton);
        textButton = (SwitchCompat) findViewById(R.id.textButton);
        // Each if/else pair amounts to setChecked with the stored flag. It runs while no listener
        // is attached yet, so nothing is sent to the server for the values read at startup.
        if (mSession.getNotification() == true){
            notificationButton.setChecked(true);
        }else {
            notificationButton.setChecked(false);
        }
        if (mSession.getLocation() == true){
            locationButton.setChecked(true);
        }else {
            locationButton.setChecked(false);
        }
        if (mSession.getMessages() == true){
            textButton.setChecked(true);
        }else {
            textButton.setChecked(false);
        }

        // Toggling notifications saves the new value first, then queues one request carrying that
        // same value.
        notificationButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saving before the request means neither a failure nor a late reply rolls back
                // the local value, so the stored flag always follows the latest toggle.
                mSession.setNotification(isChecked);
                // The two branches differ only in the boolean passed to notificatioSettings: true
                // asks the server to enable notifications and false to disable them.
                if(isChecked==true){
                    ApplicationDelegate.getClient().create(SettingsApi.class).notificatioSettings(true).enqueue(new Callback<SettingsPojo>() {
                        @Override
                        public void onResponse(Call<SettingsPojo> call, Response<SettingsPojo> response) {
                            // body() is null for a non-2xx reply or an empty body. The null check
                            // keeps such replies away from getResult, and only status code 1
                            // counts as success.
                            SettingsPojo settingsPojo = response.body();
                            if (settingsPojo != null && response.body().getResult().getStatusCode()==1){
                                // The switch is set to the value last stored locally, which is the
                                // user's latest choice, so a late reply neither changes it nor
                                // fires the listener.
                                notificationButton.setChecked(mSession.getNotification());
                                // Prefixing the description with "" turns it into a String, so a
                                // null description shows as the text "null" rather than throwing.
                                Toast.makeText(Settings.this.getApplicationContext(),""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }

                        }
                        // A network or conversion failure is ignored: no toast appears and the
                        // local flag keeps the user's choice.
                        @Override
                        public void onFailure(Call<SettingsPojo> call, Throwable t) {

                        }
                    });
                }else {
                    ApplicationDelegate.getClient().create(SettingsApi.class).notificatioSettings(false).enqueue(new Callback<SettingsPojo>() {
                        @Override
                        public void onResponse(Call<SettingsPojo> call, Response<SettingsPojo> response) {
                            SettingsPojo settingsPojo = response.body();
                            if (settingsPojo != null && response.body().getResult().getStatusCode()==1){
                                // This mirrors the "on" branch.
                                notificationButton.setChecked(mSession.getNotification());
                                Toast.makeText(Settings.this.getApplicationContext(),""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }

                        }
                        @Override
                        public void onFailure(Call<SettingsPojo> call, Throwable t) {

                        }
                    });
                }
            }
        });
        // Location toggles follow the same save-then-send flow, but on success only the toast is
        // shown; the switch is left as the user set it.
        locationButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSession.setLocation(isChecked);
                if (isChecked==true){
                    ApplicationDelegate.getClient().create(SettingsApi.class).locationSettings(true).enqueue(new Callback<SettingsPojo>() {
                        @Override
                        public void onResponse(Call<SettingsPojo> call, Response<SettingsPojo> response) {
                            SettingsPojo settingsPojo = response.body();
                            if (settingsPojo != null && response.body().getResult().getStatusCode()==1){
                                Toast.makeText(Settings.this.getApplicationContext(),""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SettingsPojo> call, Throwable t) {

                        }
                    });
                }else {
                    ApplicationDelegate.getClient().create(SettingsApi.class).locationSettings(false).enqueue(new Callback<SettingsPojo>() {
                        @Override
                        public void onResponse(Call<SettingsPojo> call, Response<SettingsPojo> response) {
                            SettingsPojo settingsPojo = response.body();
                            if (settingsPojo != null && response.body().getResult().getStatusCode()==1){
                                Toast.makeText(Settings.this.getApplicationContext(),""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SettingsPojo> call, Throwable t) {

                        }
                    });
                }
            }
        });
        // Text-message toggles are saved through setMessages and sent through textSettings the
        // same way, again with only a toast on status code 1.
        textButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSession.setMessages(isChecked);
                if(isChecked==true){
                    ApplicationDelegate.getClient().create(SettingsApi.class).textSettings(true).enqueue(new Callback<SettingsPojo>() {
                        @Override
                        public void onResponse(Call<SettingsPojo> call, Response<SettingsPojo> response) {
                            SettingsPojo settingsPojo = response.body();
                            if (settingsPojo != null && response.body().getResult().getStatusCode()==1){
                                Toast.makeText(Settings.this.getApplicationContext(),""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<SettingsPojo> call, Throwable t) {

                        }
                    });
                }else {
                    ApplicationDelegate.getClient().create(SettingsApi.class).textSettings(false).enqueue(new Callback<SettingsPojo>() {
                        @Override
                        public void onResponse(Call<SettingsPojo> call, Response<SettingsPojo> response) {
                            SettingsPojo settingsPojo = response.body();
                            if (settingsPojo != null && response.body().getResult().getStatusCode()==1){
                                Toast.makeText(Settings.this.getApplicationContext(),""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // As with the other two switches, a failed request leaves the stored flag
                        // unchanged and reports nothing to the user.
                        @Override
                        public void onFailure(Call<SettingsPojo> call, Throwable t) {
                        }
                    });
                }
            }
        });
    }
}
