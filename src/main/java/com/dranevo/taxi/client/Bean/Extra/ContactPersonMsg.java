/*
 * String keys for passing a contact's name and phone number.
 */
package com.dranevo.taxi.client.Bean.Extra;

public class ContactPersonMsg {
	
	public static final String  extra_contact_name = "extra_contact_name";
	public static final String  extra_contact_phone = "extra_contact_phone";

}
