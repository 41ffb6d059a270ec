/*
 * Shows and edits the passenger's profile: nickname, phone, sex, recommend code and head photo. On
 * start it fills the form from cached values, then fetches the recommend code, and after that the
 * user info. The user info also sets oldname and oldsex as the baseline for detecting changes.
 * Saving sends the name and sex only when one of them differs from that baseline, then stores them
 * locally and returns the name to the caller. Photo picking and cropping come back through
 * onActivityResult as request codes 0, 1 and 2. A TextWatcher strips spaces from the nickname as
 * it is typed.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Info;
import com.dranevo.api.sdk.model.passanger.Return.RecommendCode;
import com.dranevo.api.sdk.model.passanger.Return.User;
import com.dranevo.api.sdk.model.passanger.UserBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.GetUserNet;
import com.dranevo.api.sdk.net.passeger.conn.RecommendCodeNet;
import com.dranevo.api.sdk.net.passeger.conn.SetUserNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.emoji.MyConvertToMsg;
import com.dranevo.taxi.client.widget.CircleHead.CircleImageView;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.widget.pop.UploadPhotosPopView;
import com.dranevo.taxi.client.xinjiang.R;

public class PersonalDataActivity extends BaseBBXActivity  implements View.OnClickListener, UploadPhotosPopView.OnPhotosPoPViewStateListener,TextWatcher{
	@InjectView(R.id.et_name)
	MaxByteLengthEditText et_name;
	@InjectView(R.id.tv_code)
	TextView tv_code;
	@InjectView(R.id.pop_background)
	View pop_background;
	@InjectView(R.id.iv_delete)
	ImageView iv_delete;
	@InjectView(R.id.layout_name)
	RelativeLayout layout_name;
	@InjectView(R.id.rb_man)
	RadioButton rb_man;
	@InjectView(R.id.headlayout)
	RelativeLayout headlayout;
	@InjectView(R.id.rb_girl)
	RadioButton rb_girl;
	@InjectView(R.id.head)
	CircleImageView head;
	@InjectView(R.id.tv_phone)
	TextView tv_phone;
	@InjectView(R.id.layout_code)
	LinearLayout layout_code;
	//上传照片弹出
	private UploadPhotosPopView mUploadPhotosPopView;

	/**
	 * Each task is kept in a field so onDestroy can cancel it if it is still running.
	 */
	public RecommendCodeTask mRecommendCodeTask;

	private UserTask mUserTask;
	public getUserTask mgetUserTask;

	private MainAttribute main;

	/**
	 * Sex codes sent to the server and stored in preferences: "1" for the man button, "2" for the
	 * girl button.
	 */
	public String sex_man = "1";
	public String sex_girl = "2";
	/**
	 * Name and sex as last returned by getUserTask; they stay null until that request succeeds.
	 */
	String  oldname;
	String oldsex;
	/**
	 * Caret position used by afterTextChanged when it rewrites the text.
	 */
	int index=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.personaldata);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		setTitle(true,getString(R.string.title_personal_data),-1,getString(R.string.title_right_save));
		mUploadPhotosPopView=new UploadPhotosPopView(PersonalDataActivity.this);
		mUploadPhotosPopView.setOnPhotosPoPViewStateListener(PersonalDataActivity.this);
		iv_delete.setOnClickListener(this);
		et_name.addTextChangedListener(this);
		// The dialog shown here is closed only when the recommend-code or user-info chain ends,
		// through a failure or getUserTask's result.
		if (loaddialog!=null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
		// Starts the request chain: RecommendCodeTask.onSuccess goes on to call getInfo.
		getRecommendCode();
		// Fills the form at once from the cached values; getUserTask calls it again when fresh
		// data arrives.
		setView();
	}

	@Override
	protected void initData() {
		
	}

	public void setView()	{
		// An empty cached name leaves the field untouched.
		if(!mApplication.user_name.equals(""))	{
			et_name.setText(mApplication.user_name);
			et_name.setSelection(et_name.getText().length());
		}
		tv_phone.setText(FormatUtil.onFormatTelephone(mApplication.user_phone));
		// Defaults to sex_man when nothing is stored. A stored value other than "1" or "2" matches
		// neither branch and leaves both buttons as they are.
		String user_sex=SharedPreUtil.getStringValue(PersonalDataActivity.this, SharedPreEncryptUtil.user_sex,sex_man);
		if(user_sex.equals(sex_man))	{
			rb_man.setChecked(true);
			rb_girl.setChecked(false);
		}else if(user_sex.equals(sex_girl))	{
			rb_man.setChecked(false);
			rb_girl.setChecked(true);
		}
		tv_code.setText(SharedPreUtil.getStringValue(PersonalDataActivity.this, SharedPreEncryptUtil.user_code,""));

	}

	@Override
	protected void desotryItems() {
		
	}

	/**
	 * 获取推荐码
	 */
	public void  getRecommendCode()	{
		BaseRequest mBaseRequest=new BaseRequest(context);
		mBaseRequest.uid=mApplication.getUid();
		mBaseRequest.access_token=mApplication.getToken();
		mRecommendCodeTask=new RecommendCodeTask(context,mBaseRequest);
		mRecommendCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void getInfo(){
		UserBuild mUserBuild = new UserBuild(context);
		mUserBuild.uid = mApplication.getUid();
		mUserBuild.access_token = mApplication.getToken();
		mgetUserTask = new getUserTask(context,mUserBuild);
		mgetUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * If getUserTask never succeeded, oldname is null, the equals check fails, and the request is
	 * always sent.
	 */
	public void setInfo()	{
		//判断资料是否有修改
		if(et_name.getText().toString().equals(oldname)){
			// Any state other than man checked counts as sex_girl. So with neither button checked,
			// the sex compared and sent is "2".
			if((rb_man.isChecked()? sex_man:sex_girl).equals(oldsex)){
				finish();
				return;
			}
		}

		if(loaddialog!=null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
		UserBuild mUserBuild=new UserBuild(context);
		mUserBuild.uid=mApplication.getUid();
		mUserBuild.access_token=mApplication.getToken();
		Info info=new Info();
		// Only the name, after parseEmoji, and the sex go into Info. The phone is not sent from
		// this screen.
		info.user_name = new MyConvertToMsg().parseEmoji(context,et_name.getText().toString());
		info.sex=rb_man.isChecked()? sex_man:sex_girl;
		mUserBuild.info=info;
		mUserTask = new UserTask(context, mUserBuild);
		mUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onfinish() {
		Intent i = new Intent();
		i.putExtra("name", et_name.getText().toString());
		// Hands the edited name back to the opening activity with result code 1111 under the key
		// "name".
		setResult(1111, i);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete:
			et_name.setText("");
			break;
		case R.id.headlayout:
			mUploadPhotosPopView.onShow(v);
			break;
		case R.id.layout_name:
			break;
		case R.id.tv_right:
			// Both checks are needed: the second catches names made only of spaces, though
			// afterTextChanged normally removes spaces already.
			if(et_name.getText().toString().equals("") || et_name.getText().toString().replaceAll(" ","").equals("")){
				ToastUtil.showToast(context, R.string.name_no_empty);
				break;
			}
			setInfo();
			break;
		default:
				super.onClick(v);
				break;
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo popup is closed before any result is handled, whatever the request code.
		mUploadPhotosPopView.onDismiss();
		getContentResolver();
		switch (requestCode) 
		{
		// Request 0 crops the shared temp file. Request 1 crops the URI returned in the intent.
		// Both start the crop as request 2.
		case 0:
			if(resultCode==RESULT_OK)
				mUploadPhotosPopView.cropImageUri(Uri.fromFile(UploadPhotosPopView.sdcardTempFile), 2);
			break;
		case 1:
			if(resultCode==RESULT_OK && data!=null){
				Uri originalUri = data.getData();    //获得图片的uri
				mUploadPhotosPopView.cropImageUri(originalUri, 2);
			}
			break;
		case 2:
			// The cropped image is read from the temp file's path with "tmp" appended. It is
			// decoded even on a cancelled result, but shown only when the result is OK and
			// decoding gave a bitmap.
			Bitmap bm=BitmapFactory.decodeFile(UploadPhotosPopView.sdcardTempFile.getAbsolutePath()+"tmp");
			if(resultCode==RESULT_OK && bm!=null)
				head.setImageBitmap(bm);
			break;
		// Request 17 puts the nickname from the "user_name" extra into the field, with the caret
		// at its end.
		case 17:	//修改昵称
			if(data!=null){
				et_name.setText(data.getStringExtra("user_name"));
				et_name.setSelection(et_name.getText().length());;
			}
			break;
		}
	}

	@Override
	public void onPhotosPopViewState(boolean isOpen) {
		// Shows or hides the dim layer behind the photo popup in step with its open state.
		if(isOpen){
			pop_background.setVisibility(View.VISIBLE);
		}else{
			pop_background.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取推荐码
	 */
	private class  RecommendCodeTask extends BaseAsyncTask    {
		BaseRequest mBaseRequest;

		public RecommendCodeTask(Activity context,BaseRequest mBaseRequest) {
			super(context, false);
			this.mBaseRequest=mBaseRequest;
		}

		@Override
		public void onSuccess(int status, Object object) {
			// A null result shows the network toast, but getInfo still runs, so the user info is
			// fetched either way.
			if(object!=null)	{
				RecommendCode mRecommendCode =(RecommendCode)object;
				if(null != mRecommendCode.getDetail() && null != mRecommendCode.getDetail().getRecommend_code()){
					tv_code.setText(mRecommendCode.getDetail().getRecommend_code());
					SharedPreUtil.putStringValue(PersonalDataActivity.this, SharedPreEncryptUtil.user_code,tv_code.getText().toString());
				}
			}else	{
				ToastUtil.showToast(context, PersonalDataActivity.this.getResources().getString(R.string.no_network));
			}
			getInfo();
		}

		@Override
		public void onFailed(int status, String msg) {
			// On failure getInfo is not called, so oldname and oldsex stay null and the loading
			// dialog is closed here.
			if(loaddialog!=null)
				loaddialog.onDismiss();
			ToastUtil.showToast(context, R.string.no_network);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Builds the JSON body from the uid and token request and returns a RecommendCodeNet
			// built from it.
			String json=new JsonBuild().setModel(mBaseRequest).getJson();
			return new RecommendCodeNet(context,json);
		}
	}
	
	private class UserTask extends BaseAsyncTask{
		private UserBuild mUserBuild;
		private UserBuild user;

		public UserTask(Activity context,UserBuild mUserBuild) {
			super(context,false);
			this.mUserBuild = mUserBuild;
		}

		@Override
		public void onSuccess(int status, Object object) {
			if(loaddialog!=null)
			   loaddialog.dismiss();
			if(object != null){
				ToastUtil.showToast(context, getString(R.string.submit_success));
				SharedPreUtil.putStringValue(PersonalDataActivity.this, SharedPreEncryptUtil.user_name,et_name.getText().toString());
				SharedPreUtil.putStringValue(PersonalDataActivity.this, SharedPreEncryptUtil.user_sex,rb_man.isChecked()? sex_man:sex_girl);
				main = MainAttribute.getInstance();

				// Must run before mApplication.user_name is overwritten. MainAttribute's name is
				// replaced only while it still equals the previous user name.
				if (mApplication.user_name.equals(main.getName())){
					main.setName(et_name.getText().toString());
				}
				mApplication.user_name = et_name.getText().toString();
				// Leaves through onfinish, so a successful save returns the new name with result
				// 1111.
				onfinish();
			}else{
				// A null result counts as a failed save; the screen stays open for another try.
				ToastUtil.showToast(context, getString(R.string.submit_fail));
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			ToastUtil.showToast(context, getResources().getString(R.string.no_network));
			if(loaddialog!=null)
			loaddialog.onDismiss();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			String json = new JsonBuild().setModel(mUserBuild).getJson();
			return new SetUserNet(context, json);
		}

	}

	private class getUserTask extends BaseAsyncTask{
		private UserBuild mUserBuild;
		private UserBuild user;

		public getUserTask(Activity context,UserBuild mUserBuild) {
			super(context,false);
			this.mUserBuild = mUserBuild;
		}

		@Override
		public void onSuccess(int status, Object object) {
			if(object != null){
				User user=(User)object;
				Info info=user.info;
				// The server values replace the app's cached name, phone and sex and become the
				// new change baseline.
				mApplication.user_name = info.user_name;
				mApplication.user_phone = info.phone;
				mApplication.user_sex = info.sex;
				oldname=info.user_name;
				oldsex=info.sex;

				SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.user_name,mApplication.user_name);
				SharedPreUtil.putStringValue(context,SharedPreEncryptUtil.user_sex,mApplication.user_sex);
				// main is assigned only in UserTask.onSuccess, so it is non-null here only after a
				// save has succeeded.
				if(main != null){
					main.setName(mApplication.user_name);
					main.setTel(mApplication.user_phone);
				}

				setView();
			}
			if(loaddialog!=null)
				loaddialog.onDismiss();

		}

		@Override
		public void onFailed(int status, String msg) {
			if(loaddialog!=null)
				loaddialog.onDismiss();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			String json = new JsonBuild().setModel(mUserBuild).getJson();
			return new GetUserNet(context, json);
		}

	}

	@Override
	protected void onDestroy() {
		// Unfinished tasks are cancelled with interruption, so their callbacks do not touch this
		// activity's views after it is destroyed.
		if(mUserTask!=null&&mUserTask.getStatus()!= AsyncTask.Status.FINISHED)
			mUserTask.cancel(true);
		if(mRecommendCodeTask!=null && mRecommendCodeTask.getStatus()!= AsyncTask.Status.FINISHED)
				mRecommendCodeTask.cancel(true);
		if(mgetUserTask!=null&&mgetUserTask.getStatus()!= AsyncTask.Status.FINISHED)
			mgetUserTask.cancel(true);
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		//昵称和删除按钮

		if (!editable.toString().isEmpty()){
			iv_delete.setVisibility(View.VISIBLE);
		}else{
			iv_delete.setVisibility(View.GONE);
		}
		if(editable.toString().contains(" ")){
			// The watcher is detached because the setText below would call afterTextChanged again
			// on the rewritten text.
			et_name.removeTextChangedListener(this);
			index=et_name.getSelectionStart();
			String text=editable.toString();
			// getSelectionStart can be -1 or past the end, so it is clamped to 0..length before
			// the prefix is taken. Then only spaces before the caret are counted: for " a b" with
			// the caret at 4, the prefix "ab" gives 2.
			index=text.substring(0, Math.max(0, Math.min(index, text.length()))).replaceAll(" ","").length();
			et_name.setText(text.replaceAll(" ",""));
			// The caret steps back one for each space removed before it. Typing a space after "ab"
			// leaves the caret at 3, so the text becomes "ab" with the caret at 2.
			et_name.setSelection(index);
			// The watcher is attached again only after the text and caret are final, so the next
			// edit is still filtered.
			et_name.addTextChangedListener(this);
		}
	}

}
