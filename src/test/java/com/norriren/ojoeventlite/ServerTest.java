package com.norriren.ojoeventlite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import host.AppHost;
import stubserver.EventServer;

// Runs each test against a fresh server stand-in on a free port, the app pointed at it.
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected EventServer server;

    @Before
    public void startServer() throws Exception {
        server = new EventServer(0);
        System.setProperty(RetrofitWebService.API_SETTING, server.url());
        AppHost.boot();
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitWebService.API_SETTING);
        server.stop();
    }

    // runs the main looper until the condition holds (answers come back on it)
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    // the state that login leaves: Maria's profile and the given password
    protected static void logIn(String password) {
        MyPreferences preferences = new MyPreferences(RuntimeEnvironment.getApplication());
        preferences.setPreference("user", "{\"id\":\"1\",\"name\":\"Maria Lopez\",\"image\":\"\",\"event_id\":\"1\"}");
        preferences.setPreference("password", password);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected JsonObject user(String id) {
        return server.first("users", "id", id);
    }
}
