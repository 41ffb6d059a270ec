/*
 * String keys for a listener and for X and Y values.
 */
package com.dranevo.taxi.client.Bean.Extra;

public  class BasefragmentMsg {
	public static final String LISTENER = "listener";
	public static final String X = "X";
	public static final String Y = "Y";

}
