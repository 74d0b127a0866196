/*
 * Launch screen. It initializes the Mobile Ads SDK with the app ID, sets the logo text's typeface
 * from "f7.ttf" and starts two animations. When the translate animation on the logo ends, it opens
 * DashActivity and finishes itself, so Back from the dashboard does not return here.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.quanotra.leddigitalclock.util.FontLoader;
import com.quanotra.lovedigitalclock.R;

public class Splash extends BaseAdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		try {
			// If SDK initialization throws, the error is printed and the splash continues, so
			// navigation still happens.
			MobileAds.initialize(Splash.this, getString(R.string.app_ID));

		} catch (Exception e) {
			e.printStackTrace();
		}
		Typeface typeface = FontLoader.getTypeface(Splash.this, "f7.ttf");

		TextView textView = (TextView)findViewById(R.id.txt_logo);
		textView.setTypeface(typeface);
		
		startAnimations();
	}


	
	 
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Switches the window to a 32-bit RGBA pixel format once it is attached.
		window.setFormat(PixelFormat.RGBA_8888);
	}

	
	/**
	 * Start Animations
	 */
	private void startAnimations() {
		// The alpha animation fades the outer layout. Nothing listens for its end.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		anim.reset();
		LinearLayout layout = (LinearLayout) findViewById(R.id.lin_lay);
		layout.clearAnimation();
		layout.startAnimation(anim);
		
		// anim is reassigned, so the listener below attaches to the translate animation alone, and
		// its length decides how long the splash stays.
		anim = AnimationUtils.loadAnimation(this, R.anim.translate);
		anim.reset();
		LinearLayout logo = (LinearLayout) findViewById(R.id.logo);
		logo.clearAnimation();
		logo.startAnimation(anim);
		
		// The listener is set after startAnimation, but the end callback still arrives because the
		// animation runs over later frames.
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}				
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Intent i=new Intent(getHostActivity(), DashActivity.class);
				startActivity(i);				
				// Finishing removes the splash from the back stack once the dashboard has been
				// started.
				finish();
				
			}
		});
	}
	

	
	
}
