/*
 * Reports whether an observer data status is FAIL; any other value, including null, gives false.
 */
package com.dranevo.taxi.client.Util;

import com.dranevo.taxi.client.Bean.Message.ObserverListener;

public class IsDataFail {
	public static boolean isDataFail(ObserverListener.DATA_STATUS status) {
		boolean isFail = false;
		if (status == ObserverListener.DATA_STATUS.FAIL) {
			isFail = true;
		}
		return isFail;
	}
}
