/*
 * Shows a splash image that fades in once and then opens the game activity, which is looked up by
 * class name when the fade ends.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Resources are found by name at runtime, so the layout and view ids must exist in
        // whatever package the app is built under.
        int layoutId = getResources().getIdentifier("nano_splash", "layout", getPackageName());  
        setContentView(layoutId);  
        startAnimation();
	}
	
	private void startAnimation() {
		// The fade runs from fully transparent to fully opaque over 2000 ms, and with a repeat
		// count of 0 it plays once, so REVERSE has no effect and onAnimationEnd fires about two
		// seconds after the animation starts.
		AlphaAnimation alphaAnim=new AlphaAnimation(0.0f,1.0f);
		alphaAnim.setRepeatMode(Animation.REVERSE);
		alphaAnim.setRepeatCount(0);
		alphaAnim.setDuration(2000);
		ImageView img = (ImageView) findViewById(getResources().getIdentifier("nano_splash_img", "id", getPackageName()));
		
		// Fall back to the first child of the default splash layout when the image view is missing
		if (null == img) {
			int defaultLayoutId = getResources().getIdentifier("nano_splash_layout", "id", getPackageName());
			RelativeLayout defaultLayout = (RelativeLayout)findViewById(defaultLayoutId);
			img = (ImageView)defaultLayout.getChildAt(0);
		}
		img.setAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	startGameActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
	}
	
	private void startGameActivity() {
		try {
			// The target activity is loaded by name, so this class compiles without it; if the
			// class is not found, the trace is printed and the splash stays on screen.
			Class<?> myClass = Class.forName("com.lanrinex.robot.MainActivity");
			Intent intent = new Intent(this, myClass);
			startActivity(intent);
			// Finishing here removes the splash from the back stack, so pressing back in the game
			// does not return to it.
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
