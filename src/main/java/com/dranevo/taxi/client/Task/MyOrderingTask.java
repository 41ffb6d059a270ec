/*
 * Fetches the passenger's in-progress orders in the background and reports them to listeners,
 * using the isload flag to keep two fetches from running at once. The parameterless getInstance
 * keeps one instance and fetches again on it, while the four-argument overload always replaces
 * that instance. A non-empty result is written through MyOrderingDB, which is also given mHandler.
 * Message 2000 on that handler notifies listeners, fires the one-shot message listener and
 * publishes any matches that IsSnQiangDan finds. An empty result or a failure notifies the same
 * listeners with null directly.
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
import com.dranevo.api.sdk.net.passeger.conn.MyOrderNet_Unfini;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Util.IsSnQiangDan;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 未完成Task
 */
public class MyOrderingTask{
	private Context context;
	public static MyOrderingTask instance;
    public MyOrderTask_Unfini mMyOrderTask_Unfini;
    
  //回调
    static ArrayList<OnOrderingFinishListener> mOnOrderingFinishListener = new ArrayList<OnOrderingFinishListener>();
    /**
     * A single slot that is set back to null after each delivery, so a message listener gets
     * exactly one result and must be set again for the next fetch.
     */
    static OnOrderingFinishToMessageListener mOnOrderingFinishToMessageListener;
	public static void setOnOrderingFinishListener(OnOrderingFinishListener mListener) {
		if(!mOnOrderingFinishListener.contains(mListener))
			mOnOrderingFinishListener.add(mListener);
	}
	public static void removeOnOrderingFinishListener(OnOrderingFinishListener mListener) {
		mOnOrderingFinishListener.remove(mListener);
	}
    public interface OnOrderingFinishListener {
        public void onOrderingFinish(ArrayList<MyOrderList> list);
    }
    public static void setOnOrderingFinishToMessageListener(OnOrderingFinishToMessageListener mListener) {
        mOnOrderingFinishToMessageListener = mListener;
    }
    public interface OnOrderingFinishToMessageListener {
    	public void onOrderingFinishToMessage(ArrayList<MyOrderList> list, int type, String jmsg_data, JSONObject data);
    }
    
	/**
	 * Always replaces the shared instance with a new task, which fetches at once using these
	 * message values.
	 */
	public static MyOrderingTask getInstance(Context context, int type, String jmsg_data, JSONObject data) {
		instance = new MyOrderingTask(context, type, jmsg_data, data);
        return instance;
    }

	public static MyOrderingTask getInstance(Context context) {
		// The first call creates the instance and fetches; later calls reuse it and only fetch
		// again, and isload turns that into a no-op while a fetch is still running.
		if(instance==null){
			instance = new MyOrderingTask(context);
		}else{
			instance.getMyOrdering();
		}
        return instance;
    }
	private ArrayList<MyOrderList> list;
	/**
	 * True from when a fetch is started until onSuccess or onFailed runs.
	 */
	private boolean isload = false;
	
    /**
     * 获取当前进行中订单 
     */
    public void getMyOrdering() {
    	// The DB helper is recreated on every call; this also covers the one-argument constructor,
    	// which does not set it beforehand.
    	db_myordering = new MyOrderingDB();
    	// While a fetch is pending, a second call returns without starting another request.
    	if(!isload){
    		list = null;
    		MyOrder myOrder;
    		Token token = SharedPreEncryptUtil.getStringEncryptValue(context, SharedPreEncryptUtil.TokenAndUid, "");
    		if(token!=null && token.getUid()!=null && token.getAccess_token()!=null && !token.getUid().equals("") && !token.getAccess_token().equals("")){
    			myOrder = new MyOrder(context);
    			myOrder.uid = token.getUid();
    			myOrder.access_token = token.getAccess_token();
    			myOrder.start_id = 0;
    			// The number of orders comes from MyOrderActivity.num_ing, and the request starts
    			// at id 0 in direction 0.
    			myOrder.count = MyOrderActivity.num_ing;
    			myOrder.direction = 0;
    			mMyOrderTask_Unfini = new MyOrderTask_Unfini(context, myOrder);
    			// The flag is set before execution, so a call that arrives before doInBackground
    			// begins is still blocked; with an invalid token it stays false, and the next call
    			// tries again.
    			isload = true;
    			mMyOrderTask_Unfini.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    		}
    	}
    }


    /**
     * Message values are stored before getMyOrdering runs, so they are ready when message 2000 is
     * handled.
     */
    public MyOrderingTask(Context context, int type, String jmsg_data, JSONObject data) {
        this.context = context;
        db_myordering = new MyOrderingDB();
        this.jmsg_data = jmsg_data;
        this.data = data;
        this.type = type;
        getMyOrdering();
    }
    
    public MyOrderingTask(Context context) {
        this.context = context;
        getMyOrdering();
    }


    private MyOrderingDB db_myordering;
    int type;
    String jmsg_data;
    JSONObject data;
    /**
     * Handles only message 2000; list is the value onSuccess set just before the DB write.
     */
    Handler mHandler = new Handler() {        
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                	if (!mOnOrderingFinishListener.isEmpty()){
                		for(int i = 0; i<mOnOrderingFinishListener.size(); i++){
                			mOnOrderingFinishListener.get(i).onOrderingFinish(list);
                		}
                	}
                    if (mOnOrderingFinishToMessageListener != null) {
                        mOnOrderingFinishToMessageListener.onOrderingFinishToMessage(list, type, jmsg_data, data);
                        // Clearing the listener after delivery makes it one-shot.
                        mOnOrderingFinishToMessageListener = null;
                    }

                    //包含抢单订单时发布通知
                    if (IsSnQiangDan.isIncludeSnQiangDan(list)!=null) {
                        Publisher.getInstance().publish(200000,IsSnQiangDan.isIncludeSnQiangDan(list));
                    }
                    break;
            }
        }
    };

    private class MyOrderTask_Unfini extends BaseAsyncTask {
        private MyOrder myOrder;
        public MyOrderTask_Unfini(Context context, MyOrder myOrder) {
            super(context, false, 0);
            this.myOrder = myOrder;
        }
        @Override
        protected Object doInBackground(Object... params) {
        	// Sets the flag again on the background thread, repeating what getMyOrdering already
        	// did.
        	isload = true;
        	String json = new JsonBuild().setModel(myOrder).getJson();
            return new MyOrderNet_Unfini(context, json);
        }
        
        @Override
        public void onSuccess(int status, Object object) {
        	// The flag is cleared first on both outcomes, so a new fetch can start even if a
        	// listener later throws.
        	isload = false;
            // A null result object clears the flag but notifies no one.
            if (object != null) {
                MyOrders myOrders = (MyOrders)object;
                if(myOrders.getList()!=null && !myOrders.getList().isEmpty()){
                	list = myOrders.getList();
                	// On success, listeners are reached only through message 2000 on mHandler;
                	// this class never sends that message itself and passes the handler to the DB
                	// writer here.
                	db_myordering.onWriteDB_ing(myOrders.getList(), mHandler);
                }else{
                	if (!mOnOrderingFinishListener.isEmpty()){
                		for(int i = 0; i<mOnOrderingFinishListener.size(); i++){
                			mOnOrderingFinishListener.get(i).onOrderingFinish(null);
                		}
                	}
                	if (mOnOrderingFinishToMessageListener != null) {
                        // Empty and failed results always pass type 0 and null message data, not
                        // the values given to the constructor.
                        mOnOrderingFinishToMessageListener.onOrderingFinishToMessage(null, 0, null, null);
                        mOnOrderingFinishToMessageListener = null;
                    }
                	// The stored in-progress orders are deleted after the listeners are notified,
                	// so the local copy matches the empty result.
                	db_myordering.onDelete();
                }
            }
        }

        @Override
        public void onFailed(int status, String msg) {
        	isload = false;
        	if (!mOnOrderingFinishListener.isEmpty()){
        		for(int i = 0; i<mOnOrderingFinishListener.size(); i++){
        			mOnOrderingFinishListener.get(i).onOrderingFinish(null);
        		}
        	}
        	if (mOnOrderingFinishToMessageListener != null) {
                mOnOrderingFinishToMessageListener.onOrderingFinishToMessage(null, 0, null, null);
                mOnOrderingFinishToMessageListener = null;
            }
        }
    }
    
}
