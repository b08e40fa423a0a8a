/*
 * Gives lazily created, single access to the app's private "DOUXUE" preferences. These hold the
 * logged-in user as Gson JSON, plus generic string and boolean values. Each call fetches the
 * preferences again through the application context. Every write uses commit, so the calling
 * thread blocks until the value is stored.
 */
package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.domain.User;

public class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance;

    public static synchronized SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
    }

    public User getUser() {
        // A missing key yields the empty string, which Gson parses to null, so callers get a blank
        // User instead of null.
        User user = new Gson().fromJson(prefs().getString("user", ""), User.class);
        return user == null ? new User() : user;
    }

    // "uid" is also what the onboarding reads to tell a logged-in user
    public void setUser(User user) {
        // The JSON and "uid" are written in one commit so they stay in step; a uid of zero or less
        // stores an empty uid.
        prefs().edit().putString("user", new Gson().toJson(user))
                .putString("uid", user.getUid() > 0 ? user.getUidString() : "").commit();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }
}
