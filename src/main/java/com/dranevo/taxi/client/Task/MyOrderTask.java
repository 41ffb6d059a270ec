/*
 * Fetches the signed-in passenger's finished orders in the background, stores them in MyOrderDB
 * and reports them to listeners. Every getInstance call and every constructor starts the fetch at
 * once through getMyOrder. getMyOrder reads the saved token and runs MyOrderTask_All on the thread
 * pool only if both uid and token are non-empty. A non-empty result is saved, and then message
 * 1000 on mHandler notifies every registered listener and the single message listener. An empty
 * result or a failure notifies the same listeners with null instead, and an empty result also
 * deletes the stored orders.
 */
package com.dranevo.taxi.client.Task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dranevo.api.sdk.model.passanger.MyOrder;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrders;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.MyOrderNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 已完成Task
 * 
 */
public class MyOrderTask{
	private Context context;
	/**
	 * Holds the task built by the latest getInstance call; each call replaces it with a new task
	 * rather than reusing the old one.
	 */
	public static MyOrderTask instance;
	
	//回调
    static ArrayList<OnOrderFinishListener> mOnOrderFinishListener = new ArrayList<OnOrderFinishListener>();
    /**
     * Only one message listener is held; setting a new one replaces the old one, and it is not
     * cleared after it is called.
     */
    static OnOrderFinishToMessageListener mOnOrderFinishToMessageListener;
	/**
	 * The listener list is static, so all instances share it; the contains check means registering
	 * the same object twice still gives one callback per result.
	 */
	public static void setOnOrderFinishListener(OnOrderFinishListener mListener) {
		if(!mOnOrderFinishListener.contains(mListener))
			mOnOrderFinishListener.add(mListener);
	}
	public static void removeOnOrderFinishListener(OnOrderFinishListener mListener) {
		mOnOrderFinishListener.remove(mListener);
	}
    public interface OnOrderFinishListener {
        public void onOrderFinish(ArrayList<MyOrderList> list);
    }
    public static void setOnOrderFinishToMessageListener(OnOrderFinishToMessageListener mListener) {
        mOnOrderFinishToMessageListener = mListener;
    }
    public interface OnOrderFinishToMessageListener {
        public void onOrderFinishToMessage(ArrayList<MyOrderList> list, int type, String jmsg_data, JSONObject data);
    }
    
    /**
     * Each overload builds a new task, and its constructor fetches at once; num_all becomes the
     * number of orders the request asks for.
     */
    public static MyOrderTask getInstance(Context context,int num_all) {
    	instance = new MyOrderTask(context,num_all);
        return instance;
    }
    
    public static MyOrderTask getInstance(Context context, int num_all, int online_type, String jmsg_data, JSONObject data) {
        instance = new MyOrderTask(context, num_all, online_type, jmsg_data, data);
        return instance;
    }
	public static MyOrderTask getInstance(Context context) {
    	instance = new MyOrderTask(context);
        return instance;
    }

	private ArrayList<MyOrderList> list;
    /**
     * Handles only message 1000. It passes the list saved by onSuccess to each listener, and to
     * the message listener along with online_type, jmsg_data and data, which stay 0 and null
     * unless the five-argument constructor set them.
     */
    Handler mHandler = new Handler() {        
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                	if (!mOnOrderFinishListener.isEmpty()){
                		for(int i=0; i<mOnOrderFinishListener.size(); i++){
                			mOnOrderFinishListener.get(i).onOrderFinish(list);
                		}
                	}
                    if (mOnOrderFinishToMessageListener != null) {
                        mOnOrderFinishToMessageListener.onOrderFinishToMessage(list, online_type, jmsg_data, data);
                    }
                    break;
            }
        }
    };
	
	/**
	 * The extra values are stored before getMyOrder runs, so they are in place when the result is
	 * dispatched.
	 */
	public MyOrderTask(Context context, int num_all, int online_type, String jmsg_data, JSONObject data) {
        this.context = context;
        db_myorder = new MyOrderDB();
        this.jmsg_data = jmsg_data;
        this.data = data;
        this.online_type = online_type;
        getMyOrder(num_all);
    }

	private MyOrderDB db_myorder;
	int online_type; 
	String jmsg_data;
	JSONObject data;

    public MyOrderTask(Context context,int num_all) {
        this.context = context;
        db_myorder = new MyOrderDB();
        getMyOrder(num_all);
    }

    public MyOrderTask(Context context) {
    	this.context = context;
    	db_myorder = new MyOrderDB();
    	// Without a count argument, the number of orders comes from MyOrderActivity.num_all.
    	getMyOrder(MyOrderActivity.num_all);
    }

	int type;
    /**
     * 获取我的订单列表
     */
    public void getMyOrder(int num_all) {
    	list = null;
        MyOrder myOrder;
        Token token = SharedPreEncryptUtil.getStringEncryptValue(context, SharedPreEncryptUtil.TokenAndUid, "");
        // If the token is missing, or uid or access token is null or empty, no request starts and
        // no listener is called at all.
        if(token!= null && token.getUid()!=null && token.getAccess_token()!=null && !token.getUid().equals("") && !token.getAccess_token().equals("")){
            myOrder = new MyOrder(context);
            myOrder.uid = token.getUid();
            myOrder.access_token = token.getAccess_token();
            // The request starts at id 0 in direction 0 and asks for num_all orders; for example,
            // num_all 20 asks for the first 20.
            myOrder.start_id = 0;
            myOrder.count = num_all;
            myOrder.direction = 0;
            mMyOrderTask_All = new MyOrderTask_All(context, myOrder);
            // The task runs on the shared thread pool executor, so it can overlap with other
            // AsyncTasks instead of waiting behind them.
            mMyOrderTask_All.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    private class MyOrderTask_All extends BaseAsyncTask {
        private MyOrder myOrder;

        public MyOrderTask_All(Context context, MyOrder myOrder) {
            super(context, false, 0);
            this.myOrder = myOrder;
        }

        @Override
        protected Object doInBackground(Object... params) {
        	// Serializes the MyOrder model to JSON and returns the MyOrderNet built from it as
        	// this task's result.
        	String json = new JsonBuild().setModel(myOrder).getJson();
            return new MyOrderNet(context, json);
        }

        @Override
        public void onSuccess(int status, Object object) {
            // A null result object produces no callback of any kind.
            if (object != null) {
                MyOrders myOrders = (MyOrders)object;
                // Only a non-null, non-empty list is stored and sent out through message 1000.
                if(myOrders.getList()!=null && !myOrders.getList().isEmpty()){
                	list = myOrders.getList();
                	db_myorder.onWriteDB(myOrders.getList(), true, null);
                	mHandler.sendEmptyMessage(1000);
                }else{
                	// A null or empty list notifies the listeners directly with null, and the
                	// stored orders are then deleted so the local copy matches the empty result.
                	if (!mOnOrderFinishListener.isEmpty()){
                		for(int i=0; i<mOnOrderFinishListener.size(); i++){
                			mOnOrderFinishListener.get(i).onOrderFinish(null);
                		}
                	}
                	if (mOnOrderFinishToMessageListener != null) {
                        mOnOrderFinishToMessageListener.onOrderFinishToMessage(null, online_type, null, null);
                    }
                	db_myorder.onDelete();
                }
            }
        }

        @Override
        public void onFailed(int status, String msg) {
        	// A failure notifies the listeners with null but leaves the stored orders in place.
        	if (!mOnOrderFinishListener.isEmpty()){
        		for(int i=0; i<mOnOrderFinishListener.size(); i++){
        			mOnOrderFinishListener.get(i).onOrderFinish(null);
        		}
        	}
        	if (mOnOrderFinishToMessageListener != null) {
                mOnOrderFinishToMessageListener.onOrderFinishToMessage(null, online_type, null, null);
            }
        }
    }
    
    /**
     * Points to the fetch task most recently started; each getMyOrder call with a valid token
     * replaces it.
     */
    public MyOrderTask_All mMyOrderTask_All;
    
}
