/*
 * Checks how mySound chooses a default sound URI and plays it. A type has a sound only where
 * install registered media info for its URI. With notification and alarm both present, Initialize
 * picks notification; with only a ringtone, it picks that. setTone keeps the current URI when the
 * requested type has no sound.
 */
package com.soltevio.mySound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import anywheresoftware.b4a.BA;

import com.dorvaza.tassalampada.main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class mySoundTest {
	private Activity activity;
	private BA ba;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(main.class).setup().get();
		ba = new BA(activity, this);
	}

	/** Makes a sound of the type known to the phone and returns its default URI. */
	private Uri install(int type) {
		Uri uri = RingtoneManager.getDefaultUri(type);
		// MediaInfo(1000, 0) is a 1000 ms sound ready after 0 ms; without it the shadow player
		// cannot prepare that URI.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
		return uri;
	}

	@Test
	public void playsAndStopsTheDefaultSound() {
		Uri notification = install(RingtoneManager.TYPE_NOTIFICATION);
		install(RingtoneManager.TYPE_ALARM);
		mySound sound = new mySound();
		sound.Initialize(ba);
		assertEquals(notification, sound.soundUri);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// startPlay is exercised with a ring volume above zero.
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		sound.startPlay();
		assertTrue(sound.r.isPlaying());
		sound.stopPlay();
		assertFalse(sound.r.isPlaying());
	}

	@Test
	public void findsAlarmThenRingtoneAndFallsBackFromAMissingType() {
		Uri ringtone = install(RingtoneManager.TYPE_RINGTONE);
		mySound sound = new mySound();
		sound.Initialize(ba);
		assertEquals(ringtone, sound.soundUri);
		Uri alarm = install(RingtoneManager.TYPE_ALARM);
		sound.setTone(ba, mySound.TYPE_ALARM);
		assertEquals(alarm, sound.soundUri);
		sound.setTone(ba, mySound.TYPE_NOTIFICATION);
		// No notification sound was installed, so the alarm URI stays.
		assertEquals(alarm, sound.soundUri);
	}
}
