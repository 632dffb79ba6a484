// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** A modal dialog with one line of input. */
public class InputDialog {
	private String input = "", hint = "";
	private Integer response;

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	public void setHint(String text) {
		hint = text;
	}

	/**
	 * Shows the dialog and waits, running events, until a button is pressed; returns its DialogResponse
	 * value. A button with an empty text is left out; the icon is not shown.
	 */
	public int Show(String title, String message, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		final EditText edit = new EditText(ba.context);
		edit.setText(input);
		edit.setHint(hint);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				input = edit.getText().toString();
				response = which;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
				.setView(edit).setCancelable(false);
		if (positive.length() > 0) builder.setPositiveButton(positive, listener);
		if (cancel.length() > 0) builder.setNeutralButton(cancel, listener);
		if (negative.length() > 0) builder.setNegativeButton(negative, listener);
		response = null;
		builder.show();
		while (response == null)
			Common.DoEvents();
		return response;
	}
}
