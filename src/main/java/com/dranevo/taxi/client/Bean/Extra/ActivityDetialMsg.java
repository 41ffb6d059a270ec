/*
 * Two shared string keys, for a name value and a URL value.
 */
package com.dranevo.taxi.client.Bean.Extra;

public class ActivityDetialMsg {
	
	public static final String NAME = "name";
	public static final String URL = "url";
}
