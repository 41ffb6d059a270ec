/*
 * Holds request code 1111 and the key for a name value.
 */
package com.dranevo.taxi.client.Bean.Extra;

public class PersonalDataActivityMsg {

	public static final int requestCode = 1111;
	public static final String NAME = "name";
	
}
