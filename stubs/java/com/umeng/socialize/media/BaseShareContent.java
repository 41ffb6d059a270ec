// Stand-in for the Umeng share SDK's BaseShareContent: title, text, link and image of one share.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	final UMImage image;
	String title;
	String shareContent;
	String targetUrl;

	protected BaseShareContent(UMImage image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String text) {
		shareContent = text;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}
}
