/*
 * Runs the launch screen. It starts a background read of the version shown on the app's store
 * page, records the installed version name, writes two launch flags to SharedPreferences, then
 * asks the server for station info. When that reply succeeds, the station fields go into
 * SessionManagement and runSplAhSree picks the next screen from the login state, a stored OTP and
 * the launching intent's extras: pre-login, OTP entry, event, auction or main screen. It then
 * finishes this activity. Event notifications add one more network step through eventdetails,
 * while updateChecker, GetVersionCode and Task each do their work off the main thread and deliver
 * results through callbacks.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.app.Notification;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.firebase.messaging.RemoteMessage;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.CurrentPlaylist;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.api.StreamingAPI;
import com.cydelin.mobileapps.api.VersionApi;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.forgot_password.ForgotPasswordEnterOTP;
import com.cydelin.mobileapps.pojos.CheckinObject;
import com.cydelin.mobileapps.pojos.EventDetailsPage;
import com.cydelin.mobileapps.pojos.EventList;
import com.cydelin.mobileapps.pojos.StreamingInfoPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
import com.cydelin.mobileapps.pojos.VersionPojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends Activity {

    EventList eventDetails;
    List<EventList> eventFinalList;
    private static int SPLASH_TIME_OUT = 6000;
    private static String TAG = "spalsh";
    /**
     * Being static, one player is shared by every instance and reachable as
     * SplashScreen.exoPlayer. eventListener calls it without a null check, so it must be set
     * before the listener reports a state.
     */
    public static SimpleExoPlayer exoPlayer;
    Intent i = null;
    private SessionManagement mSession;
    /**
     * runSplAhSree adds the value of every extra here. An empty list afterwards means the
     * launching intent brought no extras at all.
     */
    List<String> values_Keys = new ArrayList<>();
    int count = 0;
    /**
     * Holds null until GetVersionCode delivers its result, and stays null if the store read fails.
     */
    String latestVersion = null;
    String appNickName = "";
    private MediaPlayer mMediaPlayer;
    String version;
    boolean enabled;
    Button installNow, crossFinal;
    TextView update_text;
    RemoteMessage.Notification notification;
    Notification notification1;
    private MediaSession mediaSession;
    private MediaMetadata mCurrentTrack;
    LocationTrack locationTrack;
    /**
     * Task fills this list on a background thread and reads it in onPostExecute on the main
     * thread. It is never cleared, so a second run of Task adds to the earlier entries.
     */
    ArrayList<String> allURls = new ArrayList<>();
    private List<MediaMetadata> mMusic;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // mSession must exist before streaming() runs, since its callbacks and runSplAhSree store
        // and read session data through it.
        mSession = new SessionManagement(this);
        System.out.println("*******Session1*********");
        PackageManager manager = this.getPackageManager();
        SplashScreen.GetVersionCode getVersionCode = new GetVersionCode();
        // execute() returns at once; onPostExecute stores the store version in latestVersion
        // when the read ends. latestVersion is null if the read fails.
        getVersionCode.execute();
        // Looks up this app's own package, so the version name read here is the installed one,
        // which updateChecker later sends to the server.
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.version = pInfo.versionName;

        // commit writes synchronously and returns only once the flag is saved, so the value is in
        // place before any later screen can read it.
        SharedPreferences use_home_utility = this.getApplicationContext().getSharedPreferences("Home_Utility", MODE_PRIVATE);
        SharedPreferences.Editor editor12 = use_home_utility.edit();
        editor12.putBoolean("key_Home_Utility", true);
        editor12.commit();

        // Fetches the station info and moves on to the next screen
       streaming();
        // This write also runs on the main thread right after streaming() has only queued its
        // request. Retrofit delivers callbacks on the main thread on Android, so this commit
        // finishes before any reply can start another screen.
        SharedPreferences First_Update = this.getApplicationContext().getSharedPreferences("CRITICAL_UPDATE", 0); // 0 - for private mode
        SharedPreferences.Editor editor = First_Update.edit();
        editor.putBoolean("key_First_Update", true);
        editor.commit();
        String session = mSession.getCOOKIE();

    }

    /**
     * Fetches the event whose id arrives in the intent's "Id" extra, passed on as whatever type
     * get() returns. On status 1, the first event in the reply is added to eventFinalList and
     * handed to EventDeatils as "eventList". On failure, the main screen opens with the same
     * extras as the other fallback routes. A reply that is not successful, or that carries another
     * status code, starts no screen. runSplAhSree must have created eventFinalList before this
     * runs.
     */
    public void eventdetails() {
        CheckinObject checkinObject = new CheckinObject();
        checkinObject.setEventID(getIntent().getExtras().get("Id"));
        ClientCallback<EventDetailsPage> clientCallback = new ClientCallback<EventDetailsPage>(getApplicationContext(), new Callback<EventDetailsPage>() {
            @Override
            public void onResponse(Call<EventDetailsPage> call, Response<EventDetailsPage> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResult().getStatusCode()== 1) {
                        EventDetailsPage eventDetailsPage = response.body();
                        // Only the first event of the reply is used, and an empty event list
                        // throws at get(0).
                        eventDetails = eventDetailsPage.getEventList().get(0);
                        eventFinalList.add(eventDetails);
                        Intent intent = new Intent(SplashScreen.this, EventDeatils.class);
                        intent.putExtra("eventList", eventDetails);
                        intent.putExtra("ExtraFlags", 8);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<EventDetailsPage> call, Throwable t) {
                Intent bottomIntent = new Intent(SplashScreen.this, BottomNavigationPreLogin.class);
                bottomIntent.putExtra("isPlayingStatus", true);
                bottomIntent.putExtra("UserDetailsExits", true);
                startActivity(bottomIntent);
            }
        });

        EventAPI eventAPI = ApplicationDelegate.getClient().create(EventAPI.class);
        Call<EventDetailsPage> call = eventAPI.getEventDetails(checkinObject);
        call.enqueue(clientCallback);
    }

    /**
     * Formats milliseconds as m:ss or h:mm:ss. For 3725000 ms: totalSeconds is 3725, seconds 5,
     * minutes 62 % 60 = 2 and hours 1, giving "1:02:05". For 125000 ms there are no hours, so the
     * result is "02:05".
     */
    private String stringForTime(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Mostly logs playback state. Its only action is at STATE_ENDED, where it seeks back to the
     * start.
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
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
                    + " playbackState = " + playbackState);
            switch (playbackState) {
                case ExoPlayer.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    // Reset window position to 0.
                    exoPlayer.seekTo(0);
                    break;
                case ExoPlayer.STATE_READY:
                    // getDuration returns a long in milliseconds, which is cast to int before
                    // formatting.
                    Log.i(TAG, "ExoPlayer ready! pos: " + exoPlayer.getCurrentPosition()
                            + " max: " + stringForTime((int) exoPlayer.getDuration()));

                    break;
                case ExoPlayer.STATE_BUFFERING:
                    Log.i(TAG, "Playback buffering!");
                    break;
                case ExoPlayer.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity() {
        }
    };

    /**
     * enqueue returns at once, so this method returns the url field before any reply arrives. On a
     * successful reply it stores four station values and calls runSplAhSree. A non-2xx reply or a
     * failure only shows a toast, and the user stays on this screen.
     */
    public String streaming() {
        System.out.println("*******Session4*********");
        Call<StreamingPojo> listCall = ApplicationDelegate.getClient().create(StreamingAPI.class).
                getURL();
        try {
            listCall.enqueue(new Callback<StreamingPojo>() {

                @Override
                public void onResponse(Call<StreamingPojo> call, Response<StreamingPojo> response) {
                    response.body();
                    if (response.isSuccessful()) {
                        System.out.println("appNameappNameStreamURL" + " " + response.body().getStationInfo().getStreamingURL());
                        // The value later stored through setPhoneNumber comes from getLongCode.
                        String shortCode = response.body().getStationInfo().getLongCode();
                        String loyaltyProgramName = response.body().getStationInfo().getLoyaltyProgramName();
                        mSession.setLoyaltyName(loyaltyProgramName);
                        mSession.setPhoneNumber(shortCode);
                            mSession.setStationType(response.body().getStationInfo().getStationType());
                            mSession.setStationIdType(response.body().getStationInfo().getStationId());
                            // runSplAhSree runs only after the station values are saved, so the
                            // next screen can read them. It finishes this activity, yet the
                            // playlist request below is still queued after it.
                            runSplAhSree();
                        System.out.println("getStationType" + " " + response.body().getStationInfo().getStationType());
                        ApplicationDelegate.getClient().create(CurrentPlaylist.class).getSongDetails().enqueue(new Callback<StreamingInfoPojo>() {
                            @Override
                            public void onResponse(Call<StreamingInfoPojo> call, Response<StreamingInfoPojo> response) {
                                StreamingInfoPojo streamingInfoPojo = response.body();
                                if (response.isSuccessful()) {
                                    if (response.body().getResult().getStatusCode() != 0) {
                                        if (response.body().getPlaylistInfo().getStartTime().length() > 0) {
                                            response.body().getPlaylistInfo().getEndTime().length();
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<StreamingInfoPojo> call, Throwable t) {
                                // String.valueOf keeps a null exception message from failing the
                                // log call; it logs the text "null" instead.
                                Log.e("Error Exception", String.valueOf(t.getMessage()));
                            }
                        });

                    } else {
                        // A non-2xx reply and a network failure end the same way: this toast, and
                        // no move to another screen.
                        Toast.makeText(SplashScreen.this.getApplicationContext(), "Slow in connection.to stream. please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<StreamingPojo> call, Throwable t) {
                    Toast.makeText(SplashScreen.this.getApplicationContext(), "Slow in connection.to stream. please try again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Sends the installed version and 1 to VersionApi. With status 1 and any priority other than
     * "LOW", a dialog is shown. For "CRITICAL", the button reads CLOSE APP, and both that button
     * and the back key finish the activity and end the process with System.exit(0). For "HIGH",
     * the button reads DO IT LATER and both simply dismiss the dialog.
     */
    public void updateChecker() {
        ApplicationDelegate.getClient().create(VersionApi.class).spentPoints(version, 1).enqueue(new Callback<VersionPojo>() {
            @Override
            public void onResponse(Call<VersionPojo> call, Response<VersionPojo> response) {
                if (response.isSuccessful()) {
                    final VersionPojo versionPojo = response.body();
                    if (versionPojo.getResult().getStatusCode() == 1) {
                        // equals is called on getPriority, so the priority must not be null, and
                        // it is compared with exact case.
                        if (!versionPojo.getPriority().equals("LOW")) {
                            View viewMobile = LayoutInflater.from(SplashScreen.this).inflate(R.layout.activity_force_prompt, null, false);
                            final AlertDialog.Builder builderMobile = new AlertDialog.Builder(SplashScreen.this);
                            builderMobile.setView(viewMobile);
                            final AlertDialog alertDialog2 = builderMobile.create();
                            installNow = (Button) viewMobile.findViewById(R.id.install_now);
                            update_text = (TextView) viewMobile.findViewById(R.id.update_text);
                            crossFinal = (Button) viewMobile.findViewById(R.id.close_app);
                            if (versionPojo.getPriority().equals("CRITICAL")) {
                                crossFinal.setText("CLOSE APP");
                                update_text.setText("Time to update! Please download and install the latest version to continue using the app!");
                            } else if (versionPojo.getPriority().equals("HIGH")) {
                                crossFinal.setText("DO IT LATER");
                                update_text.setText("An update is available! We recommend downloading and installing the latest version for the best possible performance.");
                            } else {
                                alertDialog2.dismiss();
                            }
                            installNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tries the store app's market scheme first. If no activity
                                    // handles it, ActivityNotFoundException leads to opening the
                                    // same listing as a web page.
                                    final String appPackageName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            });
                            crossFinal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (response.body().getPriority().equals("CRITICAL")) {
                                        finish();
                                        System.exit(0);
                                    } else if (response.body().getPriority().equals("HIGH")) {
                                        alertDialog2.dismiss();
                                    } else {
                                        alertDialog2.dismiss();
                                    }
                                }
                            });
                            alertDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Acting only on ACTION_UP makes one back press trigger once
                                    // rather than on both down and up. Returning false leaves the
                                    // key unconsumed, so the dialog's own back handling still
                                    // runs.
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        if (event.getAction() == KeyEvent.ACTION_UP) {
                                            if (response.body().getPriority().equals("CRITICAL")) {
                                                finish();
                                                System.exit(0);
                                            } else if (response.body().getPriority().equals("HIGH")) {
                                                alertDialog2.dismiss();
                                            } else {
                                                alertDialog2.dismiss();
                                            }
                                        }
                                    }
                                    return false;
                                }
                            });
                            alertDialog2.show();
                            // Touches outside the dialog do not close it; the buttons and the back
                            // key are the ways out.
                            alertDialog2.setCanceledOnTouchOutside(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionPojo> call, Throwable t) {

            }
        });

    }

    /**
     * Reads the store page with Jsoup on a background thread, allowing 30000 ms before timing out,
     * and hands the text found to latestVersion on the main thread.
     */
    public class GetVersionCode extends AsyncTask<Void, String, String> {

        // Reads the version shown on the app's Play Store page
        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                newVersion = Jsoup
                        .connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent(
                                "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get()
                        .select(".hAyfc .htlgb").get(7).ownText();
                Log.d("newVersion","playstore version "+newVersion);
            } catch (Exception e) {
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            Log.d("update", "playstore version " + aVoid);
            // onPostExecute runs on the main thread, so latestVersion is only set there; code
            // reading it earlier sees null.
            latestVersion = aVoid;
        }
    }

    /**
     * Chooses the next screen, and calls finish() on every path so the splash does not stay in the
     * back stack. eventDetails and eventFinalList are created first because eventdetails adds to
     * the list.
     */
    public void runSplAhSree() {
        eventDetails = new EventList();
        eventFinalList = new ArrayList<>();

        // When not logged in, a stored OTP of nonzero length sends the user to
        // ForgotPasswordEnterOTP. Otherwise Pre_Login_Activity opens and the stored OTP is reset
        // to "". getOTP must not return null here.
        if (!mSession.isLoggedIn()) {
            if (mSession.getOTP().length() > 0) {
                Intent i = new Intent(this, ForgotPasswordEnterOTP.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, Pre_Login_Activity.class);
                mSession.storeOTP("");
                startActivity(i);
            }

        } else {
            if (getIntent().getExtras() != null) {
                // Bundle.getString yields null for extras that are not strings, so values_Keys can
                // hold nulls; it is only tested for emptiness.
                for (String key : getIntent().getExtras().keySet()) {
                    String value = getIntent().getExtras().getString(key);
                    Log.d("EventID2", "" + key);
                    Log.d("EventID4", "" + getIntent().getType());
                    Log.d("EventID45", "" + value);
                    values_Keys.add(value);
                }
                // With NotificationType "Event", eventdetails queues a request and its callback
                // opens the screen later. With "Auction", CurrentAuctionDetails opens with the Id
                // parsed to an int, so "42" becomes 42 and a non-numeric Id throws
                // NumberFormatException. Any other type only logs.
                if (getIntent().getExtras().containsKey("NotificationType")) {
                    if (getIntent().getExtras().getString("NotificationType").equals("Event")) {
                        eventdetails();
                    } else if (getIntent().getExtras().getString("NotificationType").equals("Auction")) {
                        Log.d("StationAuctionId", "" + getIntent().getExtras().get("Id"));
                        Intent auctionIntent = new Intent(this, CurrentAuctionDetails.class);
                        auctionIntent.putExtra("StationAuctionId", Integer.parseInt(getIntent().getExtras().getString("Id")));
                        startActivity(auctionIntent);
                    } else {
                        Log.d("EventID1", "" + i);
                    }

                }

                // The "profile" key is checked separately from NotificationType, so an intent
                // carrying both can start two screens.
                if (getIntent().getExtras().containsKey("profile")) {
                    Log.d("EventID3", "" + getIntent().getData());
                    Log.d("EventID5", "" + getIntent().getType());
                    Intent bottomIntent = new Intent(this, BottomNavigationPreLogin.class);
                    bottomIntent.putExtra("isPlayingStatus", true);
                    bottomIntent.putExtra("UserDetailsExits", true);
                    startActivity(bottomIntent);
                }


            }
            // The default main screen opens when the intent carried no extras, or none that
            // routes to another screen.
            if (values_Keys.isEmpty() || !(getIntent().getExtras().containsKey("profile")
                    || "Event".equals(getIntent().getExtras().getString("NotificationType"))
                    || "Auction".equals(getIntent().getExtras().getString("NotificationType")))) {
                // The isEmpty test comes first, so the extras bundle is only read once keys were
                // collected, which means it is present.
                Log.d("EventID6", "" + getIntent().getData());
                Log.d("EventID9", "" + getIntent().getType());
                Log.d("EventID11", "" + values_Keys);
                Intent bottomIntent = new Intent(this, BottomNavigationPreLogin.class);
                bottomIntent.putExtra("isPlayingStatus", true);
                bottomIntent.putExtra("UserDetailsExits", true);
                startActivity(bottomIntent);
            }
        }
        // Runs on every path after the next screen was started, or, for events, after its request
        // was queued; the event callback still starts its screen later.
        finish();
    }

    /**
     * Collects stream addresses from params[0]. A URL containing ".aac" is added as is. Any other
     * URL is downloaded as text, and each line that starts with "http" after trimming is added
     * without its surrounding spaces.
     */
    class Task extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                String url1 = params[0];
                if (!url1.contains(".aac")) {
                    URL urls = new URL(params[0]);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(urls.openStream()));

                    try {
                        String str;

                        while ((str = in.readLine()) != null) {
                            if (str.trim().startsWith("http")) {
                                allURls.add(str.trim());
                            }
                        }
                    } finally {
                        // The finally block closes the reader even when reading a line throws;
                        // that exception then reaches the outer catch and is printed.
                        in.close();
                    }

                } else {
                    allURls.add(url1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The size check avoids nextInt(0), which throws. nextInt(size) gives an index from 0
            // to size - 1, so three collected URLs give 0, 1 or 2.
            if (allURls.size() > 0) {
                Random rn = new Random();
                int answer = rn.nextInt(allURls.size());
                Uri uri = Uri.parse(allURls.get(answer));
            }
        }
    }
}
