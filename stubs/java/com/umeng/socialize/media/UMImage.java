// Stand-in for the Umeng share SDK's UMImage: an image given by drawable id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
