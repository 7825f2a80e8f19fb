package com.zalnevio.vampiremaker.photoeditor;

/**
 * One promoted app of the menu's dialog: its picture and its store page.
 */
public class AppInfo {
	/**
	 * Neither field is set by a constructor: both stay 0 and null until set.
	 */
	private int img;
	private String url;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
