/*
 * Kind of share, carried as ShareParams.shareType.
 */
package com.lanrinex.nanobox;

/**
 * SHARE_WEBPAGE shares a page link with the image as its picture; SHARE_IMAGE shares the image.
 */
public enum ShareType {
	SHARE_IMAGE, SHARE_WEBPAGE
}
