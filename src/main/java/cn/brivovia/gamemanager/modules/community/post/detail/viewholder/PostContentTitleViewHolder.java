/*
 * Shows a post's title: bindView finds the title TextView, and bindData formats the subject
 * through HtmlTextFormatter after removing its spaces, then sets the result as the view's text.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.richtext.HtmlTextFormatter;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentTitleData;
import cn.brivovia.genericframework.basic.NotificationListener;

public class PostContentTitleViewHolder extends AbsPostDetailViewHolder<PostContentTitleData> implements NotificationListener {

    private TextView titleView;


    public PostContentTitleViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bindView(View view) {
        // Must run before bindData, which passes titleView to the formatter and sets its text.
        titleView = (TextView) findView(CommunityResources.ViewIds.post_title);
    }

    public void bindData(PostContentTitleData data) {
        super.bindData(data);
        // replaceAll treats " " as a regex matching only the plain space character, so "a b"
        // becomes "ab" while tabs and other whitespace remain; subject must be non-null.
        Spanned spanned = HtmlTextFormatter.formatHtml(getContext(), titleView, data.subject.replaceAll(" ", ""));
        titleView.setText(spanned);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

}
