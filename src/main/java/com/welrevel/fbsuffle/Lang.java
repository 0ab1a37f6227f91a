/*
 * Shows a one-time language picker and stores the chosen language key under "table" in the default
 * shared preferences. When Ok is pressed, a "firstTime" flag is saved so later launches skip the
 * dialog and go straight to FbstatusSuffleActivity. Declining or cancelling the dialog closes the
 * activity without setting that flag.
 */
package com.welrevel.fbsuffle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class Lang extends Activity{

	/**
	 * Holds the key for the most recently tapped list entry; the choice listener writes it and the
	 * Ok button reads it.
	 */
	String temp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lang);
		final SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(this);
		// A language and notify setting stored before are kept.
		prefs.edit().putBoolean("notify", prefs.getBoolean("notify", true)).commit();
		final String table="english";
		prefs.edit().putString("table", prefs.getString("table", table)).commit();
		// The flag is absent on a fresh install, so the false default makes the picker show.
		if(!prefs.getBoolean("firstTime", false))
		{
		final CharSequence[] items={ "English","Français","Español","Português","Deutsch" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Language ");
		builder.setCancelable(true);
		builder.setSingleChoiceItems(items, 0, new  DialogInterface.OnClickListener() 
		{
		    @Override
		    public void onClick(DialogInterface dialog, int which) 
		    {
		         // Maps the visible label, which may contain accented letters, to the lowercase
		         // key stored in preferences.
		         temp=langString(items[which].toString());

		    }
		}); 
		builder.setPositiveButton("Ok", new  DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putString("table", temp).commit();
				Intent i=new Intent(Lang.this,FbstatusSuffleActivity.class);
				SharedPreferences.Editor editor=prefs.edit();
				// Because this is saved before the next screen starts, every later launch takes
				// the else branch.
				editor.putBoolean("firstTime", true);
				editor.commit();
				startActivity(i);
				finish();
			}
		});
		builder.setNegativeButton("Not sure!!", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
				
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		}else
		{
			Intent i=new Intent(Lang.this,FbstatusSuffleActivity.class);
			startActivity(i);
			finish();
		}
	}
	/**
	 * Labels are compared exactly; for example, "Español" gives "spanish", and any label that does
	 * not match falls back to "english".
	 */
	String langString(String string){
		return string.equals("English")?"english":string.equals("Français")?"french":string.equals("Español")?"spanish":string.equals("Português")?"portueguese":string.equals("Deutsch")?"german":"english";
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
