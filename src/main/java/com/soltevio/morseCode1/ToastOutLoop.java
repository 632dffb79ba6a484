/*
 * Posts one message to the owner's handler from a background thread, using the same loop as
 * morseCode1.ToastOutRunnable but reaching the handler through the passed morseCode1 instance.
 */
package com.soltevio.morseCode1;

import android.os.Message;

class ToastOutLoop implements Runnable {
	
	final morseCode1.FlashOutRunnable runner;
    final morseCode1 owner; 

    ToastOutLoop(morseCode1.FlashOutRunnable runner, morseCode1 owner) {
    this.runner = runner;
    this.owner = owner;
    }
	
	public void run(){
		
		int msgCounter = 0;
		
		while(!Thread.interrupted()) 
		{
			msgCounter ++;
			Message msgObj = new Message();
			msgObj.obj = "your text";
			owner.handler.sendMessage(msgObj); 	 
    	    try 
			{
				Thread.sleep(0);
					// The counter reaches 1 on the first pass, so the loop ends after one message.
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
