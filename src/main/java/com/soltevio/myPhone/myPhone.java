/*
 * Exposes one Android sensor to B4A code. Initialize or Initialize2 stores a sensor type and
 * delay, and StartListening registers a listener for the default sensor of that type. Each
 * reading's values array is then raised as a B4A event named after eventName, until StopListening
 * unregisters the listener. getMaxValue also reads the stored type, so it should follow
 * Initialize; otherwise the type is still 0.
 */
package com.soltevio.myPhone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import anywheresoftware.b4a.BA;

import java.util.List;

/**
 * Library for viewing phone sensor data in B4A.
 */
@BA.ShortName("myPhone")
public class myPhone {

	@BA.ShortName("myPhoneSensors")
	public static class myPhoneSensors {

		/**
		 * Mirrors Android's sensor type ids so B4A code can pass them to Initialize.
		 */
		public static int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
		public static int TYPE_MAGNETIC_FIELD = Sensor.TYPE_MAGNETIC_FIELD;
		public static int TYPE_GYROSCOPE = Sensor.TYPE_GYROSCOPE;
		public static int TYPE_ORIENTATION = Sensor.TYPE_ORIENTATION;	
		public static int TYPE_LIGHT = Sensor.TYPE_LIGHT;
		public static int TYPE_PRESSURE = Sensor.TYPE_PRESSURE;
		public static int TYPE_TEMPERATURE = Sensor.TYPE_TEMPERATURE;		
		public static int TYPE_PROXIMITY = Sensor.TYPE_PROXIMITY;
		
		
		private int currentType;
	    private int sensorDelay;
		
	    public void Initialize(int type) {
	        // Uses Android's normal delay when none is given.
	        Initialize2(type, SensorManager.SENSOR_DELAY_NORMAL);
	    }
	    
	    public void Initialize2(int type, int delay) {
	        currentType = type;
	        sensorDelay = delay;
	    }   
	    
	    public static void LIBRARY_DOC()
	    {
	    	
	    }
	    
	    private SensorEventListener listener;
	    
	    public boolean StartListening(final BA ba, 	   	
	    							  String eventName ) {
	    	SensorManager sm = (SensorManager)BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
	    	// Lowercased with BA.cul, so "Acc" raises "acc_sensorchanged".
	    	final String evName = eventName.toLowerCase(BA.cul) + "_sensorchanged";
	    	// A listener from an earlier call is unregistered first.
	    	StopListening(ba);
	    	listener = new SensorEventListener() {
	    		
	    		public void onAccuracyChanged(Sensor sensor, int accuracy) {
	    			//Not relevant
	    		}
	    		
	    		public void onSensorChanged(SensorEvent event) {
	    			// This instance is the event sender, and the values array is passed as it is.
	    			ba.raiseEvent(myPhoneSensors.this, evName, new Object[] {event.values});
	    		}
	    	};	    		
	    	
	    	// Returns false when no sensor of the stored type exists, because getDefaultSensor
	    	// then gives null.
	    	return sm.registerListener(listener, 
	    			sm.getDefaultSensor(currentType),
	    			sensorDelay);
	    }
	    
		public void StopListening(BA ba) {
			// Does nothing if StartListening has never run.
			if (listener != null) {
				SensorManager sm = (SensorManager)BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);			
				sm.unregisterListener(listener);
			}
		}
	    
	    public float getMaxValue() {
	    	SensorManager sm = (SensorManager)BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
	    	List<Sensor> l = sm.getSensorList(currentType);
	    	
	    	// Gives -1 when the device lists no sensor of this type.
	    	if (l == null || l.size() == 0)
	    		return -1;
	    	else
	    		return l.get(0).getMaximumRange();
	    }
	    
	}
	
}
