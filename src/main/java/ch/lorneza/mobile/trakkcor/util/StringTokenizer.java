/*
 * Splits a string on a delimiter of any length, one token per nextToken call, keeping its place in
 * position between calls. Returns null once the string is used up.
 */
package ch.lorneza.mobile.trakkcor.util;

public class StringTokenizer {
	
	private int position = 0;
	private String string = "";
	private String delimiter = "";
	
	public StringTokenizer(String string, String delimiter) {
		this.string = string;
		this.delimiter = delimiter;
	}
	
	public String nextToken() {
		
		String retString = null;
		
		// Checked before searching, so "a,b," with "," gives "a", "b", then null, with no empty
		// last token.
		if(position == string.length()) {
			return null;
		}
		
		int delimiterPosition = -1;
		
		if((delimiterPosition = string.indexOf(delimiter, position)) != -1) {
			retString = string.substring(position, delimiterPosition);
			position = delimiterPosition + delimiter.length();
		} else {
			retString = string.substring(position, string.length());
			position = string.length();
		}
		
		return retString;
	}

}
