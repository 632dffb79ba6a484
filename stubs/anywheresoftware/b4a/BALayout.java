// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a;

import android.view.ViewGroup;

/** B4A's absolute layout: a view is placed by its left, top, width and height. */
public class BALayout {
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public LayoutParams(int left, int top, int width, int height) {
			super(width, height);
			leftMargin = left;
			topMargin = top;
		}
	}
}
