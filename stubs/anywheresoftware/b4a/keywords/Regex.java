// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	/** True when the pattern matches the whole text. */
	public boolean IsMatch(String pattern, String text) {
		return Pattern.matches(pattern, text);
	}

	public MatcherWrapper Matcher(String pattern, String text) {
		MatcherWrapper wrapper = new MatcherWrapper();
		wrapper.matcher = Pattern.compile(pattern).matcher(text);
		return wrapper;
	}

	/** Find moves to the next match, getMatch gives its text. */
	public static class MatcherWrapper {
		private java.util.regex.Matcher matcher;

		public boolean Find() {
			return matcher.find();
		}

		public String getMatch() {
			return matcher.group();
		}
	}
}
