/*
 * Runs torch Morse transmission against Robolectric's camera, which has to list torch among its
 * flash modes before morseCode1 will flash. The first test polls toasts while idling the main
 * looper until the completion toast appears.
 */
package com.soltevio.morseCode1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import com.dorvaza.tassalampada.main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class morseCode1Test {
	private BA ba;

	@Before
	public void start() {
		ba = Robolectric.buildActivity(main.class).setup().get().activityBA;
	}

	@Test
	public void flashesTheTorchThenReleasesTheCamera() throws Exception {
		// The test relies on the shadow keeping these parameters for the camera that morseCode1
		// opens next, so the torch is supported there.
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		shadowOf(parameters).setSupportedFlashModes("auto", "on", "off", "torch");
		camera.setParameters(parameters);
		camera.release();
		morseCode1 morse = new morseCode1();
		long start = System.currentTimeMillis();
		morse.transmitMorse(ba, "SOS", "Fast");
		assertEquals("Morse code transmission in progress", ShadowToast.getTextOfLatestToast());
		morse.transmitMorse(ba, "E", "Slow"); // while SOS flashes: SOS goes on unchanged
		// The completion toast is posted on the main looper, so it is idled on each pass; after 20
		// s the loop fails.
		while (!"Morse code transmission completed".equals(ShadowToast.getTextOfLatestToast())) {
			assertTrue(System.currentTimeMillis() - start < 20000);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// 800 ms first, then S, O, S at a 100 ms dit: 600 + 1200 + 600 lit or dark, and 300 after each letter
		assertTrue(System.currentTimeMillis() - start >= 800 + 2400 + 900);
		// currMorse keeps the code with a space after each letter.
		assertEquals("... --- ... ", morse.currMorse);
		assertTrue(shadowOf(morse.mCamera).isPreviewing());
		assertTrue(shadowOf(morse.mCamera).isReleased());
		// The torch is switched off and the camera released at the end.
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, morse.mParameters.getFlashMode());
	}

	@Test
	public void withoutTorchSaysFlashLightNotSupported() {
		morseCode1 morse = new morseCode1();
		morse.transmitMorse(ba, "SOS", "Fast");
		assertEquals("Flash light not supported", ShadowToast.getTextOfLatestToast());
		// Without torch support the camera is still released.
		assertTrue(shadowOf(morse.mCamera).isReleased());
	}
}
