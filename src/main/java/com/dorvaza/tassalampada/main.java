/*
 * Sets up the B4A runtime for this activity and fills its content view with the frmfirst layout.
 */
package com.dorvaza.tassalampada;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** The app's first screen: it loads layout frmfirst, whose designer script then runs. */
public class main extends Activity {
	public BA activityBA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The BA has to exist before loadLayout, which takes it; the tests also reach it through
		// activityBA.
		activityBA = new BA(this, this);
		try {
			LayoutBuilder.loadLayout("frmfirst", activityBA, (ViewGroup) findViewById(android.R.id.content));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
