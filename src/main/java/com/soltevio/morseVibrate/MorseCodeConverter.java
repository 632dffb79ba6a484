/*
 * Builds the pattern in one pass. Before each element it adds the pause that element owes, except
 * before the first element, and then the element's own length. The gap variable carries that pause
 * from one element to the next.
 */
package com.soltevio.morseVibrate;

import com.soltevio.morseCode1.morseCode1;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns text into a vibration pattern for Vibrator.vibrate: a first wait of 0 ms, then on and off
 * lengths. A dit is on for one SPEED_BASE, a dah for three; the gap after an element is one base,
 * after a letter three, between words seven. The letters' codes come from morseCode1.convert.
 */
public class MorseCodeConverter {
	// The length of one dit in ms; 120 is about ten words a minute.
	private int SPEED_BASE = 120;

	public void setSPEED_BASE(int speedBase) {
		SPEED_BASE = speedBase;
	}

	public long[] pattern(String text) {
		List<Long> times = new ArrayList<Long>();
		times.add(0L);
		int gap = 0;
		for (char letter : text.toCharArray()) {
			if (letter == ' ') {
				gap = 7;
				continue;
			}
			// A character with no code comes back unchanged and gives no element.
			for (char element : morseCode1.convert(String.valueOf(letter)).toCharArray()) {
				if (element != '.' && element != '-') continue;
				// No pause comes before the first element, so the pattern switches on right after
				// the 0 ms wait, and leading spaces add nothing.
				if (times.size() > 1) times.add((long) gap * SPEED_BASE);
				times.add((long) (element == '.' ? 1 : 3) * SPEED_BASE);
				gap = 1;
			}
			// Only a letter that produced elements leaves gap at 1 and turns it into 3. Spaces
			// keep it at 7, so "e  t" gives 0, 1, 7 and 3 bases.
			if (gap == 1) gap = 3;
		}
		long[] pattern = new long[times.size()];
		for (int i = 0; i < pattern.length; i++) pattern[i] = times.get(i);
		return pattern;
	}
}
