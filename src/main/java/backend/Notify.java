/*
 * Posts a status-bar notification each time this broadcast arrives, reminding the user that no
 * status has been updated for a long time. Tapping the notification opens FbstatusSuffleActivity.
 */
package backend;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrevel.fbsuffle.FbstatusSuffleActivity;
import com.welrevel.fbsuffle.R;

public class Notify extends BroadcastReceiver{ 

NotificationManager nManager;

@Override
public void onReceive(Context context, Intent intent) {
		// The fixed id 1 means a repeat broadcast replaces the shown notification instead of
		// adding a second one.
		final int NOTIFY_ME_ID=1;
		int icon = R.drawable.ic_launcher;
		nManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
		CharSequence from = "Fb Shuffle"; 
		CharSequence message = "You haven't Updated a Status for a Long time..."; 
		 
		Intent i = new Intent(context, FbstatusSuffleActivity.class); 
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, 0); 
		Notification notif = new Notification(icon,"You haven't Updated a Status for a Long time...",System.currentTimeMillis()); 
		// FLAG_AUTO_CANCEL makes the notification go away once the user taps it.
		notif.flags |= Notification.FLAG_AUTO_CANCEL; 
		notif.setLatestEventInfo(context, from, message,	 contentIntent); 
		nManager.notify(NOTIFY_ME_ID, notif); 
}
}
