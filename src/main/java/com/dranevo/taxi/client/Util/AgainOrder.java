/*
 * Reopens MainActivity on a given page after loading a past order into the MainAttribute
 * singleton. Order type 2 is refused with a toast when the app is the tianshang variant.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.Intent;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;

public class AgainOrder {

	public static void onAgainOrder(Context context, MyOrderList mMyOrderList, int viewpageId) {
		try {
			// 小件
			if (mMyOrderList.getOrder_type() == 2) {
				// Type 2 orders are blocked only for tianshang. Under bbx they take the same
				// relaunch path as every other order type.
				if (VersionUtils.getVersionType(context) == VersionUtils.VersionType.tianshang) {
					ToastUtil.showToast(context, "未开通小件快递业务");
				} else {
					MainAttribute main = MainAttribute.getInstance();
					main.setAttribute(mMyOrderList);
					Intent intent = new Intent();
					intent.setClass(context, MainActivity.class);
					intent.putExtra("extra_viewpageId", viewpageId);
					// CLEAR_TOP clears any activities above an existing MainActivity in the task
					// instead of stacking another copy on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			}
			// 其它
			else {
				MainAttribute main = MainAttribute.getInstance();
				main.setAttribute(mMyOrderList);
				Intent intent = new Intent();
				intent.setClass(context, MainActivity.class);
				intent.putExtra("extra_viewpageId", viewpageId);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			// Any exception, including one caused by a null order, ends in a generic toast instead
			// of a crash.
			ToastUtil.showToast(context, "异常");
		}
	}
}
