/*
 * Wraps the user reply; there is no getter, so read info directly.
 */
package com.dranevo.api.sdk.model.passanger.Return;

public class User {
	public Info info;
}
