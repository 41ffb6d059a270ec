/*
 * Holds one log tag string, used for location messages.
 */
package com.dranevo.taxi.client.Bean;

/**
 * 日志标签
 */
public class LogMsg {

	public static String LOCATION = "location";
}
