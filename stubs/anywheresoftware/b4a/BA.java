// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Locale;

/** The link between a B4A library and the activity that uses it: its context and its event subs. */
public class BA {
	@Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Hide {}
	@Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ActivityObject {}

	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	public final Context context;
	public BA processBA;
	private final Object target;
	private Exception lastException;

	/** target holds the event subs, named _eventname in lower case. */
	public BA(Context context, Object target) {
		this.context = context;
		this.target = target;
		applicationContext = context.getApplicationContext();
		anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	/** The index of the first value equal to o, numbers compared by value; -1 when none is. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (o instanceof Number && values[i] instanceof Number
					? ((Number) o).doubleValue() == ((Number) values[i]).doubleValue() : o.equals(values[i]))
				return i;
		}
		return -1;
	}

	/** Calls the target's sub _event with the arguments; returns its result, or null when it has none. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		String name = "_" + event.toLowerCase(cul);
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				try {
					return m.invoke(target, params);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}

	/** Runs raiseEvent on the main thread. */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			boolean throwErrorIfMissingSub, final Object[] params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public static void submitRunnable(Runnable runnable, Object container, int taskId) {
		new Thread(runnable).start();
	}
}
