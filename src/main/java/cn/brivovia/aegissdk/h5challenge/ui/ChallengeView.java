/*
 * Holds the state of one challenge dialog and the style used to draw it. readArguments fills the
 * callback id, web view id, open type and challenge URL from a Bundle. The back listeners read
 * those fields to build cancel messages and then call dismiss. The style fields are static and
 * shared by every instance. applyStyle sets them from the theme number, then lets each nonzero,
 * positive or nonempty SDKStyleConfig value override its field.
 */
package cn.brivovia.aegissdk.h5challenge.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.brivovia.aegissdk.AegisResources;
import cn.brivovia.aegissdk.config.SDKStyleConfig;

import java.net.MalformedURLException;
import java.net.URL;

public final class ChallengeView {
	private static Context appContext = null;

	public Dialog dialog = null;
	public String callbackId;
	private boolean closed = false;

	/**
	 * webViewId and openType keep these defaults until readArguments replaces them.
	 */
	public Long webViewId = 0L;
	public Integer openType = -1;
	public String hcUrl;

	public ChallengeWebView webView = null;
	public LinearLayout rootLayout = null;
	public RelativeLayout titleBar = null;

	/**
	 * Selects the preset in applyStyle. A value other than 11, 12 or 13 keeps the current field
	 * values, and only the SDKStyleConfig overrides apply.
	 */
	public static int theme = 13;
	public static int fontColor = -1;
	public static int bannerColor = -1;
	public static int bannerHeight = -1;
	public static int backButtonSize = -1;
	public static String tipText = "";
	public static int buttonMargin = -1;
	public static int titleTextSize = -1;
	public static int backIconRes = AegisResources.Drawable2.ng_toolbar_back_icon;

	private static String buildNcUrl(String in, String challengeSig) {
		String url = in;
		try {
			url = String.format("%s&challengeSig=%s", (new URL(url)).toString(), challengeSig);
		} catch (MalformedURLException ex) {
			Log.e("ChallengeView", "[genNcUrl]", ex);
		}
		return url;
	}

	public static void applyStyle() {
		if (13 == ChallengeView.theme) {
			fontColor = -1;
			bannerColor = SDKStyleConfig.JY_BANNER_COLOR;
			bannerHeight = 56;
			backButtonSize = 42;
			tipText = "请按提示完成操作";
			buttonMargin = 0;
			titleTextSize = 18;
		}
        else if(12 == ChallengeView.theme) {
			fontColor = -16777216;
			bannerColor = SDKStyleConfig.LIGHT_BANNER_COLOR;
			bannerHeight = 56;
			backButtonSize = 42;
			tipText = "请按提示完成操作";
			buttonMargin = 0;
			titleTextSize = 18;
			backIconRes = AegisResources.Drawable2.ng_toolbar_back_icon_dark;
        } else if (11 == ChallengeView.theme) {
			fontColor = -1;
			bannerColor = -16777216;
			bannerHeight = 56;
			backButtonSize = 42;
			tipText = "请按提示完成操作";
			buttonMargin = 0;
			titleTextSize = 18;
		}
		// Overrides run after the preset, so a configured value beats the theme's. A zero color or
		// a non-positive size counts as unset.
		try {
			if (SDKStyleConfig.STYLE_FONT_COLOR != 0) {
				fontColor = SDKStyleConfig.STYLE_FONT_COLOR;
			}
			if (SDKStyleConfig.STYLE_BANNER_COLOR != 0) {
				bannerColor = SDKStyleConfig.STYLE_BANNER_COLOR;
			}
			if (SDKStyleConfig.STYLE_BANNER_HEIGHT > 0) {
				bannerHeight = SDKStyleConfig.STYLE_BANNER_HEIGHT;
			}
			if (SDKStyleConfig.STYLE_BACKBTN_SIZE > 0) {
				backButtonSize = SDKStyleConfig.STYLE_BACKBTN_SIZE;
			}
			if (!TextUtils.isEmpty(SDKStyleConfig.STYLE_TIP_TEXT)) {
				tipText = SDKStyleConfig.STYLE_TIP_TEXT;
			}
			if (SDKStyleConfig.STYLE_BTN_MARGIN > 0) {
				buttonMargin = SDKStyleConfig.STYLE_BTN_MARGIN;
			}
			if (SDKStyleConfig.STYLE_TITLE_TEXT_SIZE > 0) {
				titleTextSize = SDKStyleConfig.STYLE_TITLE_TEXT_SIZE;
			}
			if (SDKStyleConfig.STYLE_DARK_ICON) {
				backIconRes = AegisResources.Drawable2.ng_toolbar_back_icon_dark;
			}
		} catch (Exception exce) {
			Log.e("ChallengeView", exce.getMessage());
		}
	}

	/**
	 * A missing key reads as 0 for the long and int values and as null for strings. A failure
	 * while reading is logged, and fields already assigned keep their new values.
	 */
	public void readArguments(Bundle args) {
    	if (args != null) {
    	
			try {
				Long webViewId = args.getLong("webViewId");
				String callbackId = args.getString("callbackId");
				Integer openType = args.getInt("openType");
				this.webViewId = webViewId;
				this.callbackId = callbackId;
				this.openType = openType;
				this.hcUrl = args.getString("hcUrl");
				final String challengeSig = args.getString("challengeSig");
				// hcUrl is replaced by the form that carries challengeSig.
				this.hcUrl = ChallengeView.buildNcUrl(this.hcUrl, challengeSig);
			} catch (Exception ex) {
				Log.e("ChallengeView", ex.getMessage());
			}
    	}
	}

	/**
	 * Closes the dialog, empties the root layout, and fires a close event in the page before
	 * dropping the web view reference. Each reference is nulled after use, so a second call does
	 * nothing.
	 */
	public final void dismiss() {
		try {
			if(dialog!= null) {
				dialog.dismiss();
				dialog = null;
			}
			
			if(rootLayout != null) {
				rootLayout.removeAllViews();
				rootLayout = null;
			}

			if(webView != null){
				// The script builds the event with new Event and falls back to
				// document.createEvent where that constructor throws, then dispatches it on
				// window.
				this.webView.loadUrl("javascript:var ev={type:'close'};try{ev=new Event('close');}catch(e){ev=document.createEvent('Event');ev.initEvent('close');};window.dispatchEvent(ev);");
				this.webView = null;
			}
		} catch (Exception ex) {
			Log.e("ChallengeView", "[dimiss]Exception!", ex);
		}
		finally {
			// If dialog.dismiss threw before the field was nulled, this tries the dismissal once
			// more and ignores any failure of its own.
			try {
				if(dialog!= null) {
					dialog.dismiss();
					dialog = null;
				}
			}
			catch (final Exception ex) {
			}
		}
	}
}
