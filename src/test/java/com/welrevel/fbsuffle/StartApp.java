/*
 * Resolves the launcher through the package manager instead of naming it, so the activity the
 * manifest names is the one started. The launcher is cast to FbstatusSuffleActivity, so it must be
 * that class. print walks each window's view tree and writes the visible lists, texts and buttons
 * to standard output. The test then closes help, picks the language, and prints the main screen
 * again.
 */
package com.welrevel.fbsuffle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the stand-in servers are up (AppTest), the launcher named by the
 * manifest's MAIN/LAUNCHER entry is started as on a fresh install, and each screen is printed.
 * -Dlanguage picks the dialog's language (English unless given).
 */
public class StartApp extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0).activityInfo;
		// info.name is the launcher's fully qualified class name; this unchecked cast is why the
		// method suppresses the warning.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
		final FbstatusSuffleActivity activity = (FbstatusSuffleActivity) Robolectric
				.buildActivity(type, launcher).setup().get();
		System.out.println("== " + info.name + " opened");
		print(activity.getWindow().getDecorView(), "");
		// getLatestAlertDialog returns the newest AlertDialog, the language list. getLatestDialog
		// below returns the newest dialog of any kind, the help screen.
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("== dialog \"" + shadowOf(languages).getTitle() + "\"");
		print(languages.getWindow().getDecorView(), "  ");
		System.out.println("== help screen on top of it");
		print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");

		String language = System.getProperty("language", "English");
		System.out.println("== Close, then " + language + " and Ok");
		activity.helpDialog.findViewById(R.id.cancel_btn).performClick();
		ListView items = languages.getListView();
		// Every item equal to language is clicked. If none matches, Ok is pressed with whatever
		// selection the dialog started with.
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItemAtPosition(i).equals(language))
				shadowOf(languages).clickOnItem(i);
		}
		press(languages, DialogInterface.BUTTON_POSITIVE);
		// Waits for a non-empty status before printing the main screen a second time.
		waitFor(() -> shown(activity).length() > 0);
		print(activity.getWindow().getDecorView(), "");
	}

	/**
	 * Invisible views are skipped with all their children. ListView is tested before ViewGroup so
	 * its items print once as "( ) item" and its rows are not walked. Button is a TextView, so it
	 * is tested inside that branch and printed in brackets; a TextView with empty text prints
	 * nothing.
	 */
	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getCount(); i++)
				System.out.println(indent + "( ) " + list.getItemAtPosition(i));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + (view instanceof Button ? "[" + ((TextView) view).getText() + "]"
					: ((TextView) view).getText()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}
