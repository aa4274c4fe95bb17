/*
 * Shares content to social platforms and saves images to the device gallery, using the activity
 * and context stored by Initialize. ShareToSocial copies title, text, url and file path from JSON
 * into ShareParams, then picks a platform by the sAppFlags code and calls NaNoPlatform.
 * savePngPicture decodes an image file, inserts it into MediaStore, and asks the media scanner to
 * scan a DCIM path built from the given name.
 */
package com.lanrinex.robot.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanrinex.nanobox.Platform;
import com.lanrinex.nanobox.param.ShareParams;
import com.lanrinex.nanobox.platform.NaNoPlatform;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Share {
	private Activity m_Activity = null;
	private Context m_Context = null;
	
	public void Initialize(Activity act)
	{
		m_Activity = act;
		m_Context = m_Activity.getApplicationContext();
	}
	
	public void ShareToSocial(JSONObject jsonObj)
	{
		try 
		{
			String spShareTitle = jsonObj.getString("sShareTitle");
			String spShareText = jsonObj.getString("sShareText");
			String spShareUrl = jsonObj.getString("sShareUrl");
			String spFilePath = jsonObj.getString("sFileAddr");
			// The code is a string; codes other than "2" through "8" lead to no share call.
			String appFlags = jsonObj.getString("sAppFlags");
			
			ShareParams sp = new ShareParams();
			sp.setTitle(spShareTitle);
			sp.setText(spShareText);
			sp.setUrl(spShareUrl);
			sp.setImagePath(spFilePath);
			// Codes 2 and 3 pass the platform as an argument, while 4 through 8 set it on the
			// params and call the two-argument share.
			if(appFlags.equals("1"))
			{
				
			}
			else if(appFlags.equals("2"))
			{
				//Facebook
				NaNoPlatform.getInstance().share(m_Activity, sp, Platform.FACEBOOK);
				
			}
			else if(appFlags.equals("3"))
			{
				//Google
				NaNoPlatform.getInstance().share(m_Activity, sp, Platform.GOOGLE);
			}
			else if(appFlags.equals("4"))
			{
				//SinaWeibo
				sp.setSharePlatform(Platform.SINA_WEIBO);
				NaNoPlatform.getInstance().share(m_Activity, sp);
			}
			else if(appFlags.equals("5"))
			{
				//WeChat
				sp.setSharePlatform(Platform.WECHAT);
				NaNoPlatform.getInstance().share(m_Activity, sp);
			}
			else if(appFlags.equals("6"))
			{
				sp.setSharePlatform(Platform.WECHAT_MOMENT);
				NaNoPlatform.getInstance().share(m_Activity, sp);
			}
			else if(appFlags.equals("7"))
			{
				sp.setSharePlatform(Platform.QQ);
				NaNoPlatform.getInstance().share(m_Activity, sp);
			}
			else if(appFlags.equals("8"))
			{
				sp.setSharePlatform(Platform.QZONE);
				NaNoPlatform.getInstance().share(m_Activity, sp);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void savePngPicture(JSONObject jsonObj)
	{
		try 
		{
			String spFilePath = jsonObj.getString("sFileAddr");
			String spSaveFileName = jsonObj.getString("sPicName");
			// Nothing is saved unless external storage is mounted.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File ff = new File(spFilePath);
				if(ff.exists())
				{
					String filepath = Environment.getExternalStorageDirectory()+spFilePath;   
		            // decodeFile returns null for unreadable or non-image files, which skips the
		            // save.
		            Bitmap bmp = BitmapFactory.decodeFile(spFilePath);
		            if(null != bmp)
		            {
						// spSaveFileName is the image title; the description is empty.
						MediaStore.Images.Media.insertImage(m_Context.getContentResolver(), bmp, spSaveFileName, ""); 
		
						//保存图片后通知媒体库扫描
			    		MediaScannerConnection.scanFile(m_Context, new String[] {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/"+spSaveFileName}, null, null);
		            }
				}
	
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
