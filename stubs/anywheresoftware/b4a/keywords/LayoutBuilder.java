// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.LinkedHashMap;

/** Loads a designer layout and runs its designer script. */
public class LayoutBuilder {
	private static double scaleRate;

	/** A view of the layout, keyed by its tag, the name that the designer gave it. */
	public static class ViewWrapperAndAnchor {
		public final View view;

		public ViewWrapperAndAnchor(View view) {
			this.view = view;
		}
	}

	/**
	 * Inflates res/layout/NAME into parent, keys its views by their tags, then runs
	 * PACKAGE.designerscripts.LS_NAME.LS_general on them with the screen's size and density.
	 */
	public static void loadLayout(String name, BA ba, ViewGroup parent) throws ReflectiveOperationException {
		Context context = ba.context;
		View root = LayoutInflater.from(context).inflate(
				context.getResources().getIdentifier(name, "layout", context.getPackageName()), parent, false);
		parent.addView(root);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		addTagged(root, views);
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		Class.forName(context.getPackageName() + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, screen.widthPixels, screen.heightPixels, screen.density);
	}

	private static void addTagged(View view, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		if (view.getTag() instanceof String)
			views.put((String) view.getTag(), new ViewWrapperAndAnchor(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				addTagged(((ViewGroup) view).getChildAt(i), views);
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * AutoScaleAll: scale = 1 + rate * ((width + height) / (density * (320 + 430)) - 1), applied to each
	 * view's left, top, width, height (those given in pixels) and text size.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		for (ViewWrapperAndAnchor item : views.values()) {
			View view = item.view;
			DisplayMetrics screen = view.getResources().getDisplayMetrics();
			double scale = 1 + scaleRate * ((screen.widthPixels + screen.heightPixels) / (screen.density * (320 + 430)) - 1);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
				margins.leftMargin = (int) (margins.leftMargin * scale);
				margins.topMargin = (int) (margins.topMargin * scale);
			}
			if (lp.width > 0)
				lp.width = (int) (lp.width * scale);
			if (lp.height > 0)
				lp.height = (int) (lp.height * scale);
			view.setLayoutParams(lp);
			if (view instanceof TextView)
				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) view).getTextSize() * scale));
		}
	}
}
