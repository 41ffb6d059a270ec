/*
 * Checks the app store's update service for a newer build of this app and turns the answer into
 * dialogs. The constructor shows the loading dialog, onStart starts the check, and the update
 * library calls onResult back. onResult does not build any UI itself; it posts a message to
 * mHandler, which dismisses the loading dialog and then shows a forced-update, optional-update or
 * "already latest" dialog, or tells the caller to continue. noupdatetype decides what happens when
 * there is no update or the check fails, and every download is handed to MyUpdateLoad.
 */
package com.dranevo.taxi.client.UpdateChecker.qihoo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateLoad;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateLoad.UpdateType;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog.onClickLeftListener;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog.onClickRightListener;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog.onClickSingleListener;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;
import com.qihoo.appstore.updatelib.UpdateManager.CheckUpdateListener;

public class MyQihooUpdate implements CheckUpdateListener {
	private Activity context;
	private LoadingDialog loaddialog;
	private UpdateType noupdatetype;
	/**
	 * Called through MSG_NEWEST once the update flow is finished and the caller may go on; while
	 * it is null, MSG_NEWEST does nothing.
	 */
	public OnQihooUpdateListener mOnQihooUpdateListener=null;
	
	public interface OnQihooUpdateListener{
		public void onQihooUpdate();
	}

	public MyQihooUpdate(Activity context, LoadingDialog loaddialog,UpdateType noupdatetype) {
		this.context = context;
		this.loaddialog=loaddialog;
		this.noupdatetype=noupdatetype;
		// The loading dialog stays up until the check answers: onResult dismisses it, and so does
		// every handler message.
		if ((loaddialog != null) && !loaddialog.isShowing()) {
			loaddialog.show();
		}
	}
	
	public void setOnQihooUpdateListener(OnQihooUpdateListener l){
        mOnQihooUpdateListener=l;
    }

	/**
	 * Must be called after construction to start the check, with this object as the
	 * CheckUpdateListener. The debug flag also selects test mode: 1 when debugging, 0 otherwise.
	 */
	public void onStart(){
		UpdateManager.setDebug(LogUtils.isDebug);
		UpdateManager.setTestMode(LogUtils.isDebug ? 1 : 0);
		UpdateManager.checkUpdate(context, false, false,AppStarted.getAppPackageName(context), this);
	};
	
	/**
	 * Handler message codes: forced update, optional update, "already latest" dialog, and continue
	 * to the listener.
	 */
	public static final int MSG_DIALOG_FORCED=1;
	public static final int MSG_DIALOG_NOFORCED=2;
	public static final int MSG_NEWEST_DIALOG=3;
	public static final int MSG_NEWEST=4;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * messages posted from onResult build their dialogs on that thread.
	 */
	public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (loaddialog != null) {
                loaddialog.dismiss();
            }
            switch (msg.what) {
            case MSG_DIALOG_FORCED:
            	MyMsg mMyMsg=(MyMsg) msg.obj;
            	onShowForcedUpdate(mMyMsg.content,mMyMsg.url,mMyMsg.versition);
            	break;
            case MSG_DIALOG_NOFORCED:
            	MyMsg mMyMsg2=(MyMsg) msg.obj;
            	onShowNoForcedUpdate(mMyMsg2.content,mMyMsg2.url,mMyMsg2.versition);
            	break;
            case MSG_NEWEST_DIALOG:
            	// MSG_NEWEST_DIALOG is posted only for TYPE_SET; closing this dialog passes on to
            	// MSG_NEWEST.
            	final MyAlertDailog dialog2=new MyAlertDailog(context);
            	dialog2.setTitle(context.getString(R.string.mydailog_title));
        		dialog2.setContent(context.getString(R.string.mydailog_update_latest));
        		dialog2.setSingle(context.getString(R.string.mydailog_confirm));
        		dialog2.show();
        		dialog2.setOnClickSingleListener(new onClickSingleListener() {		
        			@Override
        			public void onClickSingle() {
        				dialog2.dismiss();
        				mHandler.sendEmptyMessage(MSG_NEWEST);
        			}
        		});
            	break;
            case MSG_NEWEST:
            	if (mOnQihooUpdateListener!=null) {
                	mOnQihooUpdateListener.onQihooUpdate();
    			}
            	break;
            }
            super.handleMessage(msg);
        };
    };

    /**
     * Holds the most recent result from the library and is overwritten on each successful check.
     */
    private AppInfo updateInfo;
	@Override
	public void onResult(boolean status, Bundle data) {
		// A failed check with TYPE_QIDONG skips straight to the listener without a message; every
		// other type only shows the no_network toast.
		if (!status) {
			if(noupdatetype==UpdateType.TYPE_QIDONG){
				mHandler.sendEmptyMessage(MSG_NEWEST);
			}
			else{
				ToastUtil.showToast(context, R.string.no_network);
			}
		} else {
			updateInfo = data.getParcelable("UpdateInfo");
			boolean isNew=updateInfo.isNewVersion;
			if(isNew){
	    		String change=updateInfo.updateComment;
		    	String url=updateInfo.downloadUrl;
		    	String versionName=updateInfo.versioName;
				MyMsg mMyMsg=new MyMsg();
			    mMyMsg.content=change;
			    mMyMsg.url=url;
			    mMyMsg.versition=versionName;
				// The update counts as forced only if the update comment contains the localized
				// forced_update text. A null comment always gives the optional dialog, which is
				// why onShowForcedUpdate can call content.equals.
				if(change!=null&&change.contains(context.getString(R.string.forced_update))){
			    	Message msg=new Message();
			    	msg.what=MSG_DIALOG_FORCED;
			    	msg.obj=mMyMsg;
		        	mHandler.sendMessage(msg);
			    }
			    else{
			    	Message msg=new Message();
			    	msg.what=MSG_DIALOG_NOFORCED;
			    	msg.obj=mMyMsg;
			    	mHandler.sendMessage(msg);
			    }
	    	}
			else{
				// No update with a type other than TYPE_QIDONG or TYPE_SET posts nothing, so only
				// the loading dialog is dismissed.
				if(noupdatetype==UpdateType.TYPE_QIDONG){
					mHandler.sendEmptyMessage(MSG_NEWEST);
				}
				else if(noupdatetype==UpdateType.TYPE_SET){
					mHandler.sendEmptyMessage(MSG_NEWEST_DIALOG);
				}
			}
		}
		// Dismissed here as well as in the handler, so the loading dialog closes even when no
		// message was posted.
		if (loaddialog != null) {
			loaddialog.dismiss();
		}
	}
	
	/**
	 * Carries the comment, download URL and version name from onResult to the handler in
	 * Message.obj.
	 */
	public class MyMsg{
	public String content;
	public String url;
	public String versition;
	}
	/**
	 * Has a single button and no cancel button, so the only way out is to download with Forced set
	 * to true. The listener is not notified on this path.
	 */
	public void onShowForcedUpdate(String content,final String url,final String versiton) {
		final MyAlertDailog dialog=new MyAlertDailog(context);
		dialog.setTitle(context.getResources().getString(R.string.mydailog_update_content));
		dialog.setContent2(content.equals("") ? "" : content);
		dialog.setSingle(context.getResources().getString(R.string.mydailog_confirm_update));
		dialog.show();
		dialog.setOnClickSingleListener(new onClickSingleListener() {		
			@Override
			public void onClickSingle() {
				dialog.dismiss();
				downloadApk(true,url,versiton);
			}
		});
	}
	
	/**
	 * The left button cancels and continues through MSG_NEWEST. The right button starts a
	 * non-forced download and then posts MSG_NEWEST only if a listener is set.
	 */
	public void onShowNoForcedUpdate(String content,final String url,final String versiton) { 
		final MyAlertDailog dialog=new MyAlertDailog(context);
		dialog.setTitle(context.getResources().getString(R.string.mydailog_update_content));
		dialog.setContent2(content == null || content.equals("") ? "" : content);
		dialog.setLeftButtonText(context.getResources().getString(R.string.mydailog_cancel_update));
		dialog.setRightButtonText(context.getResources().getString(R.string.mydailog_confirm_update));
		if(dialog!=null&&!dialog.isShowing()){
			dialog.show();
		}
		dialog.setOnClickLeftListener(new onClickLeftListener() {	
			@Override
			public void onClickLeft() {
				dialog.dismiss();
				mHandler.sendEmptyMessage(MSG_NEWEST);
			}
		});
		dialog.setOnClickRightListener(new onClickRightListener() {	
			@Override
			public void onClickRight() {
				dialog.dismiss();
				downloadApk(false,url,versiton);
				if (mOnQihooUpdateListener!=null) {
                	mHandler.sendEmptyMessage(MSG_NEWEST);
    			}
			}
		});  
	}
	
	/**
	 * Creates a new MyUpdateLoad for each download and passes noupdatetype along with the forced
	 * flag.
	 */
	public void downloadApk(boolean Forced,String url,String versiton){
		MyUpdateLoad mMyUpdateLoad=new MyUpdateLoad();
		mMyUpdateLoad.downloadApk(context, Forced, noupdatetype, url, versiton);
	}
	
}
