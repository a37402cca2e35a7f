/*
 * Shows the report notice, read from an HTML string resource, with each link inside it rewritten
 * as a clickable span that hands its address to PageType.BROWSER instead of the default link
 * handling.
 */
package cn.brivovia.im.biz.complain;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;

public class ComplainNoticeFragment extends IMSubFragmentWrapper {
	TextView noticeText;
	
	@Override
	protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(ImResourceIds.layout.complain_notice_fragment);
		setHeaderTitle(getString(ImResourceIds.string.im_complain_notice));
		initViews();
	}
	
	private void initViews() {
		noticeText = (TextView) findViewById(ImResourceIds.ResourceIds.tv_complain_notice_detail);
		noticeText.setText(buildLinkedText(getString(ImResourceIds.string.im_complain_notice_detail)));
		// Without LinkMovementMethod the TextView would not deliver taps to the clickable spans.
		noticeText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private SpannableStringBuilder buildLinkedText(String content) {
		Spanned spantext = Html.fromHtml(content);
		SpannableStringBuilder spannable = new SpannableStringBuilder(spantext);
		// Each URLSpan from the HTML is swapped for a BrowserLinkSpan over the same start and end,
		// so the text stays the same while clicks go to the new handler.
		URLSpan[] urlsps = spannable.getSpans(0, spantext.length(), URLSpan.class);
		BrowserLinkSpan myurlSpan;
		int start;
		int end;

		for (URLSpan urlSpan : urlsps) {
			start = spannable.getSpanStart(urlSpan);
			end = spannable.getSpanEnd(urlSpan);

			myurlSpan = new BrowserLinkSpan(urlSpan.getURL(), "");
			spannable.removeSpan(urlSpan);
			// SPAN_EXCLUSIVE_INCLUSIVE extends the span over text inserted at its end but not at
			// its start.
			spannable.setSpan(myurlSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return spannable;
	}

	/**
	 * 介绍中的链接
	 */
	private class BrowserLinkSpan extends ClickableSpan {
		String url;
		String title;

		public BrowserLinkSpan(String url, String title) {
			this.url = url;
			this.title = title;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Keeps the link color but drops the underline.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// Packs the link's url and title into a bundle for PageType.BROWSER.
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", title);
			PageType.BROWSER.c(bundle);
		}
	}
}
