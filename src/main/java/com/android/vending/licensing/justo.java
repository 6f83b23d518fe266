package com.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;

/**
 * Keeps the last response of the licensing service in the app's preferences, hidden through Ut.
 */
public final class justo {
	private final SharedPreferences preferences;
	private final Ut obfuscator;

	public justo(Context context, Ut obfuscator) {
		preferences = context.getSharedPreferences("licensing", 0);
		this.obfuscator = obfuscator;
	}

	public feugiat et() {
		try {
			return feugiat.valueOf(obfuscator.et(preferences.getString("response", null)));
		} catch (Exception e) {
			// Nothing stored, or nothing readable.
			return feugiat.RETRY;
		}
	}

	void Ut(feugiat response) {
		try {
			preferences.edit().putString("response", obfuscator.Ut(response.name())).commit();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
