/*
 * Gson fills these fields by key. force_update is an int, so compare it with 1 rather than
 * treating it as a boolean. getURL returns url unchanged.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 最新版本信息。updata为是否有新版本，force_update为1时强制更新
 */
public class Version {
	public boolean updata;
	public int force_update;
	public String version;
	public String url;
	public String description;

	public boolean isUpdata() {
		return updata;
	}

	public int getforce_update() {
		return force_update;
	}

	public String getVersion() {
		return version;
	}

	public String getURL() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}
