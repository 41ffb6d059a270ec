/*
 * Opens the screen for an order according to its status code. Every branch except status 200 uses
 * startActivityForResult with the caller's requestCode, so the caller receives a result when that
 * screen closes.
 */
package com.dranevo.taxi.client.Util;

import android.app.Activity;
import android.content.Intent;

import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderDelete;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;

public class StartOrderUtils {
	public static void onStartOrder(Activity context,int order_status,String order_id,int requestCode){
		Intent intent;
		// The order of the branches matters. Status 10 reaches the second branch only because this
		// test is order_status < 10. For example, 5 opens StartServiceActivity with type 1, and 10
		// opens the evaluation screen with "finish_all".
		if(order_status < 10 || order_status == 21 || order_status == 24){
			intent = new Intent(context, StartServiceActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("order_id", order_id);
			context.startActivityForResult(intent, requestCode);
		}else if(order_status == 100 || order_status == 10){
			intent = new Intent(context, OrderEvaluationActivity2.class);
			intent.putExtra("order_id_finish", order_id);
			intent.putExtra("finish_type", "finish_all");
			context.startActivityForResult(intent, requestCode);
		}else if(order_status == 20 || order_status == 23){
			intent = new Intent(context, OrderCancelReason.class);
			intent.putExtra("order_id", order_id);
			context.startActivityForResult(intent, requestCode);
		}else if(order_status == 200){
			intent = new Intent(context, OrderDelete.class);
			context.startActivity(intent);
		}else{
			intent = new Intent(context, OrderEvaluationActivity2.class);
			intent.putExtra("order_id_finish", order_id);
			context.startActivityForResult(intent, requestCode);
		}
	}
}
