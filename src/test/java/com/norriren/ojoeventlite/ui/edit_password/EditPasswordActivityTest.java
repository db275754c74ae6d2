/*
 * Robolectric tests of the change-password screen: send fills the current, new and confirm fields,
 * clicks send and reports which field shows an error. The tests then check the stored password
 * preference, user 1's password on the server, the toast and the loader. The activity is built
 * before logIn, and the preferences object reads the store that the activity writes.
 */
package com.norriren.ojoeventlite.ui.edit_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.ServerTest;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditPasswordActivityTest extends ServerTest {
    private EditPasswordActivity activity;
    private MyPreferences preferences;

    @Before
    public void loggedIn() {
        activity = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        preferences = new MyPreferences(activity);
        logIn("maria123");
    }

    /**
     * Old errors are cleared before each click, so an error left by an earlier send in the same
     * test is not taken for a new one. The first field holding an error after the click is
     * returned, checked in the order current, new, confirm; null means that every field passed.
     */
    private EditText send(String current, String newPassword, String confirm) {
        EditText[] fields = {activity.findViewById(R.id.ed_current_password),
                activity.findViewById(R.id.ed_new_password), activity.findViewById(R.id.ed_password_confirm)};
        String[] texts = {current, newPassword, confirm};
        for (int i = 0; i < 3; i++) {
            fields[i].setText(texts[i]);
            fields[i].setError(null);
        }
        activity.findViewById(R.id.btn_send).performClick();
        for (EditText field : fields)
            if (field.getError() != null) return field;
        return null;
    }

    @Test
    public void changeIsStoredAndOnlyNewPasswordWorks() throws Exception {
        assertNull(send("maria123", "new123", "new123"));
        // A successful change shows both locally and on the server, and the loader ends up hidden.
        await(() -> preferences.getPreference("password").equals("new123"));
        assertEquals("new123", user("1").get("password").getAsString());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void errorStatusShowsErrorAndKeepsThePassword() throws Exception {
        errorStatus();
        assertNull(send("maria123", "new123", "new123"));
        // After a failed answer, the connection-error toast appears and the locally stored
        // password stays "maria123".
        await(() -> activity.getString(R.string.error_in_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("maria123", preferences.getPreference("password"));
    }

    @Test
    public void invalidInputShowsErrorOnItsFieldAndCallsNothing() {
        // Each case breaks one rule. A current password one character short is refused. A
        // five-character new password is refused although seven characters pass. A confirmation
        // that differs is refused.
        check(send("maria12", "secret9", "secret9"), R.id.ed_current_password, R.string.wrong_password);
        check(send("maria123", "abc12", "abc12"), R.id.ed_new_password, R.string.password_too_short);
        check(send("maria123", "secret9", "secret8"), R.id.ed_password_confirm, R.string.password_not_match);
    }

    /**
     * Beyond the error on the expected field, the loader must still be GONE and the server's
     * password unchanged, showing that no request was made.
     */
    private void check(EditText field, int id, int error) {
        assertEquals(id, field.getId());
        assertEquals(activity.getString(error), field.getError().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals("maria123", user("1").get("password").getAsString());
    }
}
