/*
 * Static helpers shared by the player: network and package checks, an ad banner, a wake lock, the
 * "playerPrefs" preferences, a font, case-insensitive matching and a device identifier.
 * versionCheck combines several of them. It sends the stored version and the device identifier to
 * the version endpoint, then returns the reply joined to the local version by "|" for callers to
 * split. Its network call blocks, so it must run off the main thread.
 */
package com.lannetia.cmp3m;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class General {

	public static MediaPlayer bMediaPlayer = null;
	public static String WebXmlUrl = "http://www.music-host.example/app/cmp3m2.aspx";
	public static String WebVersionUrl = "http://www.music-host.example/app/cmp3m_ver.aspx";
	public static String XmlFile = "CMP3M2.xml";
	public static int CheckVersionTime = 1000*60*15;  
	public static String AdMobPublisherID = "YOUR_ADMOB_PUBLISHER_ID";
	public static final Uri gservicesUri = Uri.parse("content://com.google.android.gsf.gservices");
	
	/**
	 * The result becomes false only when the lookup throws NameNotFoundException.
	 */
	public static boolean isAppInstalled(String packageName, Context context) {
	    PackageManager pm = context.getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo(packageName,
	               PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}
	
	/**
	 * The ad loads at once, with the emulator registered as a test device; the caller must still
	 * add the view to a layout.
	 */
	public static AdView adView(Activity act){
		AdView adView = new AdView(act, AdSize.BANNER, AdMobPublisherID);
		AdRequest adRequest = new AdRequest();
	    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
	    adView.loadAd(adRequest);
	    return adView;
	}
	
	/**
	 * Returns a new, unacquired screen-on lock; the caller must acquire and release it.
	 */
	@SuppressWarnings("deprecation")
	public static PowerManager.WakeLock wl(Context c){
		PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE); 
    	return pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "CMP3MScreen");
	}
	
	public static SharedPreferences loginPreferences(Context c){
		return c.getSharedPreferences("playerPrefs", Context.MODE_PRIVATE);
	}
	
	public static Typeface font2(Context c){
		return Typeface.createFromAsset(c.getAssets(), "coolvetica.ttf");
	}
	 
	public static boolean isOnline(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Only Wi-Fi and mobile networks count; a connected network of any other type leaves the
        // result false.
        for (NetworkInfo ni : netInfo) {
            if ("WIFI".equalsIgnoreCase(ni.getTypeName()))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if ("MOBILE".equalsIgnoreCase(ni.getTypeName()))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
	
	/**
	 * Nulls become empty strings, so an empty or null part always matches; otherwise case is
	 * ignored, e.g. ("Song Title", "TITLE") gives true.
	 */
	public static boolean contains(String full, String part) {
	    if (full == null) full = "";
	    if (part == null) part = "";
	    return full.toLowerCase().contains(part.toLowerCase());
	}
	
	public static String getDeviceID(Context context) {
		String deviceId;
		String field = "android_id";
		String[] params = {field};
		Cursor c = context.getContentResolver().query(gservicesUri, null, null, params, null);
		if (c == null) return null;
		try {
			// Returning here still runs the finally block, so the cursor is closed on every path.
			if (!c.moveToFirst() || c.getColumnCount() < 2) return null;
			// The second column holds decimal text that is turned into hex, e.g. "255" becomes
			// "ff"; non-numeric text gives null through the catch.
			deviceId = Long.toHexString(Long.parseLong(c.getString(1)));
		} catch (NumberFormatException e) {
			deviceId = null;
		} finally {
			c.close();
		}
		return deviceId;
		}

	public static String versionCheck(Context context) {
		SharedPreferences loginPreferences = General.loginPreferences(context.getApplicationContext());
		// Falls back to "0" when no version has been stored yet.
		String hereVersion = loginPreferences.getString("version", "0");
		try {
			
			HttpClient httpclient = new DefaultHttpClient();
		    HttpGet request = new HttpGet(General.WebVersionUrl+"?version="+hereVersion+"&deviceID="+getDeviceID(context));
		    HttpResponse response = httpclient.execute(request);
		    HttpEntity responseEntity = response.getEntity();

		            InputStream input = responseEntity.getContent();

		            BufferedReader r = new BufferedReader(new InputStreamReader(input));
		            StringBuilder result = new StringBuilder();
		            for (;;) {
		              String l = r.readLine();
		              if (l == null) break;
		              result.append(l);   
		            }
		            input.close();
		            // Reply lines are joined without separators; a reply of "5" with a stored
		            // version of "3" returns "5|3", remote version first.
		            return result.toString()+"|"+hereVersion;
		            
		    } catch (Exception e) {

		        // Any network or read failure yields null.
		        return null;
		    }
	}
	
}
