package de.Teldavel.CTSNC;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolls a message through a window of width visible characters. The message is followed by
 * spaceBetween spaces and repeats; each next() starts the window one character further. Colour
 * codes take no room: the code in force at the window's first character is put in front, so no
 * colour is lost and no code is cut in two.
 */
public class Scroller {

	private final StringBuilder text = new StringBuilder();
	private final List<String> colours = new ArrayList<String>();
	private final int width;
	private final char colourChar;
	private int position;

	public Scroller(String message, int width, int spaceBetween, char colourChar) {
		this.width = width;
		this.colourChar = colourChar;
		String colour = "";
		for (int i = 0; i < message.length(); i++) {
			if (message.charAt(i) == colourChar && i + 1 < message.length()) {
				char code = Character.toLowerCase(message.charAt(++i));
				// A format code (k-o) adds to the colour; a colour code or a reset replaces it.
				colour = (code >= 'k' && code <= 'o' ? colour : "") + colourChar + code;
			} else {
				text.append(message.charAt(i));
				colours.add(colour);
			}
		}
		for (int i = 0; i < spaceBetween; i++) {
			text.append(' ');
			colours.add(colour);
		}
	}

	public String next() {
		StringBuilder window = new StringBuilder();
		String colour = "";
		for (int i = 0; i < width && text.length() > 0; i++) {
			int index = (position + i) % text.length();
			if (!colours.get(index).equals(colour)) {
				window.append(colours.get(index).isEmpty() ? colourChar + "r" : colours.get(index));
				colour = colours.get(index);
			}
			window.append(text.charAt(index));
		}
		position = text.length() > 0 ? (position + 1) % text.length() : 0;
		return window.toString();
	}
}
