/*
 * Wraps the recommended users list, exposed through getList and setList.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen;

import java.util.List;

public class RecommenUsers {
	public List<Users> users;

	public List<Users> getList() {
		return users;
	}

	public void setList(List<Users> users) {
		this.users = users;
	}
}
