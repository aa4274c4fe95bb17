/*
 * Bean that describes one share; each field starts null and is set by its setter. Being
 * Serializable, with only enum and String fields, lets it travel whole in an Intent extra.
 */
package com.lanrinex.nanobox.param;

import com.lanrinex.nanobox.Platform;
import com.lanrinex.nanobox.ShareType;

import java.io.Serializable;

/**
 * What to share; it crosses to NaNoShareActivity as an intent extra. A null sharePlatform shows the platform grid.
 */
public class ShareParams implements Serializable {

	/**
	 * The pinned id keeps serialization from deriving one from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String text;
	private String url;
	private String imagePath;
	private String imageUrl;
	/**
	 * NaNoPlatform's three-argument share sets this, overwriting whatever the caller put here.
	 */
	private Platform sharePlatform;
	/**
	 * Null unless set; ShareType offers only image and webpage.
	 */
	private ShareType shareType;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setSharePlatform(Platform sharePlatform) {
		this.sharePlatform = sharePlatform;
	}

	public Platform getSharePlatform() {
		return sharePlatform;
	}

	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}

	public ShareType getShareType() {
		return shareType;
	}
}
