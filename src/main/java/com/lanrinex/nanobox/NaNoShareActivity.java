/*
 * Shows a grid of share targets (WeChat friends, WeChat moments, Weibo, QQ, Qzone) for the app ids
 * configured in the manifest, or skips the grid and shares at once when the incoming ShareParams
 * names a platform. Both routes check the params first. judgeImageSource then either decodes a
 * local image file or starts DownloadImageTask, and both paths end in doShareWithBitmap, which
 * builds the request for the chosen platform. The do*Share methods set isSelectTimeline and
 * mTargetScene, and the download task sets mAfterDownPath; doShareWithBitmap reads all three, so
 * they must be set before it runs. The activity closes once a request is handed off, on cancel or
 * error, and when a Weibo response arrives.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.lanrinex.nanobox.param.ShareParams;
import com.lanrinex.nanobox.share.utils.AppUtil;
import com.lanrinex.nanobox.share.utils.BitmapUtil;
import com.lanrinex.nanobox.utils.me.ManifestUtil;
import com.lanrinex.nanobox.share.utils.ProgressDialogUtil;
import com.lanrinex.nanobox.share.utils.ResourceUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 分享page.
 * 
 */
public class NaNoShareActivity extends Activity implements View.OnClickListener,
		IWeiboHandler.Response, AdapterView.OnItemClickListener {

	/**
	 * Log tag for every Log call in this class.
	 */
	private static final String TAG = "NaNo_Share";

	// 配置参数
	private static final String PKG_NAME_OF_WECHAT = "com.tencent.mm";

	/**
	 * SharedPreferences file that readLocalAccessToken and writeLocalAccessToken share; the four
	 * keys below name its entries.
	 */
	private static final String PREFERENCES_NAME_WEIBO = "com_weibo_sdk_android";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_REFRESH_TOKEN = "refresh_token";
	/**
	 * Stored as a long through getExpiresTime and setExpiresTime, not as a string like the other
	 * three.
	 */
	private static final String KEY_EXPIRES_IN = "expires_in";

	/**
	 * 应用的APP_KEY
	 */
	private String mWBAppKey;
	/**
	 * 应用的回调页
	 */
	private String mWBRedirectUrl;
	/**
	 * 应用申请的高级权限
	 */
	private static final String WEIBO_SCOPE = "email,direct_messages_read,"
			+ "direct_messages_write," + "friendships_groups_read,"
			+ "friendships_groups_write," + "statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	/**
	 * IWXAPI 是第三方app和微信通信的openapi接口
	 */
	private IWXAPI mWXApi;

	// 微博分享接口实例
	private IWeiboShareAPI mWBApi;
	// qq
	private Tencent mTencent;

	/**
	 * Platform keys carried from the do*Share methods through judgeImageSource and
	 * DownloadImageTask into doShareWithBitmap, which compares them with equals. WeChat friends
	 * and moments both use "wechat" and differ only through isSelectTimeline and mTargetScene.
	 */
	private static final String SHARE_PLATFORM_WEIBO = "weibo";
	private static final String SHARE_PLATFORM_WECHAT = "wechat";
	private static final String SHARE_PLATFORM_QQ = "qq";
	private static final String SHARE_PLATFORM_QZONE = "qzone";

	/**
	 * 微信调用接口的应用appId
	 */
	private String mWXAppId;
	/**
	 * 支持分享至朋友圈的最低微信版本
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Target length, in pixels, of the longer edge of the WeChat thumbnail; it is a double so the
	 * division in doShareWithBitmap is done in floating point.
	 */
	private static final double THUMB_SIZE = 150;

	/**
	 * QQ调用接口的应用appId
	 */
	private String mQQAppId;

	/**
	 * Grid item tags that onItemClick switches on; they only need to be distinct from each other.
	 */
	private static final int TAG_WECHAT = 5;
	private static final int TAG_WECHAT_MOMENT = 6;
	private static final int TAG_WEIBO = 7;
	private static final int TAG_QQ = 8;
	private static final int TAG_QZONE = 9;

	// 微博、微信、qq的item集合
	private ArrayList<NaNoShareItem> mItems;

	/**
	 * Always this activity; used as the Context for SDK calls, toasts and resource lookups.
	 */
	private Activity mActivity;
	private GridView mGridView;
	private Button mCancelButton;

	/**
	 * Looked up only when a platform is preset, to hide the picker; otherwise it stays null.
	 */
	private View mContentView;
	
	/**
	 * True for moments. isSupportWXShare reads it for the version check, and doShareWithBitmap
	 * reads it to choose the message title.
	 */
	private boolean isSelectTimeline;

	/**
	 * intent带过来的分享参数.
	 */
	private ShareParams mShareParams;
	/**
	 * Null means the user picks from the grid; non-null means onCreate shares at once.
	 */
	private Platform mSharePlatform;
	
	/**
	 * One of the SendMessageToWX.Req scenes; it is copied into req.scene when the WeChat request
	 * is sent.
	 */
	private int mTargetScene;
	
	/**
	 * Path of the downloaded image saved by DownloadImageTask. The QQ and Qzone branches use it
	 * only when no local imagePath was given, and it stays null until a download finishes.
	 */
	private String mAfterDownPath;
	
	/**
	 * Set only after the Weibo request is sent, so that a later onResume closes the activity.
	 */
	private boolean isAfterShare = false;

	/**
	 * The order matters: the config must be read before initUI, which adds grid items only for ids
	 * that are not empty. Because initUI runs before initWeibo and initQQ strip their prefixes, it
	 * tests the raw manifest values.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 保存当前Activity对象
		mActivity = this;
		
		// 获取分享参数
		mShareParams = (ShareParams)getIntent().getSerializableExtra(NaNoShareSDK.SHARE_PARAMS);		
		// A non-null platform skips the picker. The intent must carry SHARE_PARAMS, or the next
		// call throws.
		mSharePlatform = mShareParams.getSharePlatform();
		
		// 获取配置参数
		getConfigParams();
		// 初始化UI
		initUI();

		// 初始化微信
		initWechat();
		// 初始化微博
		initWeibo(savedInstanceState);
		// 初始化qq
		initQQ();
		
		// 如果设置了分享平台参数，就隐藏分享窗口，直接进行分享操作
		if (mSharePlatform != null) {
			// 分享参数
			if (!checkShareParams()) {
				// With no picker to fall back to, invalid params close the activity at once.
				Toast.makeText(mActivity, "分享参数不合法", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				switch (mSharePlatform) {
				case WECHAT:
					doWechatShare();
					break;
				case WECHAT_MOMENT:
					doWechatMomentsShare();
					break;
				case SINA_WEIBO:
					doSinaWeiboShare();
					break;
				case QQ:
					doQQShare();
					break;
				case QZONE:
					doQzoneShare();
					break;
				// Reached by any Platform constant other than the five handled above.
				default:
					// 其他分享
					Toast.makeText(mActivity, "分享平台选择错误", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}
	}

	/**
	 * Missing meta-data falls back to "", which initUI and the init methods treat as that platform
	 * being off.
	 */
	private void getConfigParams() {
		// 读取配置参数
		mWXAppId = ManifestUtil.getString(mActivity, "NaNoShare_WXAppId", "");
		mWBAppKey = ManifestUtil.getString(mActivity, "NaNoShare_WBAppKey", "");
		mQQAppId = ManifestUtil.getString(mActivity, "NaNoShare_QQAppId", "");
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// Must be called before setContentView; Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Layout and view ids are resolved by name at runtime through ResourceUtil, so the names
		// must match resources in the host app.
		setContentView(ResourceUtil.getLayoutId(mActivity, "nano_share_activity"));
		mCancelButton = (Button) findViewById(ResourceUtil.getId(mActivity,
				"nano_share_cancel_btn"));
		mCancelButton.setOnClickListener(NaNoShareActivity.this);

		// 初始化微博、微信的item集合
		mGridView = (GridView) findViewById(ResourceUtil.getId(mActivity,
				"nano_share_gv"));
		mItems = new ArrayList<NaNoShareItem>();
		// Items are added only for configured platforms, in a fixed order, and that order gives
		// the grid positions. For example, with only a QQ id set, position 0 is QQ and position 1
		// is Qzone.
		if (!TextUtils.isEmpty(mWXAppId)) {
			mItems.add(new NaNoShareItem(TAG_WECHAT, ResourceUtil.getDrawableId(
					mActivity, "nano_share_wechat"), "微信好友"));
			mItems.add(new NaNoShareItem(TAG_WECHAT_MOMENT,
					ResourceUtil.getDrawableId(mActivity,
							"nano_share_wechat_moments"), "微信朋友圈"));
		}
		if (!TextUtils.isEmpty(mWBAppKey)) {
			mItems.add(new NaNoShareItem(TAG_WEIBO, ResourceUtil.getDrawableId(
					mActivity, "nano_share_sinaweibo"), "新浪微博"));
		}
		if (!TextUtils.isEmpty(mQQAppId)) {
			mItems.add(new NaNoShareItem(TAG_QQ, ResourceUtil.getDrawableId(
					mActivity, "nano_share_qq"), "QQ好友"));
			mItems.add(new NaNoShareItem(TAG_QZONE, ResourceUtil.getDrawableId(
					mActivity, "nano_share_qzone"), "QQ空间"));
		}
		// The adapter and onItemClick both use mItems, so a position always maps to the same item.
		mGridView.setAdapter(new NaNoShareAdapter(mActivity, mItems));
		mGridView.setOnItemClickListener(this);
		
		// When a platform is preset, the grid stays hidden and onCreate shares directly.
		if (mSharePlatform != null) {
			// 设置分享框视图为不可见
			mContentView = findViewById(ResourceUtil.getId(mActivity, "nano_share_content_view"));
			mContentView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化微信
	 */
	private void initWechat() {
		// With no id, mWXApi stays null, and isSupportWXShare and doShareWithBitmap both check for
		// that.
		if (TextUtils.isEmpty(mWXAppId)) {
			Log.e(TAG, "NaNoShare_WXAppId is null...");
		} else {
			Log.i(TAG, "NaNoShare_WXAppId is " + mWXAppId);
			
			// 通过WXAPIFactory工厂，获取IWXAPI的实例
			mWXApi = WXAPIFactory.createWXAPI(mActivity, mWXAppId, false);
			// 将应用的appId注册到微信
			mWXApi.registerApp(mWXAppId);
		}
	}

	/**
	 * 微信朋友圈发送
	 */
	private void doWechatMomentsShare() {
		// isSelectTimeline is set before isSupportWXShare because its version check reads the
		// flag.
		isSelectTimeline = true;
		mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
		if (!isSupportWXShare()) {
			finish();
		} else {
			// 查看图片来源
			judgeImageSource(SHARE_PLATFORM_WECHAT);
		}
	}
	
	/**
	 * 微信好友发送
	 */
	private void doWechatShare() {
		// Clears the flag so that the version check is skipped and the message title uses
		// getTitle.
		isSelectTimeline = false;
		mTargetScene = SendMessageToWX.Req.WXSceneSession;
		if (!isSupportWXShare()) {
			finish();
		} else {
			// 查看图片来源
			judgeImageSource(SHARE_PLATFORM_WECHAT);
		}
	}

	/**
	 * 构造微信分享的transaction字段.
	 */
	private String buildTransaction(final String type) {
		// Prefixes the current time in milliseconds with the type, so "img" gives "img" followed
		// by the millisecond digits; a null type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 是否支持微信分享
	 * 
	 * @return
	 */
	private boolean isSupportWXShare() {
		// The checks run in order and only the first failure is shown. The API-level check applies
		// only to moments, so a friends share passes on any WeChat version.
		boolean isSupport = false;
		if (mWXApi == null) {
			Toast.makeText(mActivity, "微信初始化失败", Toast.LENGTH_LONG).show();
		} else if (!AppUtil.isAppInstalled(mActivity, PKG_NAME_OF_WECHAT)){
			Toast.makeText(mActivity, "未安装微信", Toast.LENGTH_LONG).show();
	    } else if (mWXApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION && isSelectTimeline) {
	    	Toast.makeText(mActivity, "微信版本过低", Toast.LENGTH_LONG).show();
	    } else {
			isSupport = true;
		}
		return isSupport;
	}

	/**
	 * 初始化微博
	 * 
	 * @param savedInstanceState
	 */
	private void initWeibo(Bundle savedInstanceState) {
		if (TextUtils.isEmpty(mWBAppKey)) {
			Log.e(TAG, "NaNoShare_WBAppKey is null...");
		} else {
			// The logged key still has its two-character prefix, which the next statement removes;
			// a configured value of one character would make substring(2) throw.
			Log.i(TAG, "NaNoShare_WBAppKey is " + mWBAppKey);
			// 去掉appkey的两位前缀.
			mWBAppKey = mWBAppKey.substring(2);
			mWBRedirectUrl = ManifestUtil.getString(mActivity,
					"NaNoShare_WBRedirectUrl", "");
			// 创建微博分享接口对象
			mWBApi = WeiboShareSDK.createWeiboAPI(mActivity, mWBAppKey);

			mWBApi.registerApp(); // 将应用注册到微博客户端

			// A non-null bundle means the activity was recreated, so the launch intent may carry a
			// Weibo result, which is routed to onResponse.
			if (savedInstanceState != null) {
				// 当 Activity 被重新初始化时，接收微博客户端返回的数据
				mWBApi.handleWeiboResponse(getIntent(), this);
			}
		}
	}

	/**
	 * 接收微博客户端返回的数据
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The Weibo client's reply comes back here; handleWeiboResponse passes it to onResponse,
		// which closes the activity.
		mWBApi.handleWeiboResponse(intent, this);
	}

	/**
	 * 微博分享
	 */
	private void doSinaWeiboShare() {
		judgeImageSource(SHARE_PLATFORM_WEIBO);
	}

	/**
	 * 构造网页分享对象
	 * 
	 * @param bitmap
	 * @return
	 */
	private WebpageObject constructWebpageObj(Bitmap bitmap) {
		// Builds the Weibo webpage card from the title, text and URL, with a fresh GUID as its
		// identify value.
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = mShareParams.getTitle();
		mediaObject.description = mShareParams.getText();

		// 设置缩略图。 注意：最终压缩过的缩略图大小不得超过 32kb。
		mediaObject.setThumbImage(BitmapUtil.getZoomImage(bitmap, 32.0));
		// The URL has already been checked as not empty by checkShareParams.
		mediaObject.actionUrl = mShareParams.getUrl();

		return mediaObject;
	}

	/**
	 * 构造文本分享对象
	 * 
	 * @return
	 */
	private TextObject constructTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = mShareParams.getText();
		return textObject;
	}

	/**
	 * 构造图片分享对象
	 * 
	 * @param bitmap
	 * @return
	 */
	private ImageObject constructImageObject(Bitmap bitmap) {
		// The full image is scaled by getZoomImage with a much larger limit than the 32.0 used for
		// the thumbnail.
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(BitmapUtil.getZoomImage(bitmap, 2048.0));

		return imageObject;
	}

	/**
	 * Never returns null. When nothing is stored, the token fields are empty strings and the
	 * expiry is 0.
	 */
	private Oauth2AccessToken readLocalAccessToken() {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		SharedPreferences pref = mActivity.getSharedPreferences(
				PREFERENCES_NAME_WEIBO, MODE_APPEND);
		accessToken.setUid(pref.getString(KEY_UID, ""));
		accessToken.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
		accessToken.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
		accessToken.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
		return accessToken;
	}

	/**
	 * A null token is ignored. commit writes synchronously, so the token is stored before the
	 * listener returns.
	 */
	private void writeLocalAccessToken(Oauth2AccessToken accessToken) {
		if (accessToken != null) {
			SharedPreferences pref = mActivity.getSharedPreferences(
					PREFERENCES_NAME_WEIBO, MODE_APPEND);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(KEY_UID, accessToken.getUid());
			editor.putString(KEY_ACCESS_TOKEN, accessToken.getToken());
			editor.putString(KEY_REFRESH_TOKEN, accessToken.getRefreshToken());
			editor.putLong(KEY_EXPIRES_IN, accessToken.getExpiresTime());
			editor.commit();
		}
	}

	/**
	 * 初始化QQ
	 */
	private void initQQ() {
		if (TextUtils.isEmpty(mQQAppId)) {
			Log.e(TAG, "NaNoShare_QQAppId is null...");
		} else {
			// As with Weibo, the next statement drops the first two characters before the id
			// reaches Tencent.createInstance, and mTencent stays null when no id is configured.
			Log.i(TAG, "NaNoShare_QQAppId is " + mQQAppId);
			// 去掉appId的两位前缀.
			mQQAppId = mQQAppId.substring(2);
			// 参数1为腾讯开放平台申请的应用ID，参数2为Context
			mTencent = Tencent.createInstance(mQQAppId, mActivity);
		}
	}

	/**
	 * qq分享
	 */
	private void doQQShare() {
		judgeImageSource(SHARE_PLATFORM_QQ);
	}

	/**
	 * qzone分享
	 */
	private void doQzoneShare() {
		judgeImageSource(SHARE_PLATFORM_QZONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to the Tencent SDK with a null listener, so the outcome of a QQ
		// share is not reported back here.
		Tencent.onActivityResultData(requestCode, resultCode, data, null);
	}

	/**
	 * item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 分享参数
		if (!checkShareParams()) {
			Toast.makeText(mActivity, "分享参数不合法", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// The position indexes the same mItems list that initUI built and gave to the adapter.
			int tag = mItems.get(position).getTag();
			switch (tag) {
			case TAG_WECHAT:
				Log.i(TAG, "doWechatShare...");
				doWechatShare();
				break;
			case TAG_WECHAT_MOMENT:
				Log.i(TAG, "doWechatMomentsShare...");
				doWechatMomentsShare();
				break;
			case TAG_WEIBO:
				Log.i(TAG, "doSinaWeiboShare...");
				doSinaWeiboShare();
				break;
			case TAG_QQ:
				Log.i(TAG, "doQQShare...");
				doQQShare();
				break;
			case TAG_QZONE:
				Log.i(TAG, "doQzoneShare...");
				doQzoneShare();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button registers this listener, so the check guards against other views.
		if (v.getId() == mCancelButton.getId()) {
			finish();
		}
	}

	/**
	 * 查看分享图片
	 * 
	 * @param sharePlatform
	 */
	private void judgeImageSource(String sharePlatform) {
		// 当本地路径和网络路径都不为空时，选择使用本地路径
		try {
			// A local file is decoded synchronously on the calling thread; a remote image is
			// decoded on a background thread.
			String imagePath = mShareParams.getImagePath();
			String imageUrl = mShareParams.getImageUrl();
			// A local path wins over a URL. If both are empty, nothing is shared and the activity
			// stays open. Any exception, such as a missing file, ends in a toast and closes it.
			if (!TextUtils.isEmpty(imagePath)) {
				FileInputStream fis = new FileInputStream(imagePath);
				// decodeStream returns null for a file it cannot decode. On the WeChat path, that
				// null fails at getWidth and ends in the catch below.
				Bitmap bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
				doShareWithBitmap(sharePlatform, bitmap);
			} else if (!TextUtils.isEmpty(imageUrl)) {
				DownloadImageTask downloadImageTask = new DownloadImageTask(
						sharePlatform, imageUrl);
				// Runs on the shared thread pool instead of the default serial executor.
				downloadImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the Weibo path sets the flag, so returning from the Weibo client closes the
		// activity.
		if (isAfterShare) {
			finish();
		}
	}

	/**
	 * 分享内容
	 * 
	 * @param platform
	 * @param bitmap
	 */
	private void doShareWithBitmap(String platform, Bitmap bitmap) {
		// 是分享网页
		// 默认否
		boolean isWebpageShare = false;
		// A null share type counts as an image share. The enums are compared by ordinal.
		if (mShareParams.getShareType() != null
				&& ShareType.SHARE_WEBPAGE.ordinal() == mShareParams.getShareType()
						.ordinal()) {
			isWebpageShare = true;
		}

		// Each branch checks its SDK instance, because an empty id in the manifest leaves that
		// instance null.
		if (SHARE_PLATFORM_WECHAT.equals(platform)) {
			if (mWXApi == null) {
				Toast.makeText(mActivity, "微信初始化失败", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				WXWebpageObject webpageObj = new WXWebpageObject();
				webpageObj.webpageUrl = mShareParams.getUrl();
				WXImageObject imgObj = new WXImageObject(bitmap);

				// Both objects are built, but the message carries only one: the webpage for
				// SHARE_WEBPAGE, otherwise the image.
				WXMediaMessage msg = new WXMediaMessage(isWebpageShare ? webpageObj : imgObj);
				// Moments use the text as the title; friends get the real title.
				if (isSelectTimeline) {
					msg.title = mShareParams.getText();
				} else {
					msg.title = mShareParams.getTitle();
				}
				msg.description = mShareParams.getText();

				// 调整宽高到缩略图大小
				int imgWidth = bitmap.getWidth();
				int imgHeight = bitmap.getHeight();
				double times;
				// Divides both sides by the longer edge over THUMB_SIZE. For example, 600x400
				// gives times 4.0 and a 150x100 thumbnail, and 75x75 gives 0.5, which scales it up
				// to 150x150.
				if (imgWidth > imgHeight) {
					times = imgWidth / THUMB_SIZE;
				} else {
					times = imgHeight / THUMB_SIZE;
				}
				imgWidth = (int) (imgWidth / times);
				imgHeight = (int) (imgHeight / times);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, imgWidth,
						imgHeight, true);
				// The original bitmap is recycled here and is not used again on this path.
				bitmap.recycle();
				// The thumbnail is compressed again through getZoomImage with 30.0 before being
				// turned into bytes.
				msg.thumbData = BitmapUtil.bitmapToByteArray(BitmapUtil.getZoomImage(thumbBmp, 30.0),
						true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = mTargetScene;
				// The request is handed to WeChat and the activity closes without waiting for a
				// reply.
				mWXApi.sendReq(req);
				
				finish();
			}
		} else if (SHARE_PLATFORM_WEIBO.equals(platform)) {
			if (mWBApi == null) {
				Toast.makeText(mActivity, "微博初始化失败", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// 2. 初始化从第三方到微博的消息请求
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// 用transaction唯一标识一个请求
				request.transaction = String.valueOf(System.currentTimeMillis());

				// 3. 初始化微博的分享消息
				WeiboMultiMessage multiMessage = new WeiboMultiMessage();

				// mediaObject是webpageObject
				multiMessage.mediaObject = constructWebpageObj(bitmap);
				// textObject
				multiMessage.textObject = constructTextObject();
				// imageObject
				multiMessage.imageObject = constructImageObject(bitmap);

				// The same bitmap feeds both the webpage thumbnail and the image object.
				request.multiMessage = multiMessage;

				// 4. 发送请求消息到微博，唤起微博分享界面
				AuthInfo authInfo = new AuthInfo(mActivity, mWBAppKey,
						mWBRedirectUrl, WEIBO_SCOPE);
				// readLocalAccessToken never returns null, so the token is the stored value or "".
				String token = "";
				Oauth2AccessToken accessToken = readLocalAccessToken();
				if (accessToken != null) {
					token = accessToken.getToken();
				}
				// When Weibo authorizes, onComplete stores the new token for the next share; an
				// exception or a cancel closes the activity.
				mWBApi.sendRequest(mActivity, request, authInfo, token,
						new WeiboAuthListener() {

							@Override
							public void onWeiboException(WeiboException e) {
								e.printStackTrace();
								finish();
							}

							@Override
							public void onComplete(Bundle bundle) {
								Oauth2AccessToken newToken = Oauth2AccessToken
										.parseAccessToken(bundle);
								writeLocalAccessToken(newToken);
							}

							@Override
							public void onCancel() {
								finish();
							}
						});
				// The flag is set before finish, so the onResume check also covers a resume that
				// happens before this finish takes effect.
				isAfterShare = true;
				finish();
			}
		} else if (SHARE_PLATFORM_QQ.equals(platform)) {
			if (mTencent == null) {
				Toast.makeText(mActivity, "QQ初始化失败", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// Uses the caller's local path if there is one, otherwise the file saved after the
				// download.
				String imageLocalUrl = "";
				if (!TextUtils.isEmpty(mShareParams.getImagePath())) {
					imageLocalUrl = mShareParams.getImagePath();
				} else {
					imageLocalUrl = mAfterDownPath;
				}
				// 初始化qq分享内容
				final Bundle params = new Bundle();
				if (isWebpageShare) {
					// 图文分享
					params.putInt("req_type", 1);
					params.putString("title",
							mShareParams.getTitle());
					params.putString("summary",
							mShareParams.getText());
					params.putString("targetUrl",
							mShareParams.getUrl());
					params.putString("imageUrl",
							imageLocalUrl);
				} else {
					// 纯图片分享
					params.putInt("req_type", 5);
					params.putString("imageLocalUrl",
							imageLocalUrl);
				}
				// 提交发送
				mTencent.shareToQQ(mActivity, params, null);
				// As with WeChat, the activity closes as soon as the share is handed to QQ.
				finish();
			}
		} else if (SHARE_PLATFORM_QZONE.equals(platform)) {
			if (mTencent == null) {
				Toast.makeText(mActivity, "QQ初始化失败", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				String imageLocalUrl = "";
				if (!TextUtils.isEmpty(mShareParams.getImagePath())) {
					imageLocalUrl = mShareParams.getImagePath();
				} else {
					imageLocalUrl = mAfterDownPath;
				}

				final Bundle params = new Bundle();
				// Qzone expects a list of image paths; this list has exactly one.
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(imageLocalUrl);
				if (isWebpageShare) {
					// 图文分享
					params.putInt("req_type", 1);
					params.putString("title",
							mShareParams.getTitle());
					params.putString("targetUrl",
							mShareParams.getUrl());
					params.putString("summary",
							mShareParams.getText());
					params.putStringArrayList("imageUrl", imageUrls);
					mTencent.shareToQzone(mActivity, params, null);
				} else {
					// 发表说说
					params.putInt("req_type", 3);
					params.putString("summary",
							mShareParams.getText());
					params.putStringArrayList("imageUrl",
							imageUrls);
					mTencent.publishToQzone(mActivity, params, null);
				}
				// The activity closes after either the Qzone share or the publish call.
				finish();
			}
		}
	}

	/**
	 * 检查参数是否合法
	 * @return
	 */
	private boolean checkShareParams() {
		// Title, text and URL are required even for a plain image share, plus at least one image
		// source. For example, a title, text, URL and only an imageUrl pass.
		boolean isPass = false;
		// 分享标题，内容，URL，图片路径，都不能为空
		if (TextUtils.isEmpty(mShareParams.getTitle())
				|| TextUtils.isEmpty(mShareParams.getText())
				|| TextUtils.isEmpty(mShareParams.getUrl())) {
			Log.e(TAG, "分享参数不能为空！！！----title=" + mShareParams.getTitle()
					+ "----text=" + mShareParams.getText() + "----url="
					+ mShareParams.getUrl());
		} else if (TextUtils.isEmpty(mShareParams.getImagePath())
				&& TextUtils.isEmpty(mShareParams.getImageUrl())) {
			Log.e(TAG, "图片路径不能为空");
		} else {
			isPass = true;
		}
		return isPass;
	}
	
	@Override
	public void onResponse(BaseResponse baseRes) {
		// Every Weibo response, success or failure, closes the activity.
		finish();
	}

	// =================inner class

	private class DownloadImageTask extends AsyncTask<Void, Void, Bitmap> {

		/**
		 * Both fields are set once in the constructor and read after the download.
		 */
		String sharePlatform;
		String imageUrl;

		Dialog progressDialog;

		public DownloadImageTask(String sharePlatform, String imageUrl) {
			this.sharePlatform = sharePlatform;
			this.imageUrl = imageUrl;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread; the dialog is hidden again in onPostExecute.
			progressDialog = ProgressDialogUtil.showProgressTip(mActivity,
					"加载中...");
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			HttpURLConnection conn = null;
			try {
				URL url = new URL(imageUrl);
				conn = (HttpURLConnection) url
						.openConnection();
				// -1 when the server sends no length, which selects the default buffer size below.
				int length = conn.getContentLength();
				// 获得图像
				conn.connect();
				InputStream is = conn.getInputStream();
				// 长度未知时使用默认缓冲区大小
				BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length)
						: new BufferedInputStream(is);
				// Stays null if decoding fails; any exception leaves the bitmap null as well.
				bitmap = BitmapFactory.decodeStream(bis);
				bis.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// also closes the streams that an exception left open
				if (conn != null) {
					conn.disconnect();
				}
			}
			// A null result means the download or decode failed; onPostExecute still receives it.
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			ProgressDialogUtil.hideProgressTip(progressDialog);

			// The bitmap is saved before sharing, so the QQ and Qzone branches can use
			// mAfterDownPath as their image path.
			mAfterDownPath = BitmapUtil.saveBitmap(mActivity, result);
			
			// As for a local image, a share that fails on the missing bitmap ends in a toast.
			try {
				// Runs on the UI thread after the dialog is hidden.
				doShareWithBitmap(sharePlatform, result);
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	
}
