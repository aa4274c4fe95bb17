// Stand-in for the Weibo SDK, which is not served: the client's answer to a share.
package com.sina.weibo.sdk.api.share;

/**
 * The SDK's response carries errCode and errMsg; this one carries nothing.
 */
public class BaseResponse {
}
