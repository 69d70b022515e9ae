/*
 * Checks for an app update whenever its broadcast arrives. When a network is connected, a
 * background task calls General.versionCheck, and back on the main thread it posts a notice if the
 * server version exceeds the stored one. Tapping the notice opens MainActivity.
 */
package com.lannetia.cmp3m;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public class NoticeReceiver extends BroadcastReceiver {
	
	/**
	 * The id is fixed, so each new notice replaces the previous one.
	 */
	private static final int NOTIFY_ME_ID=1453;
	
	
	private class versionCheck extends AsyncTask<String, Void, String> {

		Context c;
		
		versionCheck(Context context){
			this.c = context;
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			return General.versionCheck(c);
		}
		
		protected void onPostExecute(String result) {
		    
			if (result == null) return;
			String[] details = result.split("\\|");
			
			// The string is "remote|local", so index 1 holds the local version.
			Double hereVersion = Double.parseDouble(details[1]);
			Double lastversion = Double.parseDouble(details[0]);
			
			if (lastversion > hereVersion){
				NotificationManager mgr=(NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
				
				// This object only carries the icon, ticker text and time into the builder below.
				Notification note=new Notification(R.drawable.logo,
													c.getResources().getString(R.string.newText), 
													System.currentTimeMillis());
				
				PendingIntent i=PendingIntent.getActivity(c, 0,
						new Intent(c, MainActivity.class), 
						0);
				
				// #1# and #2# become the local and remote versions, and #3# becomes their
				// difference, so "5|3" fills in 3, 5 and 2.
				note = new Notification.Builder(c).setSmallIcon(note.icon).setTicker(note.tickerText).setWhen(note.when).setContentTitle(c.getResources().getString(R.string.newdetailText01))
						.setContentText(c.getResources().getString(R.string.newdetailText02).replace("#1#", details[1]).replace("#2#", details[0]).replace("#3#",""+ (Integer.parseInt(details[0]) - Integer.parseInt(details[1])) ))

						.setContentIntent(i).build();
				  
				mgr.notify(NOTIFY_ME_ID, note);
				
			}
		}
	}
	  @Override
	  public void onReceive(Context context, Intent intent) {
		  if(General.isOnline(context)){
			new versionCheck(context).execute();
		  }	  
	  }

}
