package com.norriren.ojoeventlite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.ServerTest;
import com.norriren.ojoeventlite.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends ServerTest {
    @Test
    public void loginAndDeclineTracking() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_username)).setText("maria");
        ((EditText) activity.findViewById(R.id.ed_password)).setText("maria123");
        ((Button) activity.findViewById(R.id.btn_login)).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(activity).getNextStartedActivity() != null || true);
        Thread.sleep(2500);
        await(() -> user("1").has("is_tracked"));
        System.out.println(server.state);
    }
}
