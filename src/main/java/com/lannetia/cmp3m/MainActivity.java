/*
 * Shows a filterable list of songs from a feed, plays a song's mp3 on tap and opens its video on a
 * long tap. loadList fetches the list off the main thread, saves its size as the "version"
 * preference and calls filter, which rebuilds shown from songs and the filter text; the adapter
 * only ever draws shown. play drives the shared General.bMediaPlayer and the wake lock, and every
 * change ends in notifyDataSetChanged so each row's play or pause icon follows playing. onCreate
 * also schedules a repeating broadcast to NoticeReceiver every General.CheckVersionTime.
 */
package com.lannetia.cmp3m;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends Activity {

	ArrayList<RSSItem> songs = new ArrayList<RSSItem>();
	/**
	 * The adapter's backing list: filter clears and refills this same object, so it must never be
	 * replaced.
	 */
	ArrayList<RSSItem> shown = new ArrayList<RSSItem>();
	ArrayAdapter<RSSItem> adapter;
	EditText myFilter;
	Typeface font2;
	PowerManager.WakeLock wl;
	/**
	 * The item last loaded into the player; it stays set after a pause or after completion, so
	 * tapping that item again resumes the same player instead of loading it anew.
	 */
	RSSItem playing;

	private class loadList extends AsyncTask<String, Void, ArrayList<RSSItem>> {

		@Override
		protected ArrayList<RSSItem> doInBackground(String... params) {
			ArrayList<RSSItem> list = new ArrayList<RSSItem>();
			// The RSSAdapter object is not kept; only the list it was handed is returned, and it
			// stays empty if nothing was added.
			new RSSAdapter(MainActivity.this, General.WebXmlUrl, list);
			return list;
		}

		protected void onPostExecute(ArrayList<RSSItem> result) {
			songs = result;
			SharedPreferences loginPreferences = General.loginPreferences(getApplicationContext());
			// The version is the song count as text: 3 songs give "3", an empty result gives "0".
			loginPreferences.edit().putString("version", "" + songs.size()).commit();
			((TextView) findViewById(R.id.lastupdated)).setText(getString(R.string.lastupdatedText) + " "
					+ loginPreferences.getString("currentDateandTime", ""));
			filter();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		font2 = General.font2(this);
		wl = General.wl(this);
		// Not reference counted, so one release frees the lock however many times play acquired
		// it.
		wl.setReferenceCounted(false);

		adapter = new ArrayAdapter<RSSItem>(this, R.layout.item_info, shown) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled row view is reused; only a new row is inflated.
				if (view == null) view = getLayoutInflater().inflate(R.layout.item_info, parent, false);
				RSSItem item = getItem(position);
				TextView title = view.findViewById(R.id.title);
				title.setText(item.title);
				title.setTypeface(font2);
				// Pause shows only for the loaded item while it is actually running; when playing
				// is still null the comparison fails first, so isPlaying is never called on a null
				// player.
				boolean isPlaying = item == playing && General.bMediaPlayer.isPlaying();
				((ImageView) view.findViewById(R.id.play)).setImageResource(isPlaying ? R.drawable.pause : R.drawable.play);
				return view;
			}
		};
		ListView list = findViewById(R.id.listView1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(shown.get(position));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				RSSItem item = shown.get(position);
				// With the YouTube app installed the video opens by its id, otherwise the item's
				// web url opens.
				String address = General.isAppInstalled("com.google.android.youtube", MainActivity.this)
						? "vnd.youtube:" + item.youtubeID : item.url;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
				return true;
			}
		});

		myFilter = findViewById(R.id.myFilter);
		myFilter.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) { filter(); }
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

		((ViewGroup) findViewById(R.id.ads)).addView(General.adView(this));

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The first broadcast comes one interval from now, then one every interval; RTC_WAKEUP
		// wakes the device for it.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + General.CheckVersionTime,
				General.CheckVersionTime, PendingIntent.getBroadcast(this, 0, new Intent(this, NoticeReceiver.class), 0));

		new loadList().execute();
	}

	void filter() {
		shown.clear();
		for (RSSItem item : songs)
			if (General.contains(item.title, myFilter.getText().toString())) shown.add(item);
		adapter.notifyDataSetChanged();
	}

	//The shared player: a new song stops the one before, the playing song pauses
	void play(RSSItem item) {
		MediaPlayer mp = General.bMediaPlayer;
		// Tapping the song that is running pauses it and frees the lock; the paused player is kept
		// for resuming.
		if (item == playing && mp.isPlaying()) {
			mp.pause();
			wl.release();
		}
		else try {
			if (item != playing) {
				// The player is null before the first song ever plays.
				if (mp != null) {
					mp.stop();
					mp.release();
				}
				// The new player is stored in General, and playing is set before prepare, so if
				// setDataSource or prepare throws, the exception is printed, playing already names
				// the new item and the lock is not taken.
				General.bMediaPlayer = mp = new MediaPlayer();
				playing = item;
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						// At the end of a song the lock is freed and the rows are redrawn, so the
						// row goes back to the play icon.
						wl.release();
						adapter.notifyDataSetChanged();
					}
				});
				mp.setDataSource(item.mp3);
				// Synchronous prepare: this blocks the main thread until the stream is ready.
				mp.prepare();
			}
			// Reached both for a newly loaded item and for resuming the paused one.
			mp.start();
			wl.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Redrawn in every case, after an exception as well.
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.ListeyiYenile) {
			// Deleting the cached list first makes the reload fetch the list from the host again.
			new FileCache(this).getFile(General.XmlFile).delete();
			new loadList().execute();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
