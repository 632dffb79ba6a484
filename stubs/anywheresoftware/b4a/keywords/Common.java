// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

/** B4A's keywords. All static, as the code modules reach them through a null instance. */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/** Set from the display by each new BA. */
	public static float Density = 1;
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();
	public static final android.view.Gravity Gravity = null;
	public static final DialogResponse DialogResponse = null;

	/** The values that a dialog returns for its buttons. */
	public static class DialogResponse {
		public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE;
	}

	public static void Log(String message) {
		BA.Log(message);
	}

	public static Exception LastException(BA ba) {
		return (ba.processBA == null ? ba : ba.processBA).getLastException();
	}

	/** Groups thousands, with at least minimumIntegers digits and at most maximumFractions decimals. */
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat format = java.text.NumberFormat.getInstance(BA.cul);
		format.setMinimumIntegerDigits(minimumIntegers);
		format.setMaximumFractionDigits(maximumFractions);
		return format.format(number);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics metrics = ba.context.getResources().getDisplayMetrics();
		LayoutValues values = new LayoutValues();
		values.Width = metrics.widthPixels;
		values.Height = metrics.heightPixels;
		values.Scale = metrics.density;
		return values;
	}

	public static void StartActivity(BA ba, Object intent) {
		ba.context.startActivity((Intent) intent);
	}

	/** Runs the messages that are due on this thread's looper, then returns. */
	public static void DoEvents() {
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			Handler handler = new Handler(Looper.myLooper());
			Message marker = Message.obtain(handler);
			handler.sendMessage(marker);
			for (Message m; (m = (Message) next.invoke(Looper.myQueue())) != marker;)
				m.getTarget().dispatchMessage(m);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
