/*
 * Lists the stored favourites, lets the user delete a row, and lets the user share a row's text to
 * Facebook or Twitter. onCreate opens TempShuffle and builds the adapter, and every onResume runs
 * FavouritesAsyncTask, which loads the list off the UI thread and binds it. Tapping a row copies
 * its text into the static Status and opens a post dialog. The Facebook button posts at once. The
 * Twitter button sends a message through the static handler, which starts getPrefTask; that task
 * either tweets on a background thread or opens the token activity.
 */
package com.welrevel.fbsuffle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import backend.TempShuffle;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import fb.utility.FaceBookPost;
import fb.utility.PrepareRequestTokenActivity;
import fb.utility.TwitterUtils;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteScreen extends ListActivity implements View.OnClickListener {

	ProgressDialog progressDialog = null;
	GoogleAnalyticsTracker analyticsTracker;
	EfficientAdapter adap;
	/**
	 * Holds the text of the last tapped row. The row click listener writes it, and getTweetMsg,
	 * getPrefTask and sendTweet read it.
	 */
	static String Status;
	ArrayList<String> items;
	TempShuffle backend;
	TextView textView1;
	Button homeBackBtn;
	ListView productsListView;
	SharedPreferences prefs;
	FaceBookPost facebookPost;
	private static final String app_id = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Static so the static adapter's Twitter button can reach this activity. It is replaced in
	 * every onCreate, so messages go to the most recently created screen.
	 */
	static Handler handler;
	static Message m;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_list);
		homeBackBtn = (Button) findViewById(R.id.home_btn);
		homeBackBtn.setOnClickListener(this);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Only arg1 == 1 is acted on, and it starts the Twitter authentication check.
				if (msg.arg1 == 1) {

					getPrefTask task = new getPrefTask();
					task.execute();

				}
				super.handleMessage(msg);
			}
		};
		
		
		textView1 = (TextView) findViewById(R.id.textView1);
		backend=new TempShuffle(this);
		// The handle opened here is released by backend.close() in onDestroy.
		backend.open();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		facebookPost = new FaceBookPost(app_id, this);
		adap = new EfficientAdapter(this,backend,facebookPost,prefs);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Facebook login results come back to this activity, so they are handed on to FaceBookPost
		// to finish authorization.
		facebookPost.authorizationCallback(requestCode, resultCode, data);
	}

	/**
	 * Loads the typeface from assets at fontpath and applies it to the view found by idValue.
	 */
	void setFont(TextView temp,String fontpath,int idValue){
		TextView textView=(TextView)findViewById(idValue);
	    Typeface myTypeface = Typeface.createFromAsset(getAssets(), fontpath);
	    Log.e("name", textView.toString()+textView);
	    textView.setTypeface(myTypeface);
	}
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		// items is set only by FavouritesAsyncTask, so the toast shows text from the latest load
		// at the same position the adapter displays.
		Toast.makeText(FavoriteScreen.this, items.get(position), Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * Being static, the adapter reaches the activity only through the static Status and handler.
	 * It owns the post dialog and its two buttons.
	 */
	public static class EfficientAdapter extends BaseAdapter implements Filterable {

		
		private LayoutInflater mInflater;
		Context context;
		ArrayList<String> items;
		TempShuffle backEnd;
		FaceBookPost faceBookPost;
		SharedPreferences prefs;
		Dialog cDialog;
		Button fb,tw;
		getPrefTask task;

		/**
		 * The buttons are looked up after setContentView, because the dialog has no views before
		 * its layout is set.
		 */
		public void showDialog() {
			cDialog = new Dialog(context,
					android.R.style.Theme_Translucent_NoTitleBar);
                    cDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 
			cDialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

           
			cDialog.setContentView(R.layout.custom_notification_fb_tweet);
			
			cDialog.show();
			
			fb = (Button) cDialog
					.findViewById(R.id.fb_post_dialog);

			fb.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					System.out.println("facebook btn pressed ");
					// Posts whatever Status holds at the moment of the click.
					faceBookPost.postStatus(getTweetMsg());
				}
			});

			tw = (Button) cDialog
					.findViewById(R.id.tw_post_dialog);
			tw.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Each click builds a fresh message with arg1 = 1, which the handler turns
					// into a new getPrefTask run.
					m = new Message();
					m.arg1 = 1;
					handler.sendMessage(m);
				}
			});

		}

		static String getTweetMsg() {
			return Status;
		}

		public EfficientAdapter(Context context,TempShuffle backEnd,FaceBookPost facebookPosting,SharedPreferences preferences) {
			
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			this.context = context;
			this.backEnd=backEnd;
			faceBookPost=facebookPosting;
			this.prefs=preferences;

		}
		
		public void setItems(ArrayList<String> items){
			this.items=items;
			
		}
		public EfficientAdapter(){
			
		}

		/**
		 * The number of items in the list is the number of favourites.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// setItems must run before the list asks for a count. FavouritesAsyncTask does this
			// before it calls setListAdapter.
			return items.size();
		}

		/**
		 * Returns the favourite at the position, or null if there is none.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			// A position outside the list gives null instead of an exception.
			Object temp=null;
			try
			{
				temp=items.get(position);
			}
			catch(IndexOutOfBoundsException iob){
				temp=null;
			}
			return temp;
		}

		/**
		 * Every row has the id 0.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated every time, so the listeners always get the current position.
			final ViewHolder holder;

			convertView = mInflater.inflate(R.layout.fav_list_row, null);
			holder = new ViewHolder();
			holder.textLine = (TextView) convertView.findViewById(R.id.fav_list_items);
			holder.iconLine = (Button) convertView.findViewById(R.id.delete_fav_row);

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println(holder.textLine.getText());
					// The row's text is stored before the dialog opens, so both post buttons send
					// this row's text.
					Status = (String) holder.textLine.getText();
					System.out.println("status is ---->>"+Status);

					showDialog();
					
				}
			});
			holder.iconLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the specified row after confirmation
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Remove from Favorites?")
					       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					               dialog.cancel();
					               // The stored rows are deleted first. Then the list entries go,
					               // matched by value: every equal string, as the rows were.
					               backEnd.deleteFavourite(items.get(position));
					               try{
					            	  // For example, with items [a, b, a] and position 2, both "a"
					            	  // entries go and the list becomes [b]. items.get(position)
					            	  // is still valid here because the list is untouched until
					            	  // removeAll.
					            	  items.removeAll(Collections.singleton(items.get(position)));
					            	   notifyDataSetChanged();
					            	   	
					               }
					               catch(IndexOutOfBoundsException e){
					            	   
					               }
					               
					           }
					       })
					       .setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
					       });
					final AlertDialog alert = builder.create();
					
					   
					alert.show();
					
				}
			});
			

			convertView.setTag(holder);

			// The row shows the text at its position in the current items list.
			holder.textLine.setText(items.get(position));
			
			return convertView;
		}

		static class ViewHolder {
			TextView textLine;
			Button iconLine;
		}

		@Override
		public Filter getFilter() {
			return null;
		}
	}
	/**
	 * Reloads favourites. doInBackground replaces items with a new list, and onPostExecute then
	 * updates the empty-state label and rebinds the adapter on the UI thread.
	 */
	class FavouritesAsyncTask extends AsyncTask<Void,Void,Void>{

		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			
			dialog=ProgressDialog.show(FavoriteScreen.this,"","Loading. Please wait...", true);
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			items=backend.getFavourites();
		
			return null;
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			dialog.cancel();
			// TempShuffle.getFavourites returns an empty list rather than null when there are no
			// rows, so isEmpty can be called directly.
			if(items.isEmpty())
			{
				System.out.println("items is empty");
				findViewById(R.id.no_elements).setVisibility(View.VISIBLE);
			}
			else
				findViewById(R.id.no_elements).setVisibility(View.INVISIBLE);
			
			

			adap.setItems(items);
			setListAdapter(adap);
			
			Log.e("resume","called");

		}
		
	}
	
	   /**
	    * Checks Twitter authorization off the UI thread and chooses the posting path in
	    * onPostExecute.
	    */
	   public class getPrefTask extends AsyncTask<Void, Void, Boolean> {

			@Override
			protected void onPreExecute() {
				showLoader("", "Wait while we update your status");
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				
				System.out.println("here i come ");
				
				// Stored preferences decide whether a tweet can be sent right away or a login is
				// needed first.
				return TwitterUtils.isAuthenticated(prefs);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				
				hideLoader();
				
				if (result) {// authenticated
			        
			        // A tweet may be at most 140 characters. A 141-character status only shows the
			        // toast, in this branch and in the login branch below.
			        if(Status.length() <= 140)
			        {		 
				         sendTweet();
			        }
			        else
			        {
				             Toast.makeText(FavoriteScreen.this, "Maximum limit for a Tweet Exceeded.. \n We Apologize" ,Toast.LENGTH_SHORT).show();
			        }
				} else {
					if(Status.length() <= 140)
			        {
						 Intent i = new Intent(getApplicationContext(),PrepareRequestTokenActivity.class);
						 // The text travels to PrepareRequestTokenActivity under the "tweet_msg"
						 // key, so it can be sent once login completes.
						 i.putExtra("tweet_msg", Status);
						 startActivity(i);
			        }
			        else
			        {
			             Toast.makeText(FavoriteScreen.this, "Maximum limit for a Tweet Exceeded.. \n We Apologize" ,Toast.LENGTH_SHORT).show();
			        }
				}

				super.onPostExecute(result);
			}

		}
		
		/**
		 * Clearing the field lets the next showLoader create a new dialog.
		 */
		private void hideLoader() {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		/**
		 * A dialog is created only when none is showing, so repeated calls do not stack loaders.
		 */
		private void showLoader(String title, String message) {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, title, message);
			}
		}
		
	   public void sendTweet() {
			// The network call runs on its own thread. The success toast is posted back through
			// mTwitterHandler, and a failure is only printed.
			Thread t = new Thread() {
				   public void run() {
					   try {
						   TwitterUtils.sendTweet(prefs, Status);
						   mTwitterHandler.post(mUpdateTwitterNotification);
					   } catch (Exception ex) {
						   ex.printStackTrace();
					   }
				   }
				};
			t.start();
		}
		

		/**
		 * Created during field initialisation on the UI thread, so posted runnables such as the
		 * toast run there.
		 */
		private final Handler mTwitterHandler = new Handler();
		final Runnable mUpdateTwitterNotification = new Runnable() {
	        public void run() {
	            Toast.makeText(FavoriteScreen.this, "Tweet sent !", Toast.LENGTH_LONG).show();
	        }
	    };
	
	
	
	@Override
	protected void onResume() {
		// The list is reloaded on every resume, so it reflects rows deleted while the screen was
		// showing.
		super.onResume();
		(new FavouritesAsyncTask()).execute();
	}

	@Override
	protected void onDestroy() {
		// Closes the helper opened in onCreate.
		backend.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.home_btn:
		{
			// The home button ends this screen and returns to the previous one.
			finish();
			break;
		}
		
		default:
			break;
		}
	}
}
