package com.norriren.ojoeventlite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;
import com.norriren.ojoeventlite.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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

    // fills in the login screen and sends it, as a user does
    protected static LoginActivity submitLogin(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_username)).setText(username);
        ((EditText) activity.findViewById(R.id.ed_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // points the app at a path that the server stand-in doesn't serve: each call gets an error status, no body
    protected void errorStatus() {
        System.setProperty(RetrofitWebService.API_SETTING, server.url().replace("/api/", "/none/"));
    }

    // an image that Picasso can load here: the app's own marker
    protected static final String IMAGE = "android.resource://com.norriren.ojoeventlite/drawable/ic_marker";

    // whether the view shows a loaded image rather than the default picture, once Picasso is done
    protected static boolean showsImage(ImageView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.ic_account_circle;
    }

    // binds the holder of the row shown at one position to the item at another, as scrolling does
    @SuppressWarnings("unchecked")
    protected static View rebind(RecyclerView list, int row, int position) {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(row));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected JsonObject user(String id) {
        return server.first("users", "id", id);
    }
}
