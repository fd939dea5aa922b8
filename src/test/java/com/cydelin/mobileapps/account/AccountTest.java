package com.cydelin.mobileapps.account;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.StandInTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.Options;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the sign-up and recovery tests; the station is type "2" with id "30" (sign-up links shown). */
public abstract class AccountTest extends StandInTest {

    @Override
    protected Options options() {
        return new Options().station("2", "30");
    }

    /** From the app's start, logged out: the guest screen's Interact tab opens the login screen. */
    protected static Activity loginScreen() {
        Activity guest = launchApp();
        ((BottomNavigationView) guest.findViewById(R.id.nav_view_pre)).setSelectedItemId(R.id.navigation_interact_pre);
        return follow(guest);
    }

    /** Taps the view and follows the activity it starts once the server has answered. */
    protected static Activity tapAndFollow(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor("a new screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(activity);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types a 4-digit code into the four one-digit boxes. */
    protected static void typeCode(Activity activity, String code) {
        int[] boxes = {R.id.focusOne, R.id.focusTwo, R.id.focusThree, R.id.focusFour};
        for (int i = 0; i < 4; i++) {
            type(activity, boxes[i], code.substring(i, i + 1));
        }
    }

    /** The newest one-time code the server "sent" to this number (ISD code + number). */
    protected String code(String number) {
        String line = server.log().last("SMS to " + number + ":");
        assertNotNull("no code sent to " + number, line);
        Matcher m = Pattern.compile("is ([0-9]{4})").matcher(line);
        m.find();
        return m.group(1);
    }

    /** How many texts the server has "sent" to this number. */
    protected long texts(String number) {
        return server.log().lines().stream().filter(l -> l.startsWith("SMS to " + number + ":")).count();
    }

    /** The view of the wizard page at pos, once the pager shows it. */
    protected static View page(Activity flow, int pos) {
        AppCompatActivity a = (AppCompatActivity) flow;
        waitFor("page " + pos, () -> ((android.support.v4.view.ViewPager) a.findViewById(R.id.container)).getCurrentItem() == pos);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + pos);
        return f.getView();
    }

    /** The session cookie that {@link #call} keeps, as a client would. */
    protected String cookie;

    /**
     * A call straight to the stand-in: a form POST, or "GET path" with a query, or "JSON path" with a JSON body;
     * form holds names and values in turn. Returns the answer's JSON.
     */
    protected JsonObject call(String path, String... form) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request.Builder b = new Request.Builder();
        if (cookie != null) {
            b.header("Cookie", cookie);
        }
        if (path.startsWith("GET ")) {
            StringBuilder url = new StringBuilder(server.baseUrl() + path.substring(4));
            for (int i = 0; i + 1 < form.length; i += 2) {
                url.append(i == 0 ? "?" : "&").append(form[i]).append("=").append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            b.url(url.toString());
        } else if (path.startsWith("JSON ")) {
            JsonObject o = new JsonObject();
            for (int i = 0; i + 1 < form.length; i += 2) {
                o.addProperty(form[i], form[i + 1]);
            }
            b.url(server.baseUrl() + path.substring(5)).post(RequestBody.create(MediaType.get("application/json"), o.toString()));
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            b.url(server.baseUrl() + path).post(body.build());
        }
        try (Response r = client.newCall(b.build()).execute()) {
            if (r.header("Set-Cookie") != null) {
                cookie = r.header("Set-Cookie").split(";")[0];
            }
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    protected static int status(JsonObject answer) {
        return answer.getAsJsonObject("result").get("StatusCode").getAsInt();
    }
}
