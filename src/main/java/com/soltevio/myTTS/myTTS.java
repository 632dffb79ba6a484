/*
 * Speaks text through the platform TextToSpeech engine. Initialize creates the engine, which calls
 * onInit asynchronously. On success onInit selects US English and speaks myString, which is null
 * unless speakOut ran earlier. speakOut stores the text, switches to English and replaces anything
 * already queued. killMyTTS stops and frees the engine, after which Initialize must run again.
 */
package com.soltevio.myTTS;

import android.speech.tts.TextToSpeech;

import anywheresoftware.b4a.BA;

import java.util.Locale;

@BA.ShortName("myTTS")
public class myTTS implements TextToSpeech.OnInitListener {
	TextToSpeech tts;
String myString;
public void Initialize(BA ba){
	tts = new TextToSpeech(ba.context, this);
}
public void killMyTTS(){
	BA.Log("in onDestroy");
	if (tts != null) {
		tts.stop();
		tts.shutdown();
		tts = null;
		}
}
@BA.Hide
public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			BA.Log("in onInit");
			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {

			} else {
				speakOut(myString);
			}

		} 
	}
public void speakOut(String myString) {
	BA.Log("in speakOut");
	this.myString = myString; // **** this is my text to speech string
	tts.setLanguage(Locale.ENGLISH);
	tts.speak(this.myString, TextToSpeech.QUEUE_FLUSH, null);
}
public void setSpeakRate (float rate){
	tts.setSpeechRate(rate);
}
public void setSpeakPitch (float pitch) {
	tts.setPitch(pitch);
	}
}
