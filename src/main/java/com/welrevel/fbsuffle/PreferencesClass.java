/*
 * Shows the preference screen built from the preference XML resource; the screen saves its own
 * values.
 */
package com.welrevel.fbsuffle;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: reminder on or off, its interval and the language.
 */
public class PreferencesClass extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
	}
}
