// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

/** Times are ticks, milliseconds since 1970, shown in the pattern that setDateFormat gives. */
public class DateTime {
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

	public void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern);
	}

	public String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	public long getNow() {
		return System.currentTimeMillis();
	}
}
