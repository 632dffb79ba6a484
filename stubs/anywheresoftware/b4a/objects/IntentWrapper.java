// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

public class IntentWrapper {
	public static final String ACTION_SEND = Intent.ACTION_SEND;
	private Intent intent;

	/** An empty uri gives an intent with no data. */
	public void Initialize(String action, String uri) {
		intent = uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri));
	}

	public void SetType(String type) {
		intent.setType(type);
	}

	public void PutExtra(String name, Object value) {
		// A non-String value throws ClassCastException here; B4A's PutExtra takes other types too.
		intent.putExtra(name, (String) value);
	}

	/** Replaces the intent with a chooser around it. */
	public void WrapAsIntentChooser(String title) {
		intent = Intent.createChooser(intent, title);
	}

	public Intent getObject() {
		return intent;
	}
}
