/*
 * Turns text into a vibration pattern using MorseCodeConverter, after setting the converter's
 * timing base from a speed label, then plays that pattern once on the device vibrator and hands it
 * back to the caller.
 */
package com.soltevio.morseVibrate;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

@BA.ShortName("morseVibrate")
public class morseVibrate {

/**
 * Vibrates phone in morse code with selected speed. 
 */	
	public long[] vibrateMorseCode(BA ba, String input, String speed){
		MorseCodeConverter conv = new MorseCodeConverter();
		
			// Labels are matched exactly and case-sensitively; an unknown label leaves the
			// converter's own base unchanged, and a null speed throws here.
			if (speed.equals("Fast")){
		
  		    	conv.setSPEED_BASE(100);

  		    }
		  if (speed.equals("Medium")){					

  		    	conv.setSPEED_BASE(150);
  		    }
		  
		  if (speed.equals("Slow")){

  		    	conv.setSPEED_BASE(200);
		  	
  		    }
		  
		  if (speed.equals("Ultra Slow")){

  		    	conv.setSPEED_BASE(300);
		  	
  		    }

		long[] morseCode = conv.pattern(input);
		Vibrator vib = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
		
		if (vib.hasVibrator()){					
			
			Toast.makeText(ba.context.getApplicationContext(), "Morse code transmission in progress", Toast.LENGTH_SHORT).show();                                     
			// A repeat index of -1 plays the pattern once; it is still returned when the device
			// has no vibrator.
			vib.vibrate(morseCode, -1);
		}
		return morseCode;		
	}

}
