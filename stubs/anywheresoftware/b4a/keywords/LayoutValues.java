// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.keywords;

/** The screen in pixels, and its density as Scale. */
public class LayoutValues {
	public int Width, Height;
	public float Scale;
}
