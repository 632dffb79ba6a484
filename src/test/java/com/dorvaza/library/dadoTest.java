/*
 * Checks dado's static helpers, each called with the BA of a started main activity, the way B4A
 * code calls them. Each test builds its inputs through Robolectric shadows (telephony, content
 * resolver, log, dialogs, looper) and reads the result from the return value or from what the
 * shadows recorded. The one test that changes the default time zone restores it in a finally
 * block.
 */
package com.dorvaza.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ListViewWrapper;

import com.dorvaza.tassalampada.main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class dadoTest {
	private main activity;
	private BA ba;

	@Before
	public void start() {
		// setup() runs the whole start of the activity, so main.onCreate has already built
		// activityBA and loaded frmfirst.
		activity = Robolectric.buildActivity(main.class).setup().get();
		ba = activity.activityBA;
	}

	@Test
	public void cutsText() throws Exception {
		assertEquals("abc", dado._left(ba, "abcdef", 3));
		assertEquals("ab", dado._left(ba, "ab", 5));
		assertEquals("ef", dado._right(ba, "abcdef", 2));
		// _mid counts its start from 1, so start 2 with length 3 takes b, c and d. A length that
		// runs past the end is cut to the text, as the lines around this one show.
		assertEquals("bcd", dado._mid(ba, "abcdef", 2, 3));
		assertEquals("abc", dado._mid(ba, "abc", 1, 5));
		assertEquals("bcdef", dado._mid(ba, "abcdef", 2, 10));
	}

	@Test
	public void midPastTheEndLogsAndReturnsTheText() throws Exception {
		// Start 5 becomes index 4, and 4 + 3 gives end 7, past length 6. In this case the whole
		// text comes back and the three numbers are logged under the B4A tag.
		assertEquals("abcdef", dado._mid(ba, "abcdef", 5, 3));
		// The newest entry is read, because earlier code in the same run can also log under this
		// tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("B4A");
		assertEquals("begin 4, end 7, length 6", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void stripsHtmlAndAccents() throws Exception {
		// Tags are dropped and entity names are matched without their semicolon. So &nbsp; turns
		// into a space followed by the leftover ';', and &agrave with no semicolon still gives the
		// accented letter.
		assertEquals("ciao ;x", dado._nohtml(ba, "<b>ciao</b>&nbsp;<i>x</i>"));
		assertEquals("\u00e0\u00e8", dado._nohtml(ba, "&agrave&egrave"));
		// Each accented vowel becomes the plain vowel followed by a backquote.
		assertEquals("perche` citta`", dado._sistemacaratteriaccentati(ba, "perch\u00e9 citt\u00e0"));
	}

	@Test
	public void givesTodayAndTheTime() throws Exception {
		// The expected value comes from a yyyyMMdd formatter in the default zone, the same zone
		// _datasistema reads.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), dado._datasistema(ba));
		// The pattern requires a 24-hour HH:mm with a leading zero, so hours 00 to 23 pass.
		assertTrue(dado._orasistema(ba).matches("([01][0-9]|2[0-3]):[0-5][0-9]"));
		// in a zone where it is now 14:xx (15:xx if the hour turns meanwhile), the time shows 24 hours
		TimeZone zone = TimeZone.getDefault();
		int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// With the GMT hour at 20 this sets GMT-6, so local time reads 14:xx. GMT hours 0 to 23
		// give offsets from +14 down to -9, and %+d always writes the sign.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - hour)));
		// The finally block puts the original zone back even when the assertion fails, so later
		// tests see the usual clock.
		try {
			assertTrue(dado._orasistema(ba).matches("1[45]:[0-5][0-9]"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void formatsDates() throws Exception {
		// Day and month come in as separate numbers and are zero-padded to two digits. The query
		// form is yyyyMMdd, and the display helper turns it back into dd/MM/yyyy.
		assertEquals("05/03/2024", dado._formattadata(ba, 5, 3, 2024));
		assertEquals("20240305", dado._preparadataperquery(ba, 5, 3, 2024));
		assertEquals("05/03/2024", dado._preparadatapervisualizzazione(ba, "20240305"));
	}

	@Test
	public void formatsNumbers() throws Exception {
		// _formatnumber groups thousands with a comma and uses a point for decimals.
		// _formatnumberstring uses a decimal comma with no grouping, keeps one decimal as given,
		// and gives a whole number two zeros.
		assertEquals("1,234.5", dado._formatnumber(ba, 1234.5f));
		assertEquals("12,5", dado._formatnumberstring(ba, "12.5"));
		assertEquals("12,00", dado._formatnumberstring(ba, "12"));
		assertEquals("1234,5", dado._formatnumberstring(ba, "1234.5"));
	}

	@Test
	public void checksEmailAndPassword() throws Exception {
		assertTrue(dado._verificaindirizzoemail(ba, "mario.rossi@example.it"));
		// Text with no @ part is rejected.
		assertFalse(dado._verificaindirizzoemail(ba, "mario.rossi"));
		// The accepted password has an upper-case letter, lower-case letters and a digit in eight
		// characters. Dropping the capital, or cutting it to three characters, makes it fail.
		assertTrue(dado._verificapassword(ba, "Abcdefg1"));
		assertFalse(dado._verificapassword(ba, "abcdefg1"));
		assertFalse(dado._verificapassword(ba, "Ab1"));
	}

	@Test
	public void measuresTheLayout() throws Exception {
		// (320 - 100) / 2 = 110 is the offset that centres a 100-wide object in 320.
		assertEquals(110, dado._centraoggetto(ba, 320, 100));
		// the default screen: 320 x 470 pixels at density 1
		assertEquals(Math.sqrt(320 * 320 + 470 * 470) / 160, dado._getdevicephysicalsize(ba), 0.001);
	}

	@Test
	public void ratioFollowsScaleAndWidth() throws Exception {
		String[] screens = {"w320dp-xhdpi", "w800dp-hdpi", "w320dp-hdpi", "w1200dp-mdpi", "w600dp-mdpi", "w320dp-mdpi", "w320dp-xxhdpi"};
		double[] ratios = {1.3, 2, 1, 3, 2, 0, 0};
		// This BA is built on the application instead of the activity, so the ratio comes from the
		// application's resources, which setQualifiers updates on each pass.
		BA app = new BA(RuntimeEnvironment.getApplication(), null);
		for (int i = 0; i < screens.length; i++) {
			RuntimeEnvironment.setQualifiers(screens[i]);
			// The screen string is the failure message, and a delta of 0 requires the exact ratio.
			assertEquals(screens[i], ratios[i], dado._ratiodevice(app), 0);
		}
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void setsListRowHeights() throws Exception {
		// heights are (size + 2 * padding) * Density, and Density is 1.5
		ListViewWrapper lv = new ListViewWrapper();
		// The arguments ask for the two-line layout with sizes 10 and 8 and padding 2, so the
		// first label is (10 + 4) * 1.5 = 21 high.
		dado._setlvheights4textsize(ba, lv, true, 10, 8, 2);
		ListViewWrapper.ItemLayout two = lv.getTwoLinesLayout();
		assertEquals(21, two.Label.getHeight());
		assertEquals(21, ((ViewGroup.MarginLayoutParams) two.SecondLabel.view.getLayoutParams()).topMargin);
		// The second label is (8 + 4) * 1.5 = 18 high and starts below the first at 21, so the row
		// is 21 + 18 = 39.
		assertEquals(18, two.SecondLabel.getHeight());
		assertEquals(39, two.getItemHeight());
		// Text size is scaled by the same density, so 8 gives 12 px.
		assertEquals(12, two.SecondLabel.view.getTextSize(), 0.01);
		assertEquals(Gravity.CENTER_VERTICAL, two.SecondLabel.view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		// Only the layout chosen by the boolean is set; the other keeps a zero height.
		assertEquals(0, lv.getSingleLineLayout().getItemHeight());

		lv = new ListViewWrapper();
		dado._setlvheights4textsize(ba, lv, false, 10, 8, 2);
		assertEquals(21, lv.getSingleLineLayout().getItemHeight());
		// 10 * 1.5 = 15 px for the single-line label.
		assertEquals(15, lv.getSingleLineLayout().Label.view.getTextSize(), 0.01);
		assertEquals(0, lv.getTwoLinesLayout().getItemHeight());
	}

	@Test
	public void readsDeviceInfo() throws Exception {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow supplies the line number and the subscriber ID, which _getdeviceinfo joins
		// with '-'.
		shadowOf(telephony).setLine1Number("3331234567");
		shadowOf(telephony).setSubscriberId("222010000000001");
		assertEquals("3331234567-222010000000001", dado._getdeviceinfo(ba));
	}

	@Test
	public void sharesText() throws Exception {
		dado._sharetext(ba, "ciao");
		// The shadow records the started intent instead of launching it, so the chooser can be
		// inspected.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Condividi", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the real ACTION_SEND intent, which carries the type and the shared
		// text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " text/plain ciao",
				send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Posts a press of the button to the dialog that the input box shows, after typing text. */
	private void press(final int button, final String text) {
		// The runnable sits in the main looper's queue and runs only while _inputbox waits for a
		// button. This works only because _inputbox processes main-looper messages during its
		// wait.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				EditText input = (EditText) shadowOf(dialog).getView();
				// The default text and the hint passed to _inputbox must already be in the
				// EditText.
				assertEquals("Mario", input.getText().toString());
				assertEquals("nome", input.getHint().toString());
				assertEquals("OK Annulla", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " "
						+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
				// Text is typed before the click, so OK returns it; Annulla ignores it.
				input.setText(text);
				dialog.getButton(button).performClick();
			}
		});
	}

	@Test
	public void inputBoxGivesTheTextOnOkAndNothingOnAnnulla() throws Exception {
		// press has to be queued before _inputbox is called, because _inputbox returns only after
		// a button is clicked.
		press(DialogInterface.BUTTON_POSITIVE, "Luigi");
		assertEquals("Luigi", dado._inputbox(ba, "Nome", "Come ti chiami?", "Mario", "nome"));
		press(DialogInterface.BUTTON_NEGATIVE, "Luigi");
		// Annulla gives the empty string even though text was typed.
		assertEquals("", dado._inputbox(ba, "Nome", "Come ti chiami?", "Mario", "nome"));
	}

	@Test
	public void setsTheIconBadge() throws Exception {
		dado._addnumberonicon(ba, 5, "com.dorvaza.tassalampada");
		// The shadow resolver records the insert and the update without running them, so only the
		// URI, values and selection are checked.
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		Uri badges = Uri.parse("content://com.sec.badge/apps");
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(badges, insert.getUri());
		// The class registered is the package name plus .main.
		assertEquals("com.dorvaza.tassalampada.main", insert.getContentValues().getAsString("class"));
		ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
		assertEquals(badges, update.getUri());
		assertEquals(5, (int) update.getContentValues().getAsInteger("badgecount"));
		// The update selects rows by the package passed in, bound to the single ? placeholder.
		assertEquals("package=? com.dorvaza.tassalampada", update.getWhere() + " " + update.getSelectionArgs()[0]);
	}

	@Test
	public void sleepRunsDueEventsMeanwhile() throws Exception {
		// A one-element array lets the anonymous Runnable change a flag that the test then reads.
		final boolean[] ran = {false};
		// The runnable is queued before _sleep, so ran becomes true only if _sleep runs due
		// main-looper messages during its wait.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ran[0] = true;
			}
		});
		long start = System.currentTimeMillis();
		dado._sleep(ba, 300);
		// At least the requested 300 ms passes in wall-clock time.
		assertTrue(System.currentTimeMillis() - start >= 300);
		assertTrue(ran[0]);
	}
}
