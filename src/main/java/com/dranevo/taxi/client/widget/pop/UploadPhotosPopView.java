/*
 * Shows a bottom popup offering to take a photo, pick one from the gallery, or close, and starts
 * the matching activity for result on the hosting Activity. The camera uses request code 0 and
 * writes to a shared temp file; the gallery uses request code 1. Registered listeners get true
 * when onShow opens the popup and false on every dismissal, including outside touches. The host
 * handles the results itself and may call cropImageUri to start a square crop, while static
 * helpers read a stream into bytes and decode bytes to a Bitmap.
 */
package com.dranevo.taxi.client.widget.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.dranevo.taxi.client.xinjiang.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;

public class UploadPhotosPopView implements OnClickListener {

	/**
	 * Each instance uses the Activity passed to its own constructor.
	 */
	private Activity context;
	private LayoutInflater inflater = null;

	/**
	 * Static path under the external storage root, computed once when the class loads and shared
	 * by all instances.
	 */
	public static String sdcardTemp = Environment.getExternalStorageDirectory()
			.getPath() + "/bangbangxing";
	/**
	 * Fixed file that the camera writes into and from which the crop output name is derived.
	 */
	public static File sdcardTempFile = new File(sdcardTemp, "tupian.tmp");

	private int crop = 180;

	/**
	 * True when external storage reported MEDIA_MOUNTED at construction.
	 */
	public boolean sdCardExist = false;

	public PopupWindow mPopupWindow;

	/**
	 * Listeners are called in registration order; a listener added twice is called twice.
	 */
	public ArrayList<OnPhotosPoPViewStateListener> mOnPhotosPoPViewStateListenerlist = new ArrayList<OnPhotosPoPViewStateListener>();

	public UploadPhotosPopView(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());

		initPopView();

	}

	/**
	 * Listeners hear true before the popup actually appears.
	 */
	public void onShow(View v) {
		if (!mOnPhotosPoPViewStateListenerlist.isEmpty()) {
			for (int i = 0; i < mOnPhotosPoPViewStateListenerlist.size(); i++) {
				mOnPhotosPoPViewStateListenerlist.get(i).onPhotosPopViewState(
						true);
			}
		}
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void onDismiss() {
		mPopupWindow.dismiss();
	}

	public void initPopView() {
		View popview = inflater.inflate(R.layout.uploadphotospopview, null);
		mPopupWindow = new PopupWindow(popview,
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setContentView(popview);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		((Button) popview.findViewById(R.id.photograph))
				.setOnClickListener(this);
		((Button) popview.findViewById(R.id.picture)).setOnClickListener(this);
		((Button) popview.findViewById(R.id.close)).setOnClickListener(this);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (!mOnPhotosPoPViewStateListenerlist.isEmpty()) {
					for (int i = 0; i < mOnPhotosPoPViewStateListenerlist
							.size(); i++) {
						mOnPhotosPoPViewStateListenerlist.get(i)
								.onPhotosPopViewState(false);
					}
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photograph:
			// EXTRA_OUTPUT makes the camera save its full image to sdcardTempFile rather than
			// return a thumbnail.
			Uri uri = Uri.fromFile(sdcardTempFile);
			Intent newIntent = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			((Activity) context).startActivityForResult(newIntent, 0);
			break;
		case R.id.picture:
			Intent intent2 = new Intent(Intent.ACTION_PICK);
			// Picks from the external media store, with any image type.
			intent2.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			((Activity) context).startActivityForResult(intent2, 1);
			break;
		case R.id.close:
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts a 1:1 crop scaled to 150x150 and writes it to the temp path with "tmp" appended, so
	 * tupian.tmp gives tupian.tmptmp; requestCode is passed back to the host unchanged.
	 */
	public void cropImageUri(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("output",
				Uri.fromFile(new File(sdcardTempFile.getAbsoluteFile() + "tmp")));
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 空实现
	 */
	public static void cropImageUri(URI uri, int outputX, int outputY,
			int requestCode) {

	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
	 * empty stream gives an empty array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * Null bytes give null, and null opts select the plain decode; BitmapFactory also returns null
	 * for data it can't decode.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null) {
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}

		}
		return null;
	}

	/**
	 * 接口类型，用于监听弹窗的事件
	 */
	public interface OnPhotosPoPViewStateListener {
		public void onPhotosPopViewState(boolean isPopShow);
	}

	/**
	 * Adds to the list rather than replacing, so each call registers one more listener.
	 */
	public void setOnPhotosPoPViewStateListener(
			OnPhotosPoPViewStateListener hOnPhotosPoPViewStateListener) {
		this.mOnPhotosPoPViewStateListenerlist
				.add(hOnPhotosPoPViewStateListener);
	}

	/**
	 * ArrayList.remove drops only the first equal entry, so a listener added twice needs two
	 * removals.
	 */
	public void removeOnPhotosPoPViewStateListener(
			OnPhotosPoPViewStateListener hOnPhotosPoPViewStateListener) {
		this.mOnPhotosPoPViewStateListenerlist
				.remove(hOnPhotosPoPViewStateListener);
	}

}
