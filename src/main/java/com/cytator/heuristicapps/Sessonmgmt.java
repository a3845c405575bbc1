package com.cytator.heuristicapps;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The agent's login session, kept in the app's preferences. The logged-in password is also kept as
 * "pinpass" in the "key" preferences, where the member pin screen checks it.
 */
public class Sessonmgmt {
	private static final String PREF_NAME = "session";
	private static final String IS_USER_LOGIN = "IsUserLoggedIn";
	public static final String KEY_NAME = "username";
	public static final String KEY_PASSWORD = "password";

	SharedPreferences pref;
	SharedPreferences keyPref;

	public Sessonmgmt(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		keyPref = context.getSharedPreferences("key", Context.MODE_PRIVATE);
	}

	public void createUserLoginSession(String name, String password) {
		pref.edit().putBoolean(IS_USER_LOGIN, true).putString(KEY_NAME, name)
				.putString(KEY_PASSWORD, password).commit();
		keyPref.edit().putString("pinpass", password).commit();
	}

	// true when nobody is logged in
	public boolean checkLogin() {
		return !pref.getBoolean(IS_USER_LOGIN, false);
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
		return user;
	}

	public void logoutUser() {
		pref.edit().clear().commit();
		keyPref.edit().remove("pinpass").commit();
	}
}
