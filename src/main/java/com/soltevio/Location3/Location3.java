/*
 * Gives a GPS position as a two-element latitude/longitude array. B4APosition uses the last known
 * GPS fix when it is under two minutes old. Otherwise it registers this object for GPS updates and
 * returns the array as it stands. onLocationChanged later fills that same array and unregisters,
 * so the position shows up on a later call or in an array the caller already holds.
 */
package com.soltevio.Location3;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

@BA.ShortName("B4Alocation3")
public class Location3 implements LocationListener 
{
	LocationManager mLocationManager;
	double currentLatitude;
	double currentLongitude;
	/**
	 * Every B4APosition call returns this one array, and onLocationChanged writes into it later;
	 * until a fix arrives it holds 0.0, 0.0.
	 */
	double mypos[] = new double[2];
	
	public double[] B4APosition(BA ba)
	{
		
		mLocationManager = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
		
		Location lastLoc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Calendar calendar = Calendar.getInstance();
		
		// Freshness test: 1000*60*2 = 120000 ms, so a fix stamped 90 s ago is used, while one 3
		// minutes old falls through to a new request.
		if (lastLoc != null && lastLoc.getTime() > calendar.getTimeInMillis() - 1000*60*2 //2 minutes
				) 
		{ 
			currentLatitude = lastLoc.getLatitude();
			currentLongitude = lastLoc.getLongitude();
			mypos[0] = currentLatitude;
			mypos[1] = currentLongitude;
			} 
			else 
			{
			// Asks for GPS fixes at least 1000 ms apart with no minimum distance, delivered to
			// onLocationChanged.
			mLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1000,0,this);
			}
			
	return mypos;
	}
	
	@BA.Hide
	public void onLocationChanged(Location location) 
	{
		if (location != null){
	        BA.Log("1- Location Changed");
	        // Stops updates after the first fix and drops the manager; the next B4APosition call
	        // looks it up again.
	        mLocationManager.removeUpdates(this);
	        mLocationManager = null;
	    }
	    BA.Log("2- Location Changed");
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        mypos[0] = currentLatitude;
        mypos[1] = currentLongitude;
	}
	@BA.Hide
	public void onStatusChanged(String provider, int status, Bundle extras) {}
	@BA.Hide
	public void onProviderEnabled(String provider) {}
	@BA.Hide
	public void onProviderDisabled(String provider) {}

}
