/*
 * Holds the url returned for a share link request; it is null if the reply leaves it out.
 */
package com.dranevo.api.sdk.model.passanger.Return;

public class Sharelink {
	public String url;

	public String getUrl() {
		return url;
	}
}
