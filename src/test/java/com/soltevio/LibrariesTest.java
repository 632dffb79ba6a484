/*
 * Drives four device libraries through Robolectric shadows. It passes a BA whose second argument
 * is this test, so events the libraries raise land in methods named like B4A subs. Each test sets
 * up a fake device state (vibrator, speech engine, sensor, last known fix), calls the library, and
 * reads back what the shadow recorded.
 */
package com.soltevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import anywheresoftware.b4a.BA;

import com.dorvaza.tassalampada.main;
import com.soltevio.Location3.Location3;
import com.soltevio.morseVibrate.morseVibrate;
import com.soltevio.myPhone.myPhone.myPhoneSensors;
import com.soltevio.myTTS.myTTS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** morseVibrate, myTTS, myPhoneSensors and Location3, called as a B4A activity calls them. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
	private Activity activity;
	private BA ba;
	/**
	 * Filled by _acc_sensorchanged; null means no event has arrived since the field was last
	 * cleared.
	 */
	private float[] sensorValues;

	/** The event sub that StartListening(ba, "Acc") raises. */
	public void _acc_sensorchanged(float[] values) {
		sensorValues = values;
	}

	@Before
	public void start() {
		activity = Robolectric.buildActivity(main.class).setup().get();
		// This test is the BA's second argument, the object on which raised events are called.
		ba = new BA(activity, this);
	}

	@Test
	public void vibratesMorseOnce() {
		// Fast gives a 100 ms dit. S is three 100s with 100 gaps, then a 300 letter gap, then O is
		// three 300s with 100 gaps, then 300 again and S.
		long[] sos = new morseVibrate().vibrateMorseCode(ba, "SOS", "Fast");
		assertArrayEquals(new long[] {0, 100, 100, 100, 100, 100, 300, 300, 100, 300, 100, 300, 300, 100, 100, 100, 100, 100}, sos);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(sos, shadowOf(vibrator).getPattern());
		// A repeat of -1 plays the pattern once.
		assertEquals(-1, shadowOf(vibrator).getRepeat());
		assertEquals("Morse code transmission in progress", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibrationSpeedsAndWordGap() {
		// Medium, Slow and Ultra Slow give dits of 150, 200 and 300; lower-case fast gives 120,
		// not the 100 of Fast.
		String[] speeds = {"Medium", "Slow", "Ultra Slow", "fast"};
		long[] dits = {150, 200, 300, 120};
		for (int i = 0; i < speeds.length; i++) {
			long dit = dits[i];
			// One dit, the seven-dit word gap from the two spaces, then a three-dit dah.
			assertArrayEquals(speeds[i], new long[] {0, dit, 7 * dit, 3 * dit},
					new morseVibrate().vibrateMorseCode(ba, "e  t", speeds[i]));
		}
	}

	@Test
	public void speaksAndShutsDown() {
		myTTS speech = new myTTS();
		speech.Initialize(ba);
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The shadow engine never reports readiness by itself, so SUCCESS is delivered by hand
		// before anything is spoken.
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		speech.setSpeakRate(1.5f);
		speech.setSpeakPitch(0.8f);
		speech.speakOut("hello");
		assertEquals("hello", engine.getLastSpokenText());
		// Shutting down has to both stop speech and release the engine.
		speech.killMyTTS();
		assertTrue(engine.isStopped());
		assertTrue(engine.isShutdown());
	}

	@Test
	public void raisesSensorChangedUntilStopped() {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// This range should come back through getMaxValue once listening starts.
		shadowOf(accelerometer).setMaximumRange(19.6f);
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(accelerometer);
		myPhoneSensors sensors = new myPhoneSensors();
		sensors.Initialize(myPhoneSensors.TYPE_ACCELEROMETER);
		// The event name Acc leads to _acc_sensorchanged on this test.
		assertTrue(sensors.StartListening(ba, "Acc"));
		assertEquals(19.6f, sensors.getMaxValue(), 0);
		float[] values = {0.1f, 9.8f, 0.3f};
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		assertArrayEquals(values, sensorValues, 0);
		// After stopping, the same event reaches no listener, so sensorValues stays null.
		sensors.StopListening(ba);
		sensorValues = null;
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		assertNull(sensorValues);
	}

	@Test
	public void aMissingSensorIsNotListenedTo() {
		myPhoneSensors sensors = new myPhoneSensors();
		sensors.Initialize(myPhoneSensors.TYPE_GYROSCOPE);
		// Android refuses a listener for a missing sensor; Robolectric's manager has to be told to.
		shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).setForceListenersToFail(true);
		assertFalse(sensors.StartListening(ba, "Gyro"));
		// A refused listener makes StartListening return false and getMaxValue report -1.
		assertEquals(-1, sensors.getMaxValue(), 0);
	}

	/**
	 * Builds a GPS fix stamped age ms before now.
	 */
	private static Location fix(double lat, double lon, long age) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis() - age);
		return location;
	}

	@Test
	public void positionFromAFreshFix() {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(41.9, 12.5, 1000));
		// A one-second-old fix is returned at once as latitude and longitude.
		assertArrayEquals(new double[] {41.9, 12.5}, new Location3().B4APosition(ba), 0);
	}

	@Test
	public void aStaleFixMakesItListenForTheNext() {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// A three-minute-old fix is treated as too old.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(41.9, 12.5, 3 * 60 * 1000));
		Location3 location = new Location3();
		// The array is filled in later by the listener, so the test keeps this reference.
		double[] position = location.B4APosition(ba);
		assertArrayEquals(new double[] {0, 0}, position, 0);
		assertSame(location, shadowOf(manager).getLocationUpdateListeners().get(0));
		shadowOf(manager).simulateLocation(fix(45.4, 9.2, 0));
		// Idling delivers the simulated fix; the same array is updated in place, and the listener
		// removes itself after one fix.
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new double[] {45.4, 9.2}, position, 0);
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}
}
