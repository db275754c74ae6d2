/*
 * Static helpers that validate form fields and turn a timestamp into a short relative-time label.
 */
package com.norriren.ojoeventlite.utils;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.EditText;

import com.norriren.ojoeventlite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextUtils {
    private static final int MIN_PASSWORD_LENGTH = 6;

    // an empty field gets an error and the focus
    public static boolean isDataCompleted(Context context, EditText... fields) {
        // Fields are checked in the given order and the loop stops at the first blank one, so only
        // that field gets the error; text made only of spaces counts as blank, and a call with no
        // fields returns true.
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(context.getString(R.string.field_required));
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    // a password has at least MIN_PASSWORD_LENGTH characters
    public static boolean isValidPassword(Context context, EditText field) {
        // The length is not trimmed, so six spaces pass while a five-letter word fails.
        if (field.getText().toString().length() < MIN_PASSWORD_LENGTH) {
            field.setError(context.getString(R.string.password_too_short));
            field.requestFocus();
            return false;
        }
        return true;
    }

    // time since a "yyyy-MM-dd HH:mm:ss" date
    public static String getDurationTime(String date) {
        try {
            Date then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            // Integer division truncates: 90 minutes gives "1 h ago", and 1500 minutes (25 hours)
            // gives "1 d ago"; a date in the future gives a negative count and so "just now".
            long minutes = (System.currentTimeMillis() - then.getTime()) / DateUtils.MINUTE_IN_MILLIS;
            if (minutes < 1) return "just now";
            if (minutes < 60) return minutes + " min ago";
            if (minutes < 24 * 60) return minutes / 60 + " h ago";
            return minutes / (24 * 60) + " d ago";
        } catch (ParseException e) {
            return date;
        }
    }
}
