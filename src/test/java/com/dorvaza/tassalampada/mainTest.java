/*
 * Runs the real activity under Robolectric with native graphics, so its views are measured and
 * really drawn. One test prints the laid-out view tree and saves the window as a PNG. The other
 * runs the generated frmfirst designer script directly on a hand-built label.
 */
package com.dorvaza.tassalampada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import com.dorvaza.tassalampada.designerscripts.LS_frmfirst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.LinkedHashMap;

/** The start command: launches main, prints what the screen holds and writes target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mainTest {
	@Test
	public void startShowsFrmfirst() throws Exception {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// The id is looked up by name at run time, and the assertion fails unless a view carrying
		// it is in the window.
		assertNotNull(activity.findViewById(activity.getResources().getIdentifier("frmfirst", "id", activity.getPackageName())));
		View screen = activity.getWindow().getDecorView();
		print(screen, "");
		// The bitmap takes the decor view's laid-out size, which setup() has produced; drawing on
		// its Canvas renders the whole window.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory, and try-with-resources closes the stream.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view, String indent) {
		// Only positive ids are looked up by name; views with no id print none.
		String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight()
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		// Recurses through children, indenting each level two more spaces.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}

	@Test
	@Config(qualifiers = "w480dp-h1020dp-mdpi")
	public void designerScriptScalesAllAtRate03() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		TextView label = new TextView(activity);
		label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 10);
		// The params give left, top, width and height; adding the label to a parent attaches them
		// so the script can read and rewrite them.
		new FrameLayout(activity).addView(label, new BALayout.LayoutParams(10, 20, 100, 50));
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		views.put("label", new ViewWrapperAndAnchor(label));
		// (480 + 1020) / (1 * 750) = 2, so the scale is 1 + 0.3 * (2 - 1) = 1.3
		LS_frmfirst.LS_general(views, 480, 1020, 1);
		// Position, size and text all scale by 1.3: 10 to 13, 20 to 26, 100 to 130, 50 to 65.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) label.getLayoutParams();
		assertEquals("13 26 130 65", lp.leftMargin + " " + lp.topMargin + " " + lp.width + " " + lp.height);
		assertEquals(13, label.getTextSize(), 0.01);
	}
}
