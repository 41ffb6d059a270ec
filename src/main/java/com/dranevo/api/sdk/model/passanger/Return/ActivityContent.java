/*
 * Reply model with a launch icon address and a list of activity details. Each detail has a
 * gateway, a name, a poster and a popup interval in seconds.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.List;

/**
 * 打车活动：启动图标和活动列表（time为活动弹窗间隔，单位秒）
 */
public class ActivityContent {
	public String activity_lauch_icon;
	public List<Details> list;

	public List<Details> getList() {
		return list;
	}

	/**
	 * Static nested class, so it can be built without an ActivityContent instance.
	 */
	public static class Details {
		public String gateway;
		public String name;
		public String poster;
		public long time;

		public String getGateway() {
			return gateway;
		}

		public String getPoster() {
			return poster;
		}

		public long getTime() {
			return time;
		}
	}
}
