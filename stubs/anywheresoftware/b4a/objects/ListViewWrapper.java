// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** The item layouts of a B4A ListView: labels placed by top and height, and the item's height. */
public class ListViewWrapper {
	private final ItemLayout twoLines = new ItemLayout(), singleLine = new ItemLayout();

	public ItemLayout getTwoLinesLayout() {
		return twoLines;
	}

	public ItemLayout getSingleLineLayout() {
		return singleLine;
	}

	public static class ItemLayout {
		public final LabelWrapper Label = new LabelWrapper(), SecondLabel = new LabelWrapper();
		private int itemHeight;

		public void setItemHeight(int height) {
			itemHeight = height;
		}

		public int getItemHeight() {
			return itemHeight;
		}
	}

	/** A TextView in the item, placed with BALayout's parameters. */
	public static class LabelWrapper {
		public final TextView view = new TextView(BA.applicationContext);
		private final BALayout.LayoutParams place = new BALayout.LayoutParams(0, 0, -1, 0);

		public LabelWrapper() {
			view.setLayoutParams(place);
		}

		public void setTop(int top) {
			place.topMargin = top;
		}

		public void setHeight(int height) {
			place.height = height;
		}

		public int getHeight() {
			return place.height;
		}

		public void setTextSize(float size) {
			view.setTextSize(size);
		}

		public void setGravity(int gravity) {
			view.setGravity(gravity);
		}
	}
}
