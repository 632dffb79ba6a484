// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.objects;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import anywheresoftware.b4a.BA;

/** The application's ContentResolver. */
public class ContentResolverWrapper {
	private ContentResolver resolver;

	public void Initialize(String eventName) {
		resolver = BA.applicationContext.getContentResolver();
	}

	public void Insert(UriWrapper uri, ContentValues values) {
		// The new row's Uri from ContentResolver.insert is dropped here; B4A's Insert returns it.
		resolver.insert(uri.getObject(), values);
	}

	public void Update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
		// The changed-row count from ContentResolver.update is dropped; B4A's Update returns it.
		resolver.update(uri, values, where, selectionArgs);
	}

	public static class ContentValuesWrapper {
		private ContentValues values;

		public void Initialize() {
			values = new ContentValues();
		}

		public void PutString(String key, String value) {
			values.put(key, value);
		}

		public void PutInteger(String key, int value) {
			values.put(key, value);
		}

		public ContentValues getObject() {
			return values;
		}
	}

	public static class UriWrapper {
		private Uri uri;

		public void Parse(String text) {
			uri = Uri.parse(text);
		}

		public Uri getObject() {
			return uri;
		}
	}
}
