// Stand-in for the Qihoo 360 update lib's AppInfo: the answer of an update check.
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {
	public boolean isNewVersion;
	public String updateComment;
	public String downloadUrl;
	public String versioName;

	public AppInfo() {
	}

	private AppInfo(Parcel in) {
		isNewVersion = in.readInt() != 0;
		updateComment = in.readString();
		downloadUrl = in.readString();
		versioName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(isNewVersion ? 1 : 0);
		out.writeString(updateComment);
		out.writeString(downloadUrl);
		out.writeString(versioName);
	}

	public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel in) {
			return new AppInfo(in);
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};
}
