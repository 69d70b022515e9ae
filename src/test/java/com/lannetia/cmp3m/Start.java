/*
 * Shared setup for the tests, plus a start test that can be run on its own. hostUp points
 * General's list and version urls at a fresh MusicHost and prepares the Robolectric environment;
 * launch builds MainActivity and waits for its list; rows reads the titles the ListView shows.
 * start runs these once on stubs/songs.xml, prints the rows and renders the window to a PNG with
 * native graphics.
 */
package com.lannetia.cmp3m;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import gservices.DeviceIdProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import musichost.MusicHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The host's part: starts the music host, launches MainActivity, prints its rows and saves target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** The music host on songs, the device-id provider, a connected WIFI network; AsyncTasks run in place. */
	static MusicHost hostUp(File songs) throws IOException {
		// Port 0 lets the system pick a free port; url() reads back the port actually bound.
		MusicHost host = new MusicHost(songs, 0);
		General.WebXmlUrl = host.url() + "/app/cmp3m2.aspx";
		General.WebVersionUrl = host.url() + "/app/cmp3m_ver.aspx";
		// General.bMediaPlayer is static, so a player left over from an earlier test is dropped
		// here rather than stopped by the first play.
		General.bMediaPlayer = null;
		Robolectric.setupContentProvider(DeviceIdProvider.class, "com.google.android.gsf.gservices");
		wifi(NetworkInfo.State.CONNECTED);
		// The list download runs right inside execute; its result still reaches onPostExecute
		// through the main looper, which launch idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return host;
	}

	/** The one network, typed WIFI (General.isOnline reads the type name), in the given state. */
	static void wifi(NetworkInfo.State state) {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
				ConnectivityManager.TYPE_WIFI, 0, true, state);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** Launches MainActivity, lets its list load and gives the player media info for the songs. */
	static MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the posted onPostExecute, so songs and shown are filled before this returns.
		shadowOf(Looper.getMainLooper()).idle();
		for (RSSItem song : activity.songs)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.mp3), new ShadowMediaPlayer.MediaInfo(180000, 0));
		return activity;
	}

	/** The titles of the rows that the list shows. */
	static List<String> rows(MainActivity activity) {
		ListView list = activity.findViewById(R.id.listView1);
		List<String> titles = new ArrayList<String>();
		// Counts the adapter's rows, that is, the songs left after filtering.
		for (int i = 0; i < list.getCount(); i++)
			titles.add(((RSSItem) list.getItemAtPosition(i)).title);
		return titles;
	}

	@Test
	public void start() throws Exception {
		MusicHost host = hostUp(new File("stubs/songs.xml"));
		MainActivity activity = launch();
		for (String row : rows(activity))
			System.out.println("row: " + row);
		View screen = activity.getWindow().getDecorView();
		// Sized to the decor view, which setup() has already laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// start has no @After, so it stops its own host.
		host.server.stop(0);
	}
}
