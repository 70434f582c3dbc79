/*
 * Shows one web page in an activity with an action bar, a refresh action, an ad banner and an
 * About dialog. onCreate resolves activityIndex, wires the bar, configures the WebView, loads the
 * URL from a string resource and attaches the ad layout. onStart reapplies activityIndex each time
 * the activity is shown. onPause and onResume pause and resume both the WebView and cookie
 * syncing, and Back steps through the WebView history before leaving the activity.
 */
package com.mivorio.dev4168.app21923;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html1655 extends Activity {

	WebView webView;
	com.markupartist.android.widget.e refreshAction; 
	
	/**
	 * Resolved in onCreate and read again by onStart and the title lookup, so all of them use the
	 * same value.
	 */
	int activityIndex = -1;
	
	private int savedActivityIndex = -1;
	/**
	 * Never reassigned in this class, so the ad block in onCreate always runs.
	 */
	private boolean showAds = true;
	boolean adAttached = false;
	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.html1655);
		
		// -1 means unset. A value assigned before onCreate is kept; otherwise the index comes from
		// the helper.
		if(activityIndex == -1) 
			activityIndex = ActionBarHelper.getActivityIndex(this);
		
		
		// Setup action menu
		ActionBarHelper.setupActionBar(this, activityIndex, MivorioDashboardActivity.createHomeAction(this));

		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if(bar != null) {
			
			refreshAction = bar.c(R.id.item_refresh).a(R.drawable.ic_title_refresh_default);
			if(refreshAction != null) {
				// The listener reads webView only when clicked; webView is assigned later in
				// onCreate, so it is already set before any click can arrive.
				refreshAction.a(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	webView.reload();
		            }
		        });
				bar.a(refreshAction);
			}
		} 
		
		// Setup webview
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new Html1655WebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		
		// ECLAIR_MR1 is API level 7. Up to that level plugins are enabled with the boolean setter,
		// and on later levels through setPluginState.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginsEnabled(true);
		} else { 
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		
		String url = getString(R.string.Html1655_webview_content);
		webView.loadUrl(url);
		
		// Ads?
		if(showAds) {
			View adLayout = AdViewHelper.createAdView(getLayoutInflater());
			// Each null result (no ad layout, no AdView inside it, no request) skips only its own
			// step; the layout is still added whenever it and contentLayout both exist.
			if(adLayout != null) {
				com.google.ads.AdView adView = (com.google.ads.AdView) adLayout.findViewById(R.id.adView);
				if(adView != null) {
					adView.setVisibility(View.VISIBLE);
					com.google.ads.c request = AdViewHelper.createAdRequest();
					if(request != null) 
						adView.a(request);
				}
			
				LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
				if(contentLayout != null) {
					contentLayout.addView(adLayout);
					
					// The delayed hide is scheduled only after the layout has been added, and only
					// on small screens.
					if(AdViewHelper.isSmallScreen(this)) {
						AdViewHelper.hideDelayed(adLayout, AdViewHelper.getAdDelayMillis());
					}
				}
			}
		}
        
		// Setup menu
        ActionBarHelper.getActivityTitle(this, activityIndex);
	}	
	
	protected final void showProgress() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if(bar != null) 
			bar.d(View.VISIBLE);
	}
	
	protected final void hideProgress() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if(bar != null) 
			bar.d(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Check if the key event was the Back button and if there's history
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    // If it wasn't the Back key or there's no web page history, bubble up to the default
	    // system behavior (probably exit the activity)
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on create, using the index resolved in onCreate.
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if(bar != null)
			bar.b(activityIndex);
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		switch(id) {
		// showDialog caches the dialog per id, so this runs only on the first About request; if
		// AboutDialogBuilder throws NameNotFoundException, null is returned for this id.
		case 0:
			try {
				dialog = AboutDialogBuilder.create(this);
			} catch (PackageManager.NameNotFoundException e) {
				dialog = null;
			}

			break;
			default:
				dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}

	

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater(); 
		menuInflater.inflate(R.menu.default_options_menu, menu); 
		return true; 
	} 

	@Override public boolean onOptionsItemSelected(MenuItem item) { 
		boolean consumed = false; 
		switch (item.getItemId()) { 
		case R.id.about: 
			showDialog(0);
			consumed = true;
			break; 
		} 

		if(!consumed)
			consumed = super.onOptionsItemSelected(item);

		return consumed; 
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		invokeWebViewMethod("onPause");
		
		// getInstance relies on the createInstance call in onCreate, which the lifecycle always
		// runs before onPause and onResume.
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		invokeWebViewMethod("onResume");
		
		CookieSyncManager.getInstance().startSync();
	}

	
	/**
	 * Looks up a public no-argument WebView method by name at run time and invokes it on webView,
	 * and does nothing when webView is null. A missing method, an access failure or an exception
	 * thrown inside the method are all caught and ignored. For example, "onResume" invokes
	 * WebView.onResume().
	 */
	private void invokeWebViewMethod(String method) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(method);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	
}
