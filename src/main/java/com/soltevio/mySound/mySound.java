/*
 * Finds a system default sound that the device can load, then plays or stops it. Initialize and
 * setTone each try default URIs in turn: first the requested type (or notification), then
 * notification, alarm and ringtone. They stop at the first URI that yields a Ringtone and log its
 * title with a numbered prefix. The chosen URI and Ringtone are kept in fields, so startPlay and
 * stopPlay need one of those two calls to have run first.
 */
package com.soltevio.mySound;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import anywheresoftware.b4a.BA;

@BA.ShortName("mySound")
public class mySound {
	Uri soundUri;
	Ringtone r;
	public static final int TYPE_RINGTONE = RingtoneManager.TYPE_RINGTONE;
	public static final int TYPE_NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;
	public static final int TYPE_ALARM = RingtoneManager.TYPE_ALARM;
	int myDefault;
	public void Initialize(BA ba){
		soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		r = RingtoneManager.getRingtone(ba.context, soundUri);
		if (r != null) BA.Log("1" + r.getTitle(ba.context));
		// Each fallback step runs only while r is still null, so a sound already found is never
		// replaced by another type.
		if (r == null ){
		soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		r = RingtoneManager.getRingtone(ba.context, soundUri);
		if (r != null) BA.Log("2" + r.getTitle(ba.context));
		}
		 if (r == null){
		soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		r = RingtoneManager.getRingtone(ba.context, soundUri);
		if (r != null) BA.Log("3" + r.getTitle(ba.context));
		}
		 if (r == null){
		soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		r = RingtoneManager.getRingtone(ba.context, soundUri);
		if (r != null) BA.Log("4" + r.getTitle(ba.context));
		}
			// Looks up the Ringtone again for whichever URI was tried last. When every earlier
			// lookup failed, that is the ringtone default.
			r = RingtoneManager.getRingtone(ba.context, soundUri);
			if (r != null) BA.Log("5" + r.getTitle(ba.context));
	}
	/**
	 * Plays the Ringtone chosen by the latest Initialize or setTone call.
	 */
	public void startPlay(){
		r.play();
	}
	public void stopPlay(){
		r.stop();
	}
	/**
	 * The TYPE_ constants are RingtoneManager's, so type is passed straight to getDefaultUri.
	 */
	public void setTone(BA ba ,int type){
		soundUri =  RingtoneManager.getDefaultUri(type);
		r = RingtoneManager.getRingtone(ba.context, soundUri);
		if (r != null) BA.Log("6" + r.getTitle(ba.context));
		// Example: TYPE_ALARM tries the alarm default first. If that fails, it tries notification,
		// then alarm again, then ringtone.
		if (r == null ){
			soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			r = RingtoneManager.getRingtone(ba.context, soundUri);
			if (r != null) BA.Log("7" + r.getTitle(ba.context));
			}
			 if (r == null){
			soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			r = RingtoneManager.getRingtone(ba.context, soundUri);
			if (r != null) BA.Log("8" + r.getTitle(ba.context));
			}
			 if (r == null){
			soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			r = RingtoneManager.getRingtone(ba.context, soundUri);
			if (r != null) BA.Log("9" + r.getTitle(ba.context));
			}
				r = RingtoneManager.getRingtone(ba.context, soundUri);
				if (r != null) BA.Log("10" + r.getTitle(ba.context));
	}
	}
