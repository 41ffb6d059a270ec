/*
 * Reply model that holds the list of cancellation reasons, each with an int id and text.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.List;

/**
 * 取消原因列表
 */
public class CancelReasonList {
	public List<CancelReason> list;

	public List<CancelReason> getList() {
		return list;
	}

	/**
	 * A non-static inner class, so every CancelReason needs an enclosing CancelReasonList, and
	 * code outside must create one with outer.new CancelReason().
	 */
	public class CancelReason {
		public int id;
		public String reason;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}
	}
}
