/*
 * Flashes text as Morse code on the camera torch and shows toasts for progress and completion.
 * transmitMorse turns the text into dots, dashes, spaces and bars with stringConvert and convert,
 * opens the camera and starts FlashOutRunnable on a new thread. That thread reads the shared
 * morsecode, flashRate and camera fields and times each symbol. It then releases the camera and
 * starts ToastOutRunnable, which posts one message to the handler made in transmitMorse. A call
 * while the flash thread is alive only shows a toast.
 */
package com.soltevio.morseCode1;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
@BA.ShortName("B4AMorseCode1")
public class morseCode1
{
	Camera mCamera;
	Camera.Parameters mParameters;
	/**
	 * Output of stringConvert, read one symbol at a time by FlashOutRunnable.
	 */
	String morsecode;
	/**
	 * Reset to empty for each transmission and grown by one symbol per step, so it holds the part
	 * already flashed.
	 */
	String currMorse;
	/**
	 * Symbol lengths in ms, set from flashRate when the flash thread starts; at each of the four
	 * rates dah is three dits.
	 */
	int dit;
	int dah;
	String flashRate;
	Thread outThread;
	Thread toastOutThread;
	Handler handler = null;
	String inputtext;
	boolean notavailable = false;
	
	/**
	 * FlashOutRunnable maps only the rate strings Fast, Medium, Slow and Ultra Slow to timings.
	 */
	public void transmitMorse(final BA ba, String text, String rate)
	{
		
		// While an earlier transmission is still flashing, its text and rate stay as they are.
		if(outThread != null && outThread.isAlive()) 
		{
			Toast.makeText(ba.context.getApplicationContext(), "Morse code transmission in progress",Toast.LENGTH_SHORT).show();
			return;
		}
		
		morsecode = stringConvert(text);
		
		BA.Log(morsecode);
		
		currMorse = "";
		
		flashRate = rate;
		
		// Built on the calling thread, so handleMessage shows the completion toast there rather
		// than on the flash thread; a Handler made without a Looper argument needs the calling
		// thread to have a Looper.
		handler = new Handler() 
		{
            public void handleMessage(Message msg) 
            {
               Toast.makeText(ba.context.getApplicationContext(), "Morse code transmission completed",Toast.LENGTH_SHORT).show();
            }
         };
		
         try 
         { 
        	// Camera.open takes the first back-facing camera and returns null if there is none; a
        	// null or any exception from open or getParameters ends in the catch below.
        	mCamera = Camera.open(); 
        	mParameters = mCamera.getParameters();
        	List<String> flashModes = mParameters.getSupportedFlashModes();
            // Only torch-mode support starts a transmission; otherwise the camera is released at
            // once.
            if(flashModes != null && flashModes.contains(Parameters.FLASH_MODE_TORCH)) 
            {
            	outThread = new Thread(new FlashOutRunnable());
	    		if(!outThread.isAlive()) 
	    		{
	    			outThread.start();
	    		}
	    		Toast.makeText(ba.context.getApplicationContext(), "Morse code transmission in progress",Toast.LENGTH_SHORT).show();
	    		
	    	} 
            else 
            {
	    		notavailable=true;
	    		mCamera.release();
	    		Toast.makeText(ba.context.getApplicationContext(), "Flash light not supported",Toast.LENGTH_SHORT).show();
	    	}
		} 
		catch (Exception e) 
		{
			Toast.makeText(ba.context.getApplicationContext(), "Not available on this device",Toast.LENGTH_SHORT).show(); 
		}
		
		
		

	}
	
	/**
	 * On the first pass the counter reaches 1 and the loop breaks, so one message is posted;
	 * handleMessage ignores its content and shows the completion toast.
	 */
	public class ToastOutRunnable implements Runnable {
		
		public void run(){
			
			int msgCounter = 0;
			
			while(!Thread.interrupted()) 
			{
				msgCounter ++;
				Message msgObj = new Message();
				msgObj.obj = "your text";
				handler.sendMessage(msgObj); 	 
	    	    try 
				{
					Thread.sleep(0);
						if (msgCounter==1) 
						{
							break;
						}
				} 
	    	    catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
	    	}
		}
	};
	
	
	public class FlashOutRunnable implements Runnable {
		public void run(){
	    	
			try 
	    	{
	    		// Waits 800 ms before the first flash; an interrupt here is ignored.
	    		Thread.sleep(800);	
	    	}
	    	catch (InterruptedException e)
	    	{
	    								
			}
			
	    	// An unmatched rate string leaves dit and dah at their earlier values, 0 on the first
	    	// run.
	    	if(flashRate.equals("Fast")) { dit = 100; dah = 300; }
	    	if(flashRate.equals("Medium")) { dit = 150; dah = 450; }
	    	if(flashRate.equals("Slow")) { dit = 200; dah = 600; }
	    	if(flashRate.equals("Ultra Slow")) { dit = 300; dah = 900; }
	    	
	    	
	    	// Each character is tested against four symbols; any other character, such as one
	    	// convert returned unchanged, gets no flash and no pause.
	    	for(int i = 0; i<morsecode.length(); i++)
	    	{    	
        	      	
	    		if(currMorse.length() < morsecode.length()) 
	    		{ 
	    			currMorse = currMorse + morsecode.substring(i, i+1);
	    		}
	    		
	    		
		    	// A dot lights the torch for one dit, then leaves it off for one dit: at Fast, 100
		    	// ms on and 100 ms off. startPreview follows each switch to torch mode.
		    	if(morsecode.substring(i, i + 1).equals(".")) 
        		{ 	
		    		BA.Log("Got dit");
		        					
					mParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(mParameters);
					mCamera.startPreview();
		        
					try 
					{
			    		Thread.sleep(dit);
			
					    mParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					    mCamera.setParameters(mParameters);
					    
					    Thread.sleep(dit);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					    mParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					    mCamera.setParameters(mParameters);
					}
				}
		    	
		    	
		    	// A dash lights for one dah and is followed by one dit of darkness, e.g. 450 ms on
		    	// and 150 ms off at Medium.
		    	if(morsecode.substring(i, i + 1).equals("-")) 
        		{ 
			    	
		    		BA.Log("Got dah");
		        					
					mParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(mParameters);
					mCamera.startPreview();
		        
					try 
					{
			    		Thread.sleep(dah);
			
					    mParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					    mCamera.setParameters(mParameters);
					    
					    Thread.sleep(dit);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					    mParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					    mCamera.setParameters(mParameters);
					}
				}

		    	
		    	// Spaces come from stringConvert, one after each letter and four inside each word
		    	// separator; each waits one dah.
		    	if(morsecode.substring(i, i + 1).equals(" ")) 
        		{ 	
					try 
					{
			    		Thread.sleep(dah);
					} catch (InterruptedException e) { }
				}
		    	
		    	
		    	// The bar waits seven dits. At Fast, a word break is the letter's trailing space
		    	// plus the "  |  " separator: 5 × 300 + 700 = 2200 ms after the last off time.
		    	if(morsecode.substring(i, i + 1).equals("|")) 
        		{ 	
					try 
					{
						Thread.sleep(dit*7);
					} 
					catch (InterruptedException e) { }
					
				}
    	
	    	}
	    				    		    	
			// Turns the torch off and releases the camera, which a later Camera.open needs before
			// it can take the camera again.
			mParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
		    mCamera.setParameters(mParameters);
			mCamera.release();
    		
    		// The completion toast is raised by a separate thread that posts to handler.
    		toastOutThread = new Thread(new ToastOutRunnable());
    		
	    	if(!toastOutThread.isAlive()) 
	    	{
	    		toastOutThread.start();
    		}
    	}
	}

	/**
	 * Builds the flash string: each character's code followed by one space, with a space character
	 * replaced by "  |  ". For "SO S" the result is "... --- " + "  |  " + "... ".
	 */
	@BA.Hide
	public static String stringConvert(String text)
	{
		
		String morseText = "";
		
		for(int i = 0; i< text.length(); i++)
		{
			
			String morse = convert(text.charAt(i) + "");
						
			if(morse.equals(" ")) { morseText=morseText + "  |  "; }
			else 
			{ 
				
				morseText=morseText + morse;
				if(!morse.equals(" ")) { morseText=morseText + " ";}
				
			}
		
		}
		
		return morseText;
		
	}
	
	/**
	 * Maps one character, ignoring case, to its dot-dash code. A character outside the table,
	 * including a space, comes back unchanged, which is how stringConvert spots spaces. Every test
	 * runs even after a match, but the keys are distinct, so at most one assigns.
	 */
	@BA.Hide
	public static String convert(String letter)
	{
		String rtnstr = letter;
		
		if(letter.equalsIgnoreCase("a")) { rtnstr = ".-"; }
		if(letter.equalsIgnoreCase("b")) { rtnstr = "-..."; }
		if(letter.equalsIgnoreCase("c")) { rtnstr = "-.-."; }
		if(letter.equalsIgnoreCase("d")) { rtnstr = "-.."; }
		if(letter.equalsIgnoreCase("e")) { rtnstr = "."; }
		if(letter.equalsIgnoreCase("f")) { rtnstr = "..-."; }
		if(letter.equalsIgnoreCase("g")) { rtnstr = "--."; }
		if(letter.equalsIgnoreCase("h")) { rtnstr = "...."; }
		if(letter.equalsIgnoreCase("i")) { rtnstr = ".."; }
		if(letter.equalsIgnoreCase("j")) { rtnstr = ".---"; }
		if(letter.equalsIgnoreCase("k")) { rtnstr = "-.-"; }
		if(letter.equalsIgnoreCase("l")) { rtnstr = ".-.."; }
		if(letter.equalsIgnoreCase("m")) { rtnstr = "--"; }
		if(letter.equalsIgnoreCase("n")) { rtnstr = "-."; }
		if(letter.equalsIgnoreCase("o")) { rtnstr = "---"; }
		if(letter.equalsIgnoreCase("p")) { rtnstr = ".--."; }
		if(letter.equalsIgnoreCase("q")) { rtnstr = "--.-"; }
		if(letter.equalsIgnoreCase("r")) { rtnstr = ".-."; }
		if(letter.equalsIgnoreCase("s")) { rtnstr = "..."; }
		if(letter.equalsIgnoreCase("t")) { rtnstr = "-"; }
		if(letter.equalsIgnoreCase("u")) { rtnstr = "..-"; }
		if(letter.equalsIgnoreCase("v")) { rtnstr = "...-"; }
		if(letter.equalsIgnoreCase("w")) { rtnstr = ".--"; }
		if(letter.equalsIgnoreCase("x")) { rtnstr = "-..-"; }
		if(letter.equalsIgnoreCase("y")) { rtnstr = "-.--"; }
		if(letter.equalsIgnoreCase("z")) { rtnstr = "--.."; }
		
		if(letter.equalsIgnoreCase("0")) { rtnstr = "-----"; }
		if(letter.equalsIgnoreCase("1")) { rtnstr = ".----"; }
		if(letter.equalsIgnoreCase("2")) { rtnstr = "..---"; }
		if(letter.equalsIgnoreCase("3")) { rtnstr = "...--"; }
		if(letter.equalsIgnoreCase("4")) { rtnstr = "....-"; }
		if(letter.equalsIgnoreCase("5")) { rtnstr = "....."; }
		if(letter.equalsIgnoreCase("6")) { rtnstr = "-...."; }
		if(letter.equalsIgnoreCase("7")) { rtnstr = "--..."; }
		if(letter.equalsIgnoreCase("8")) { rtnstr = "---.."; }
		if(letter.equalsIgnoreCase("9")) { rtnstr = "----."; }
		
		if(letter.equalsIgnoreCase(".")) { rtnstr = ".-.-.-"; }
		if(letter.equalsIgnoreCase(",")) { rtnstr = "--..--"; }
		if(letter.equalsIgnoreCase("?")) { rtnstr = "..--.."; }
		if(letter.equalsIgnoreCase("!")) { rtnstr = "-.-.--"; }
		if(letter.equalsIgnoreCase("/")) { rtnstr = "-..-."; }
		if(letter.equalsIgnoreCase("(")) { rtnstr = "-.--."; }
		if(letter.equalsIgnoreCase(")")) { rtnstr = "-.--.-"; }
		if(letter.equalsIgnoreCase("&")) { rtnstr = ".-..."; }
		if(letter.equalsIgnoreCase(":")) { rtnstr = "---..."; }
		if(letter.equalsIgnoreCase("=")) { rtnstr = "-...-"; }
		if(letter.equalsIgnoreCase("+")) { rtnstr = ".-.-."; }
		if(letter.equalsIgnoreCase("-")) { rtnstr = "-....-"; }
		if(letter.equalsIgnoreCase("_")) { rtnstr = "..--.-"; }
		if(letter.equalsIgnoreCase("$")) { rtnstr = "...-..-"; }
		if(letter.equalsIgnoreCase("@")) { rtnstr = ".--.-."; }
		
		
		
		return rtnstr;
		
	}
	

	
}
