/*
 * Tests ACL8 under Robolectric's shadow camera. Before each test, the camera object is initialized
 * on a panel, surfaceCreated is fired by hand, and the main looper is idled until cam_ready sets
 * ready, for up to 10 s. Settings are read back through ACL8's getters or from the Parameters of
 * the camera held in its static field c, and @After releases it.
 */
package valvaVel.ACL8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

import com.dorvaza.tassalampada.main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ACL8Test {
	private final ACL8 acl = new ACL8();
	private FrameLayout panel;
	/**
	 * Boxed so that null means cam_ready has not fired yet.
	 */
	private Boolean ready;
	private byte[] picture;

	public void _cam_ready(boolean success) {
		ready = success;
	}

	public void _cam_picturetaken(byte[] data) {
		picture = data;
	}

	/** The camera that ACL8 holds. */
	private static Camera camera() throws Exception {
		// c is static, so get(null) reads it; after Release it holds null.
		Field c = ACL8.class.getDeclaredField("c");
		c.setAccessible(true);
		return (Camera) c.get(null);
	}

	/** Initializes the camera object, creates its surface and waits for cam_ready. */
	@Before
	public void initialize() throws Exception {
		Activity activity = Robolectric.buildActivity(main.class).setup().get();
		panel = new FrameLayout(activity);
		activity.addContentView(panel, new ViewGroup.LayoutParams(320, 240));
		acl.Initialize(new BA(activity, this), panel, "Cam");
		// ACL8 puts a SurfaceView as the panel's first child; the fake holder never creates a
		// surface, so its callbacks are called here.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) panel.getChildAt(0)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		long start = System.currentTimeMillis();
		// cam_ready arrives through the main looper, so the loop idles it on each pass until the
		// event or the 10 s limit.
		while (ready == null && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void release() {
		acl.Release();
	}

	@Test
	public void readyPreviewPictureAndRelease() throws Exception {
		assertEquals(Boolean.TRUE, ready);
		Camera camera = camera();
		acl.StartPreview();
		assertTrue(shadowOf(camera).isPreviewing());
		acl.TakePicture();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(picture); // Robolectric's camera hands an empty JPEG
		acl.StopPreview();
		assertEquals(false, shadowOf(camera).isPreviewing());
		acl.Release();
		// Release removes the surface view from the panel, and the camera field is cleared.
		assertEquals(0, panel.getChildCount());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(camera());
	}

	/** A camera that another app holds: opening it fails, after a while, as the panel is laid out. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void busyCameraIsNotReadyAndItsViewGoes() {
		// With open failing, cam_ready reports false and the surface view is taken off the panel.
		assertEquals(Boolean.FALSE, ready);
		assertEquals(0, panel.getChildCount());
	}

	@Test
	public void flashModes() {
		acl.FlashOn();
		// FlashOn selects torch mode.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, acl.getgetCurrentFlashMode());
		acl.FlashAuto();
		assertEquals(Camera.Parameters.FLASH_MODE_AUTO, acl.getgetCurrentFlashMode());
		acl.FlashOff();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, acl.getgetCurrentFlashMode());
	}

	@Test
	public void settingsByNamesMadeAtRunTime() {
		// new String makes each name a separate object, so it must be matched by content.
		// Constant-style names come back as the camera's lower-case values, so ANTIBANDING_50HZ
		// becomes 50hz.
		acl.setsetFocusMode(new String("INFINITY"));
		acl.setsetSceneMode(new String("NIGHT"));
		acl.setsetAntibanding(new String("ANTIBANDING_50HZ"));
		acl.setsetColourEffect(new String("SEPIA"));
		acl.setsetWhiteBalance(new String("DAYLIGHT"));
		assertArrayEquals(new String[] {"infinity", "night", "50hz", "sepia", "daylight"},
				new String[] {acl.getgetCurrentFocusMode(), acl.getgetCurrentSceneMode(), acl.getgetCurrentAntibanding(),
						acl.getgetCurrentColourEffect(), acl.getgetCurrentWhiteBalance()});
	}

	@Test
	public void numericSettings() throws Exception {
		acl.setsetExposureCompensation(2);
		acl.setsetISOValue(400);
		acl.PictureSize(640, 480);
		acl.setQuality(80);
		Camera.Parameters parameters = camera().getParameters();
		assertEquals(2, parameters.getExposureCompensation());
		// ISO is written as the text parameter iso.
		assertEquals("400", parameters.get("iso"));
		assertEquals(80, parameters.getJpegQuality());
		// The picture size is checked by area, so 640 x 480 passes in either orientation.
		assertEquals(640 * 480, acl.getgetCurrentPictureSize().width * acl.getgetCurrentPictureSize().height);
	}

	@Test
	public void zoomUnlessMarkedUnsupported() throws Exception {
		assertTrue(acl.isZoomSupported());
		acl.setsetZoom(3);
		assertEquals(3, camera().getParameters().getZoom());
		Camera.Parameters parameters = camera().getParameters();
		parameters.set("zoom-supported", "false");
		camera().setParameters(parameters);
		// Once zoom-supported is false, setsetZoom leaves the zoom at 3.
		acl.setsetZoom(5);
		assertEquals(3, camera().getParameters().getZoom());
	}

	@Test
	public void orientationAndCameraId() throws Exception {
		acl.OriPortrait();
		// Portrait turns the display by 90 degrees; landscape sets 0.
		assertEquals(90, shadowOf(camera()).getDisplayOrientation());
		acl.OriLandscape();
		assertEquals(0, shadowOf(camera()).getDisplayOrientation());
		acl.CameraFront();
		assertEquals("2", camera().getParameters().get("camera-id"));
		acl.CameraBack();
		assertEquals("1", camera().getParameters().get("camera-id"));
	}
}
