/*
 * Robolectric tests of MainActivity against a local MusicHost serving a temporary copy of
 * stubs/songs.xml. Each test gets a fresh host in hostUp and stops it in hostDown; addSongs edits
 * the served file, so the host reports a longer list without a restart. The tests cover loading
 * and caching, a failed download, refresh, filtering, playback with the wake lock, the long tap,
 * and the version-check alarm with its notification.
 */
package com.lannetia.cmp3m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import musichost.MusicHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The host rereads this file on every request, so edits to it show at once.
	 */
	File songs;
	MusicHost host;

	@Before
	public void hostUp() throws Exception {
		songs = tmp.newFile("songs.xml");
		// A copy, so tests can grow the list without touching stubs/songs.xml.
		Files.copy(new File("stubs/songs.xml").toPath(), songs.toPath(), StandardCopyOption.REPLACE_EXISTING);
		host = Start.hostUp(songs);
	}

	@After
	public void hostDown() {
		host.server.stop(0);
	}

	void addSongs(int count) throws Exception {
		String list = new String(Files.readAllBytes(songs.toPath()), "UTF-8");
		for (int i = 1; i <= count; i++)
			list = list.replace("</channel>", "<item><title>New Song " + i + "</title><mp3>http://127.0.0.1/app/mp3/n" + i + ".mp3</mp3></item></channel>");
		Files.write(songs.toPath(), list.getBytes("UTF-8"));
	}

	static String version(Context context) {
		// Null means the version was never written, which tells it apart from "0".
		return General.loginPreferences(context).getString("version", null);
	}

	// The song list

	@Test
	public void loadsTheListFromTheHostThenFromTheCacheWithTheHostDown() {
		MainActivity activity = Start.launch();
		List<String> all = Arrays.asList("Morning Tide", "Paper Lanterns", "Quiet Harbour");
		assertEquals(all, Start.rows(activity));
		assertTrue(new FileCache(activity).getFile(General.XmlFile).exists());
		assertEquals("3", version(activity));
		String lastUpdated = ((android.widget.TextView) activity.findViewById(R.id.lastupdated)).getText().toString();
		assertTrue(lastUpdated, lastUpdated.matches("Last updated: \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));

		// With the host down, the second launch can only fill the list from the file cached by the
		// first.
		host.server.stop(0);
		activity = Start.launch();
		assertEquals(all, Start.rows(activity));
		RSSItem song = activity.songs.get(1);
		// Checks that each child element of the second item reached the RSSItem field of the same
		// name.
		assertEquals(Arrays.asList("Rock", "http://127.0.0.1/app/mp3/2.mp3", "Paper Lanterns", "http://127.0.0.1/app/video/2",
				"vid00002", "4:05", "5.6 MB"),
				Arrays.asList(song.category, song.mp3, song.title, song.url, song.youtubeID, song.duration, song.size));
	}

	@Test
	public void failedDownloadShowsAnEmptyListAndVersionZero() {
		host.server.stop(0);
		MainActivity activity = Start.launch();
		assertEquals(0, Start.rows(activity).size());
		// An empty download still writes a version: the size of the empty list, "0".
		assertEquals("0", version(activity));
		assertFalse(new FileCache(activity).getFile(General.XmlFile).exists());
	}

	@Test
	public void refreshDownloadsTheHostsCurrentList() throws Exception {
		MainActivity activity = Start.launch();
		addSongs(1);
		shadowOf(activity).clickMenuItem(R.id.ListeyiYenile);
		// Lets onPostExecute of the reload run before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The new song comes after the three original ones, at index 3.
		assertEquals("New Song 1", Start.rows(activity).get(3));
		assertEquals("4", version(activity));
	}

	// Filter, play and video

	@Test
	public void filterShowsTheTitlesThatContainItInAnyCase() {
		MainActivity activity = Start.launch();
		activity.myFilter.setText("lANTERN");
		assertEquals(Arrays.asList("Paper Lanterns"), Start.rows(activity));
		activity.myFilter.setText("");
		assertEquals(3, Start.rows(activity).size());
	}

	static int icon(ListView list, int position) {
		// A fresh row from getView with no recycled view, so the icon reflects the player's state
		// now.
		ImageView play = list.getAdapter().getView(position, null, list).findViewById(R.id.play);
		return shadowOf(play.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tapPlaysOneSongAtATimeAndTapOnThePlayingOnePausesIt() {
		MainActivity activity = Start.launch();
		ListView list = activity.findViewById(R.id.listView1);
		// Calls the activity's click listener, which plays the first shown song.
		list.performItemClick(null, 0, 0);
		android.media.MediaPlayer first = General.bMediaPlayer;
		assertTrue(first.isPlaying());
		assertEquals(R.drawable.pause, icon(list, 0));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		list.performItemClick(null, 1, 1);
		// Choosing another song stops and releases the first player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(General.bMediaPlayer.isPlaying());
		assertEquals(R.drawable.play, icon(list, 0));
		assertEquals(R.drawable.pause, icon(list, 1));

		list.performItemClick(null, 1, 1);
		assertFalse(General.bMediaPlayer.isPlaying());
		assertEquals(R.drawable.play, icon(list, 1));
		// Pausing frees the wake lock.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void longTapOpensTheVideoInYouTubeWhenInstalledElseItsUrl() {
		MainActivity activity = Start.launch();
		ListView list = activity.findViewById(R.id.listView1);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// With no YouTube app installed, the long tap opens the item's url.
		assertEquals("http://127.0.0.1/app/video/1", shadowOf(activity).getNextStartedActivity().getDataString());

		PackageInfo youtube = new PackageInfo();
		youtube.packageName = "com.google.android.youtube";
		shadowOf(activity.getPackageManager()).installPackage(youtube);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("vnd.youtube:vid00001", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	// The version check, through the alarm that MainActivity scheduled

	static NotificationManager fireAlarm(MainActivity activity) throws Exception {
		// The alarm that onCreate scheduled; sending its intent delivers the broadcast, and idling
		// lets it finish before notifications are read.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(General.CheckVersionTime, alarm.interval);
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSystemService(NotificationManager.class);
	}

	@Test
	public void notifiesWhenTheHostsListIsNewer() throws Exception {
		MainActivity activity = Start.launch();
		addSongs(2);
		Notification note = shadowOf(fireAlarm(activity)).getNotification(1453);
		// The host now counts 5 items against the stored version "3".
		assertEquals("The list grew from 3 to 5 songs: 2 new.", shadowOf(note).getContentText());
		assertEquals(MainActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		// The version request carries the stored version and the id that DeviceIdProvider serves.
		assertEquals("/app/cmp3m_ver.aspx?version=3&deviceID=" + General.getDeviceID(activity),
				host.requests.get(host.requests.size() - 1));
	}

	@Test
	public void noNotificationWhenTheHostsListIsNotNewer() throws Exception {
		MainActivity activity = Start.launch();
		// The host's count equals the stored version, so the check is made but posts nothing.
		assertEquals(0, shadowOf(fireAlarm(activity)).size());
		assertTrue(host.requests.get(host.requests.size() - 1).startsWith("/app/cmp3m_ver.aspx?version=3"));
	}

	@Test
	public void failedVersionCheckPostsNothing() throws Exception {
		MainActivity activity = Start.launch();
		host.server.stop(0);
		assertEquals(0, shadowOf(fireAlarm(activity)).size());
	}

	@Test
	public void offlineAsksNothingAndPostsNothing() throws Exception {
		MainActivity activity = Start.launch();
		Start.wifi(android.net.NetworkInfo.State.DISCONNECTED);
		assertEquals(0, shadowOf(fireAlarm(activity)).size());
		// Offline, the host saw only the list download from launch and no version request.
		assertEquals(Arrays.asList("/app/cmp3m2.aspx"), host.requests);
	}
}
