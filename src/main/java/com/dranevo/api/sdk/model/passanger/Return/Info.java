/*
 * Reply model with user name, phone and sex, all stored as strings.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 个人信息，sex为"1"或"2"
 */
public class Info {
	public String user_name;
	public String phone;
	public String sex;
}
