/*
 * Wraps a private SharedPreferences file named "session" that holds the user id and role. Every
 * instance opens the same file, so a value set through one instance is read by instances created
 * elsewhere.
 */
package com.lorvomex.spiritualapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's id and role, kept in SharedPreferences.
 */
public class SessionManagement {

    private static final String PREF_NAME = "session";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_ROLE = "role";
    private final SharedPreferences pref;

    public SessionManagement(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setUserId(String userId) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getter called right after sees the new value.
        pref.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserId() {
        // Before any value is stored, both getters return an empty string, not null.
        return pref.getString(KEY_USER_ID, "");
    }

    public void setRole(String role) {
        pref.edit().putString(KEY_ROLE, role).apply();
    }

    public String getRole() {
        return pref.getString(KEY_ROLE, "");
    }
}
