/*
 * Stand-in for Android's media provider (authority "media"), which cannot be had under
 * Robolectric, the app's host here: Robolectric's own media provider refuses the ringtone job's
 * delete. It keeps the rows in memory and serves only the calls of that job: delete by one
 * column ("_data=?"), insert, and getType from a row's mime_type.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaProvider extends ContentProvider {

	/** The rows by id, in the order they were inserted. */
	public final Map<Long, ContentValues> rows = new LinkedHashMap<Long, ContentValues>();
	private long lastId = 0;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.put(++lastId, new ContentValues(values));
		return ContentUris.withAppendedId(uri, lastId);
	}

	/** Takes a selection of the form "column=?" and removes the rows whose column is the argument. */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String column = selection.substring(0, selection.indexOf('='));
		int count = 0;
		for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext();) {
			if (selectionArgs[0].equals(it.next().getAsString(column))) {
				it.remove();
				count++;
			}
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		ContentValues row = rows.get(ContentUris.parseId(uri));
		return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
	}

	/**
	 * Throws, unlike Android's media provider, which answers queries; update below likewise throws
	 * where the real one updates rows.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
