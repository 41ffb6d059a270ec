/*
 * Key for a guide extra and its two int values, 1 and 2.
 */
package com.dranevo.taxi.client.Bean.Extra;

public interface GuideMsg {
	
	public static final String extra_guide = "extra_guide";
	
	public static final int guide_welcome = 1;
	public static final int guide_set = 2;

}
