/*
 * Share targets; NaNoPlatform.share stores the chosen one in ShareParams.
 */
package com.lanrinex.nanobox;

/**
 * Share platforms; NaNoShareActivity shares straight to WeChat, WeChat moments, Weibo, QQ and
 * Qzone and answers any other with its "wrong platform" toast.
 */
public enum Platform {
	FACEBOOK, GOOGLE, SINA_WEIBO, WECHAT, WECHAT_MOMENT, QQ, QZONE
}
