/*
 * Web view client that keeps a reference to one ChallengeView and adds no overrides.
 */
package cn.brivovia.aegissdk.h5challenge.ui;

import android.webkit.WebViewClient;

public final class ChallengeWebViewClient extends WebViewClient {
	final ChallengeView challengeView;
	
	public ChallengeWebViewClient(final ChallengeView challengeView) {
		this.challengeView = challengeView;
	}
}
