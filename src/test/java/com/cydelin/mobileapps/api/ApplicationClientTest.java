package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.StandInTest;
import com.cydelin.mobileapps.pojos.LoginPojo;
import com.cydelin.mobileapps.pojos.StreamingPojo;
import com.cydelin.mobileapps.utils.SessionManagement;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.Options;
import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ApplicationClientTest extends StandInTest {

    @Override
    protected Options options() {
        return new Options().station("2", "30");
    }

    private static <T> Response<T> call(Call<T> call) {
        AtomicReference<Response<T>> answer = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor("an answer", () -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void theApplicationsClientFetchesTheStationInfo() {
        StreamingPojo info = call(ApplicationDelegate.getClient().create(StreamingAPI.class).getURL()).body();

        assertEquals("2", info.getStationInfo().getStationType());
        assertEquals("30", info.getStationInfo().getStationId());
        assertTrue(info.getStationInfo().getStreamingURL().contains(".aac"));
    }

    @Test
    public void loginSetsTheCookieThatLaterRequestsCarry() {
        LoginApi api = ApplicationDelegate.getClient().create(LoginApi.class);
        Response<LoginPojo> wrong = call(api.postUser(Seed.DEMO_USER, "not-it", "device"));
        assertEquals(0, wrong.body().getResult().getStatusCode());
        assertNotNull(wrong.body().getResult().getStatusDescription());

        Response<LoginPojo> right = call(api.postUser(Seed.DEMO_USER, Seed.DEMO_PASSWORD, "device"));
        assertEquals(1, right.body().getResult().getStatusCode());
        String cookie = right.headers().get("Set-Cookie");
        SessionManagement session = new SessionManagement(ApplicationDelegate.getContext());
        session.storeCookie(cookie.substring(0, cookie.indexOf(";")));

        assertEquals(1, call(api.signOut()).body().getResult().getStatusCode());
        synchronized (server.state()) {
            assertTrue(server.state().sessions.isEmpty());
        }
    }
}
