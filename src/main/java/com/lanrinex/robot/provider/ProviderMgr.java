/*
 * Bridges a Unity game and the NaNo SDK on Android. initialize builds the device helpers and
 * registers an SDK listener whose login, logout, payment and account-switch callbacks become JSON
 * messages that sendUnityMessage passes to Unity. In the other direction, Unity calls
 * onHandlerUnityMessage with an event name and a JSON payload. That method parses the payload and
 * then, on the UI thread, routes it to SDK calls or to the push, share or PartyTrack helpers.
 * initialize must run before any message handling or getter, because those use the fields it sets.
 */
package com.lanrinex.robot.provider;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.platform.NaNoExitListener;
import com.lanrinex.nanobox.platform.NaNoInitListener;
import com.lanrinex.nanobox.platform.NaNoPlatform;
import com.lanrinex.nanobox.verify.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderMgr {
    /**
     * Created eagerly when the class loads, and getSingleton returns whatever this field holds.
     */
    public static ProviderMgr singleton =  new ProviderMgr();
      
    
    public static ProviderMgr getSingleton() {
		return singleton;
	}
     
    public Activity getActivity(){
    	return m_Activity;
    }
    
    public String getSpId(){
    	return m_SPID;
    }
    
    
    /**
     * Counts onPause calls since the last onResume, so onResume only reports a resume after a real
     * pause.
     */
    private int m_PauseCount = 0;
    
    private BatteryChangedReceiver 	m_batteryReceiver;
    private NetworkStatus 			m_networkStatus;
    private CountryCodeArray 		m_countryCodeArray;
    private Share 					m_Share;
    private PartyTrack 				m_partyTrack;
    
    public PushNotification 		m_pushNotification;
    public Activity 				m_Activity; 
    protected UnityPlayer  			mUnityPlayer;
    /**
     * Set by loadParams to at most the first 7 characters of the SDK platform mark.
     */
    public String 					m_SPID;
    
    /**
     * The U2A names are the values onHandlerUnityMessage compares its param against. A name that
     * matches none of them does nothing.
     */
    public static String U2A_PROVIDER_EVENT_LOGIN = "U2A_PROVIDER_EVENT_LOGIN";
    public static String U2A_PROVIDER_EVENT_LOGOUT = "U2A_PROVIDER_EVENT_LOGOUT";
    public static String U2A_PROVIDER_EVENT_EXIT = "U2A_PROVIDER_EVENT_EXIT";
    public static String U2A_PROVIDER_EVENT_PAY = "U2A_PROVIDER_EVENT_PAY";
    public static String U2A_PROVIDER_EVENT_LEVELUP = "U2A_PROVIDER_EVENT_LEVELUP";
    public static String U2A_PROVIDER_EVENT_SELECTSERVER = "U2A_PROVIDER_EVENT_SELECTSERVER";
    public static String U2A_PROVIDER_EVENT_ENTERGAME = "U2A_PROVIDER_EVENT_ENTERGAME";
    public static String U2A_PROVIDER_EVENT_EXITSENDEXTRADATA = "U2A_PROVIDER_EVENT_EXITSENDEXTRADATA";
    public static String U2A_PROVIDER_EVENT_SETPUSHTAG = "U2A_PROVIDER_EVENT_SETPUSHTAG";
    public static String U2A_PROVIDER_EVENT_SETPUSHALIAS = "U2A_PROVIDER_EVENT_SETPUSHALIAS";
    public static String U2A_PROVIDER_EVENT_LOCALNOTIFICATION = "U2A_PROVIDER_EVENT_LOCALNOTIFICATION";
    public static String U2A_PROVIDER_EVENT_UNREGISTERALLLOCALPUSH = "U2A_PROVIDER_EVENT_UNREGISTERALLLOCALPUSH";
    public static String U2A_PROVIDER_EVENT_UNREGISTERALLLOCALPUSHBYID = "U2A_PROVIDER_EVENT_UNREGISTERALLLOCALPUSHBYID";
    public static String U2A_PROVIDER_EVENT_SAVEPNGPIC = "U2A_PROVIDER_EVENT_SAVEPNGPIC";
    public static String U2A_PROVIDER_EVENT_SHARETOSOCIALAPP = "U2A_PROVIDER_EVENT_SHARETOSOCIALAPP";
    public static String U2A_PROVIDER_EVENT_PARTYTRACKPAY = "U2A_PROVIDER_EVENT_PARTYTRACKPAY";
    public static String U2A_PROVIDER_EVENT_PARTYTRACKLEVEL = "U2A_PROVIDER_EVENT_PARTYTRACKLEVEL";
    
    /**
     * The A2U names go into the "eventID" field of the JSON objects sent to Unity.
     */
    public static String A2U_PROVIDER_EVENT_GAMERESUME = "A2U_PROVIDER_EVENT_GAMERESUME";
    public static String A2U_PROVIDER_EVENT_GAMEPAUSE = "A2U_PROVIDER_EVENT_GAMEPAUSE";
    public static String A2U_PROVIDER_EVENT_LOGIN = "A2U_PROVIDER_EVENT_LOGIN";
    public static String A2U_PROVIDER_EVENT_LOGOUT = "A2U_PROVIDER_EVENT_LOGOUT";
    public static String A2U_PROVIDER_EVENT_SWITCHACCOUNT = "A2U_PROVIDER_EVENT_SWITCHACCOUNT";
    public static String A2U_PROVIDER_EVENT_EXIT = "A2U_PROVIDER_EVENT_EXIT";
    public static String A2U_PROVIDER_EVENT_LOGINGETNOTIFICATION = "A2U_PROVIDER_EVENT_LOGINGETNOTIFICATION";
    public static String A2U_PROVIDER_EVENT_RECHARGE_RET = "A2U_PROVIDER_EVENT_RECHARGE_RET";
    
    
    
    public ProviderMgr()
    {
    	
    }
    
    public void openUrl(String userName, String userEmail, String userContent)
    {
    	
    }
    public void sendLog(String log)
    {
    	
    }
    
    
    /**
     * Keeps at most 7 characters: a 10-character mark becomes its first 7, and a shorter mark is
     * left unchanged.
     */
    protected void loadParams()
    {
    	m_SPID = NaNoSDK.getInstance().getPlatformMark();
    	if (m_SPID.length() > 7 ){
    		m_SPID = m_SPID.substring(0, 7);
    	}
    }
    
    
    /**
     * initialize device helpers, push, share, party track and the NaNo SDK
     * */
    public void initialize(Activity activity,  UnityPlayer player) {
    	// The activity is stored first because every helper below is initialized with it and
    	// registers against it.
    	m_Activity = activity;
    	mUnityPlayer = player;
    	
    	m_batteryReceiver = new BatteryChangedReceiver();
    	// The battery getters read from this receiver, so it must be registered before they are
    	// called.
    	m_Activity.registerReceiver(m_batteryReceiver, m_batteryReceiver.getFilter());
    	
    	m_networkStatus = new NetworkStatus();
    	m_networkStatus.Initialize(m_Activity);
    	
    	m_pushNotification = new PushNotification();
    	m_pushNotification.Initialize(m_Activity);
    	m_pushNotification.GetNotificationData();
    	
    	m_Share = new Share();
    	m_Share.Initialize(m_Activity);
    	
    	m_countryCodeArray = new CountryCodeArray();
    	m_countryCodeArray.Initialize(m_Activity);
    	
    	// loadParams must run before the PartyTrack construction below, because PartyTrack
    	// receives m_SPID.
    	loadParams();
    	m_partyTrack = new PartyTrack(m_Activity, m_SPID);
    	
    	// Creates a "vxinyou" directory under the external storage root if it is missing. mkdir
    	// creates only the last level, and its result is not checked.
    	File cache = new File(Environment.getExternalStorageDirectory()+"/vxinyou/");
    	if(!cache.exists())
    	{
    		cache.mkdir();
    	}
    	
       	
    	// SDK init comes last. The listener's callbacks fire later and report each result to Unity
    	// through sendUnityMessage.
    	NaNoPlatform.getInstance().init(m_Activity, new NaNoInitListener() {
			@Override
			public void onInitResult(int resultCode, String msg) {
				Log.d("NaNoSDK", "init result code:" + resultCode + ";msg:" + msg);
			}

			@Override
			public void onLoginResult(int resultCode, LoginResult loginResult) {
				// Only result code 4 is handled. Any other code sends nothing to Unity.
				switch(resultCode) {
				case 4: // login success
					String userid = loginResult.getUserId();
					String username = loginResult.getUsername();
					String suggestedNickname = loginResult.getNickname();
					String loginPlatform = loginResult.getLoginPlatform();
					// An empty or null platform becomes "", so the "channel" key is always
					// written. org.json drops a key when its value is null, so the other fields
					// can be absent.
					if (TextUtils.isEmpty(loginPlatform)) {
						loginPlatform = "";		
					}
					String rawData = loginResult.getRaw_data();

					try {
						
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("eventID", A2U_PROVIDER_EVENT_LOGIN);
						jsonObject.put("userId", userid);
						jsonObject.put("username", username);
						jsonObject.put("nickname", suggestedNickname);
						jsonObject.put("rawData", rawData);
						jsonObject.put("channel", loginPlatform);
						
						
						sendUnityMessage(jsonObject);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
				default:
					break;
				}
			}

			@Override
			public void onLogout() {		
				try {
					
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("eventID", A2U_PROVIDER_EVENT_LOGOUT);
					
					sendUnityMessage(jsonObject);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPayResult(int resultCode, String msg) {
				Log.d("NaNoSDK", "pay result code:" + resultCode + ";msg:" + msg);
				// Result 10 maps to 1, 11 to 2 and 33 to 3. Result 34 and any other code leave
				// code at 0. A RECHARGE_RET message is sent in every case; for example, result 33
				// produces r_ret_code "3".
				int code = 0;
				switch(resultCode) {
				case 10: // pay success
					Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
					
					code = 1;
					break;
				case 11: // pay failed
					Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
					code = 2;
					break;
				case 33: // pay cancelled
					Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
					code = 3;
					break;
				case 34: // unknown error
					Toast.makeText(getActivity(), "未知错误", Toast.LENGTH_SHORT).show();
					break;
				}
				
				try {
					
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("eventID", A2U_PROVIDER_EVENT_RECHARGE_RET);
					jsonObject.put("r_ret_code", Integer.toString(code));
					jsonObject.put("r_ret_msg", msg);

					sendUnityMessage(jsonObject);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSwitchAccount(LoginResult loginResult) {
				// Sends the same fields as a successful login but without "channel", and no result
				// code is checked.
				String userid = loginResult.getUserId();
				String username = loginResult.getUsername();
				String suggestedNickname = loginResult.getNickname();
				String rawData = loginResult.getRaw_data();

				try {
					
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("eventID", A2U_PROVIDER_EVENT_SWITCHACCOUNT);
					jsonObject.put("userId", userid);
					jsonObject.put("username", username);
					jsonObject.put("nickname", suggestedNickname);
					jsonObject.put("rawData", rawData);
					
					sendUnityMessage(jsonObject);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		

		});
    	
    }
    
    
    /**
     * handle unity message 
     * */
    public void onHandlerUnityMessage(final String param, final String jsonParam) {
    	try{
    		
        // The payload is parsed on the calling thread before anything is posted. If the JSON is
        // malformed, the exception is caught below and no handler runs, even for events such as
        // login that ignore the payload.
        final JSONObject sJson = new JSONObject(jsonParam);
        
        // The handlers run on the UI thread. A param that matches no branch is silently ignored.
        m_Activity.runOnUiThread(new Runnable() { 
			
			@Override
			public void run() {
				if(param.equals(U2A_PROVIDER_EVENT_LOGIN)) {
	        		login();
	        	}else if(param.equals(U2A_PROVIDER_EVENT_LOGOUT)) {
	        		logout();       	
	        	}else if(param.equals(U2A_PROVIDER_EVENT_LEVELUP)) {
	        		LevelUp(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_SELECTSERVER)){
	        		selectServer(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_ENTERGAME)){
	        		enterGame(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_EXITSENDEXTRADATA)) {
	        		exitGameSendExtraData(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_EXIT)){
	        		exit();
	        	}else if(param.equals(U2A_PROVIDER_EVENT_LOCALNOTIFICATION)) {
	        		m_pushNotification.registerLocalNotification(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_SETPUSHTAG)) {
	        		m_pushNotification.SetPushTag(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_SETPUSHALIAS)) {
	        		m_pushNotification.SetPushAlias(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_UNREGISTERALLLOCALPUSH)) {
	        		m_pushNotification.UnRegisterAllLocalPushNotifications(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_UNREGISTERALLLOCALPUSHBYID)) {
	        		m_pushNotification.UnRegisterLocalPushNotificationById(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_PAY)){
	        		pay(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_SAVEPNGPIC)) {
	        		m_Share.savePngPicture(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_SHARETOSOCIALAPP)) {
	        		m_Share.ShareToSocial(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_PARTYTRACKPAY)) {
	        		m_partyTrack.PartyTrackPayment(sJson);
	        	}else if(param.equals(U2A_PROVIDER_EVENT_PARTYTRACKLEVEL)) {
	        		m_partyTrack.Event(sJson);
	        	}
			}
		});
    	}catch (JSONException e){
    		e.printStackTrace();
    	}
    	
    	
    }
    
   
       
    private void login() {
    	NaNoPlatform.getInstance().login(m_Activity);
    }
    
    private void logout() {
    	NaNoPlatform.getInstance().logout();
    }

    private void showUserCenter() {
    	NaNoPlatform.getInstance().showAccountCenter();
    }
    
    public void onPause() {
		
		// Each pause increments the count and notifies Unity, even if several pauses happen in a
		// row.
		m_PauseCount ++;
    	try {
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventID", A2U_PROVIDER_EVENT_GAMEPAUSE);
			
			sendUnityMessage(jsonObject);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void onResume() {
    	// A resume is reported only after at least one pause. For example, an onResume at startup
    	// with no earlier onPause sends nothing.
    	if( m_PauseCount > 0 )
    	{
	    	try {
				
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("eventID", A2U_PROVIDER_EVENT_GAMERESUME);
				
				sendUnityMessage(jsonObject);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	
    	// The count is reset even when nothing was sent, so the next resume again requires a new
    	// pause.
    	m_PauseCount = 0;
    }    
    
    public void sendUnityMessage(JSONObject jsonObject){
			String message = jsonObject.toString();
			
			// Every message to Unity goes to the "SDKProvider" object's
			// "OnHandleApplicationMessage" method as a JSON string.
			UnityPlayer.UnitySendMessage( "SDKProvider", "OnHandleApplicationMessage", message );
   }
    
    
    private void enterGame(JSONObject json) {
    	// enterGame, LevelUp and selectServer share this conversion and differ only in the data
    	// type they set (3, 4 or 1). A null result means the payload was rejected, and nothing is
    	// submitted.
    	UserExtraData data = JsonDataToUserExtraData( json );
    	if( data != null )
    	{
    		data.setDataType(3); // enter game
    		NaNoPlatform.getInstance().submitExtraData( data );
    	}
    }
    
    private void LevelUp(JSONObject json) {
    	UserExtraData data = JsonDataToUserExtraData( json );
    	if( data != null )
    	{
    		data.setDataType(4); // level up
    		NaNoPlatform.getInstance().submitExtraData( data );
    	}
    }
    
    private void selectServer(JSONObject json) {
    	UserExtraData data = JsonDataToUserExtraData( json );
    	if( data != null )
    	{
    		data.setDataType(1); // select server
    		NaNoPlatform.getInstance().submitExtraData( data );
    	}
    }
    
    
    /**
     * A missing key throws JSONException, which is caught and returns null. A negative or
     * unparseable money, creation time or server id also returns null. vip is not checked, so an
     * unparseable vip is stored as -1, and the level is kept as a string.
     */
    private UserExtraData JsonDataToUserExtraData(JSONObject json) {
    	UserExtraData data = null;
    	try{
	    	String roleLevel  = json.getString( "nCurLevel" );
	    	int moneyNum = TryParseInt( json.getString( "nMoney" ) );
	    	if( moneyNum < 0 )
	    	{
	    		return null;
	    	}
	    	long roleCreateTime = TryParseLong( json.getString("nCreateTime") );
	    	if( roleCreateTime < 0 )
	    	{
	    		return null;
	    	}
	    	String roleId = json.getString( "ulCharId" );
	    	String roleName = json.getString( "sRoleName" );
	    	// The level-up time is the current time in whole seconds: 1700000000123 ms becomes
	    	// 1700000000.
	    	long roleLevelUpTime = System.currentTimeMillis()/1000;
	    	int serverId = TryParseInt( json.getString( "nSeverId" ) );
	    	if( serverId < 0 )
	    	{
	    		return null;
	    	}	    	
	    	String serverName = json.getString( "sSeverName" );
	    	int vip = TryParseInt( json.getString( "nVip" ) );
	    	
	    	
	    	data = new UserExtraData();
	    	// Type 4 is a default that every caller overwrites with its own type.
	    	data.setDataType(4);
	    	data.setMoneyNum(moneyNum);
	    	data.setRoleCreateTime(roleCreateTime);
	    	data.setRoleID(roleId);
	    	data.setRoleName(roleName);
	    	data.setRoleLevel(roleLevel);
	    	data.setRoleLevelUpTime(roleLevelUpTime);
	    	data.setServerID(serverId);
	    	data.setServerName(serverName);
	    	data.setVip(vip);
    	
    	}
    	catch( JSONException e )
    	{
    		e.printStackTrace();
    		return null;
    	}
    	
    	return data;
    }
    
    /**
     * Returns -1 when parsing fails, so a failure looks the same as a literal "-1". Callers treat
     * any negative value as invalid.
     */
    public long TryParseLong( String val )
    {
    	long ret = -1;
    	try{
    		ret = Long.parseLong( val );
    	}
    	catch( NumberFormatException e )
    	{
    		e.printStackTrace();
    	}
    	
    	return ret;
    }
    /**
     * Behaves like TryParseLong but for int. A value outside the int range also fails and gives
     * -1.
     */
    public static int TryParseInt( String val )
    {
    	int ret = -1;
    	try{
    		ret = Integer.parseInt( val );
    	}
    	catch( NumberFormatException e )
    	{
    		e.printStackTrace();
    	}
    	
    	return ret;
    }
    
    
	/**
	 * Push notification data is sent only if the conversion succeeded and the type-5 data was
	 * submitted.
	 */
	private void exitGameSendExtraData(JSONObject json){
		UserExtraData data = JsonDataToUserExtraData( json );
    	if( data != null )
    	{
    		data.setDataType(5); // exit
    		NaNoPlatform.getInstance().submitExtraData( data );
    		
    		m_pushNotification.SendNotificationData();
    	}
	}
	
	
	
    /**
     * Exiting goes through the SDK's own exit flow. Unity receives EXIT only when the SDK calls
     * onGameExit.
     */
    private void exit(){
    	NaNoPlatform.getInstance().exitSDK(new NaNoExitListener() {
			@Override
			public void onGameExit() {
				exitGame();
			}
		});
    }

    public void exitGame(){
    	try {
	    	JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventID", A2U_PROVIDER_EVENT_EXIT);
			
			sendUnityMessage(jsonObject);
    	
    	} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * buyNum, coinNum, price and roleLevel must parse to non-negative values; otherwise the method
	 * returns without calling the SDK or telling Unity. vip is not checked. A missing key throws,
	 * is caught, and also skips the payment.
	 */
	private void pay(JSONObject json) {
		try {
			int buyNum = TryParseInt( json.getString("r_buynum") );
			if( buyNum < 0 )
			{
				return;
			}
			int coinNum = TryParseInt( json.getString("r_have") );
			if( coinNum < 0 )
			{
				return;
			}
			 String extData = json.getString("r_ext");
			 int price = TryParseInt( json.getString("r_price") );
			 if( price < 0 )
			 {
				 return;
			 }
			 String productId = json.getString("r_product");
			 String productName = json.getString("r_productname");
			 String productDesc = json.getString("r_productdesc");
			 String roleId = json.getString( "ulCharId" );
			 String roleName = json.getString( "sRoleName" );
			 
			 int roleLevel = TryParseInt( json.getString( "nCurLevel" ) );
			 if( roleLevel < 0 )
			 {
				 return;
			 }
			 // Unlike JsonDataToUserExtraData, the server id is passed through as a string without
			 // being parsed.
			 String serverId = json.getString( "nSeverId" );
			 String serverName = json.getString( "sSeverName" );
			 int vip = TryParseInt( json.getString( "nVip" ) );
			 String orderNo = json.getString( "r_orderNo" );
			 String orderName = json.getString( "r_orderName" );
			 
			 
			 
			 PayParams params = new PayParams();
			 params.setBuyNum(buyNum);
			 params.setCoinNum(coinNum);
			 params.setExtData(extData);
			 params.setPrice(price);
			 params.setProductId(productId);
			 params.setProductName(productName);
			 params.setProductDesc(productDesc);
			 params.setRoleId(roleId);
			 params.setRoleName(roleName);
			 params.setRoleLevel(roleLevel);
			 params.setServerId(serverId);
			 params.setServerName(serverName);
			 params.setVip(vip);
			 params.setOrderNo(orderNo);
			 params.setOrderName(orderName);
			 
			 NaNoPlatform.getInstance().pay(m_Activity, params);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * These network and battery getters delegate to the helpers created in initialize, so calling
	 * them earlier hits a null field.
	 */
	public float gameGetNetworkSingalStrength() {
		return m_networkStatus.gameGetNetworkSingalStrength();
	}
	
	public int gameGetNetworkType() {
		return m_networkStatus.gameGetNetworkType();
	}
	
	public String gameGetMacAddr() {
		return m_networkStatus.gameGetMacAddr();
	}

	public boolean gameGetIsBatteryCharging() {
		return m_batteryReceiver.isBatteryCharging();
	}
	
	public float gameGetBatteryValue() {
		return m_batteryReceiver.getCurrBatteryPercent();
	}
	
	public int gameGetCountryCode() {
		int zipCode = m_countryCodeArray.getCountryZipCode();
		// A lookup result of -1 is replaced by 86, so the caller never receives -1.
		if (zipCode == -1) {
			return 86;
		} else {
			return zipCode;
		}
	}
	
	
}
