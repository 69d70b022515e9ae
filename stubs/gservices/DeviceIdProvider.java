/*
 * Stand-in for the device-id provider, content://com.google.android.gsf.gservices, which Google's
 * services framework serves on a phone. It answers each key in selectionArgs with a (key, value) row;
 * android_id is a decimal 64-bit number made once. Not in the app's manifest: the start and the tests
 * register it with Robolectric.setupContentProvider.
 */
package gservices;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.security.SecureRandom;

public class DeviceIdProvider extends ContentProvider {

	/**
	 * A new id for each instance; hostUp registers a new instance in every test, whereas a phone
	 * keeps its id.
	 */
	private final String androidId = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE);

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
		for (String key : selectionArgs)
			cursor.addRow(new Object[] {key, key.equals("android_id") ? androidId : null});
		return cursor;
	}

	@Override
	public boolean onCreate() { return true; }

	@Override
	public String getType(Uri uri) { return null; }

	@Override
	public Uri insert(Uri uri, ContentValues values) { return null; }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
