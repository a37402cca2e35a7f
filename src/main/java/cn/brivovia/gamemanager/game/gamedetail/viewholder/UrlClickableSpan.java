/*
 * Clickable span for links in description text: a click hands the span's URL to UrlJumper, and
 * drawing uses the link style in a fixed colour.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.framework.urljump2.UrlJumper;

import java.net.URLEncoder;

import elritia.wk.R;

/**
 * 处理描述信息中的可跳转链接
 */
final class UrlClickableSpan extends ClickableSpan {
    final GameIntroduceViewHolder holder;
    final URLSpan urlSpan;

    UrlClickableSpan(GameIntroduceViewHolder holder, URLSpan urlSpan) {
        this.holder = holder;
        this.urlSpan = urlSpan;
    }

    @Override
    public final void onClick(View widget) {
        String url = urlSpan.getURL();
        if (!TextUtils.isEmpty(url)) {
            // Other URLs are wrapped as the encoded target of a browser share page, so a?b=c
            // becomes a%3Fb%3Dc.
            if (!JumpUrl.isShareUrl(url)) {
                url = "http://web.gamecenter.example/share?pageType=browser&target=" + URLEncoder.encode(url);
            }
            UrlJumper.jump(url, "yxzq_xq");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super applies the standard link look, underline included; only the colour is then
        // replaced.
        super.updateDrawState(textPaint);
        textPaint.setColor(holder.itemView.getContext().getResources().getColor(R.color.color_f67b29));
    }

}
