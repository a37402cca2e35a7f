/*
 * Lays out a game-ad title by hand, breaking and ellipsizing the ad name to the title view's
 * measured width. For ads with video, it appends an image span of the video icon after the text.
 * IndexGameAdViewHolder posts it to the title view so that run() sees a laid-out width. The
 * results are applied through setters on holder.titleView.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;

final class AdTitleLayoutTask implements Runnable {
    final IndexGameAdViewHolder holder;
    final PanelGameAd ad;

    AdTitleLayoutTask(IndexGameAdViewHolder indexGameAdViewHolder, PanelGameAd panelGameAd) {
        this.holder = indexGameAdViewHolder;
        this.ad = panelGameAd;
    }

    @Override
    public final void run() {
        this.holder.titleView.setUseDefault(false);
        TextPaint paint = this.holder.titleView.getPaint();
        int lineCount;
        // Compares the whole name against the full view width, padding included; a name measuring
        // 300 px in a 250 px view takes the two-line path.
        if (paint.measureText(this.ad.name) <= this.holder.titleView.getWidth()) {
            lineCount = 1;
        } else {
            lineCount = 2;
        }
        float spaceWidth = paint.measureText(" ");
        String name = this.ad.name;
        int paddingLeft = this.holder.titleView.getPaddingLeft();
        int paddingRight = this.holder.titleView.getPaddingRight();
        float iconWidth = this.ad.hasVideo ? this.holder.videoIcon.getIntrinsicWidth() : 0.0F;
        // For example, a 400 px view with 10 px padding on each side gives a line width of 380;
        // with a 40 px icon and an 8 px space, the last line keeps 332 px.
        int lineWidth = this.holder.titleView.getWidth() - paddingLeft - paddingRight;
        // The last line leaves room for the video icon and the space before it
        float lastLineWidth = this.ad.hasVideo ? lineWidth - iconWidth - spaceWidth : lineWidth;
        String text = "";
        if (lineCount == 1) {
            // A one-line name is still ellipsized, to maxLines times the line width. It gets a
            // trailing space only when the icon will follow.
            String line = TextUtils.ellipsize(name, paint, android.support.v4.widget.TextViewCompat.getMaxLines(this.holder.titleView) * lineWidth,
                    TextUtils.TruncateAt.END).toString();
            text = new StringBuilder().append(line).append(this.ad.hasVideo ? " " : "").toString();
        } else {
            int maxLines = android.support.v4.widget.TextViewCompat.getMaxLines(this.holder.titleView);
            for (int index = 0; index < lineCount; index++) {
                if (index == maxLines - 1) {
                    CharSequence lastLine = TextUtils.ellipsize(name, paint, lastLineWidth, TextUtils.TruncateAt.END);
                    text = new StringBuilder().append(text).append((Object) lastLine).append(this.ad.hasVideo ? " " : "")
                            .toString();
                } else {
                    // breakText counts how many leading characters fit in lineWidth; those
                    // characters form this line, and the rest carries into the next pass.
                    int breakIndex = paint.breakText(name, true, lineWidth, null);
                    String line = name.substring(0, breakIndex);
                    name = name.substring(breakIndex);
                    text = text + line;
                }
            }
        }
        if (this.ad.hasVideo) {
            // The trailing placeholder character is drawn as the video icon
            int start = text.length();
            int end = "`".length() + start;
            SpannableStringBuilder builder = new SpannableStringBuilder(text + "`");
            builder.setSpan(new ImageSpan(this.holder.videoIcon), start, end, 33);
            this.holder.titleView.setLineSpacingDP(1);
            this.holder.titleView.setMText(builder);
        } else {
            this.holder.titleView.setLineSpacingDP(5);
            this.holder.titleView.setMText(text);
        }
    }
}
