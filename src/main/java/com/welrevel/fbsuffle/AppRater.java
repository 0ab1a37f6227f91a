/*
 * Shows a two-button rating dialog on the given context. The first button opens the app's store
 * page through a market: address and closes the dialog; the second only closes it. Nothing is
 * saved, so the caller decides how often the dialog appears.
 */
package com.welrevel.fbsuffle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app on the market.
 */
public class AppRater {

	/**
	 * @param context the screen that shows the dialog
	 * @param editor not used here; callers may pass null
	 */
	public static void showRateDialog(final Context context, SharedPreferences.Editor editor) {
		// The builder needs a context that can host a window, such as an activity; show() builds
		// the dialog and displays it in one step.
		new AlertDialog.Builder(context)
				.setTitle("Rate Fb Shuffle")
				.setMessage("If you enjoy Fb Shuffle, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate Fb Shuffle", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.welrevel.fbsuffle")));
						dialog.dismiss();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}
