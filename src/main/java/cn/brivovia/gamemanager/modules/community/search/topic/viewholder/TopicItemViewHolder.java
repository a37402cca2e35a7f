/*
 * Binds a Topic to a list row and shows its name, rounded icon, description, a combined count line
 * and a check mark. The click handler and the check state both go through a TopicActionListener
 * from getListener(), so the host decides what a click does and whether a topic is checked.
 * bindTopic first hands the topic to the base class so that getData() in onClick returns it, then
 * fills the views. A null topic leaves every view as it was.
 */
package cn.brivovia.gamemanager.modules.community.search.topic.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class TopicItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int TYPE_TOPIC = 0;
    public static final int LAYOUT_RES = CommunityResources.LayoutIds.layout_simple_topic_item;

    private NGImageView iconView;
    private TextView nameView;
    private TextView descView;
    private TextView countView;
    private SVGImageView checkBox;

    public TopicItemViewHolder(View view) {
        super(view);

        iconView = (NGImageView) findView(CommunityResources.ViewIds.iv_icon);
        nameView = (TextView) findView(CommunityResources.ViewIds.tv_name);
        descView = (TextView) findView(CommunityResources.ViewIds.tv_desc);
        countView = (TextView) findView(CommunityResources.ViewIds.tv_count);
        checkBox = (SVGImageView) findView(CommunityResources.ViewIds.check_box);

        view.setOnClickListener(this);
    }

    @Override
    public void onRecycle(Object data) {
        bindTopic((Topic) data);
    }

    public void bindTopic(Topic topic) {
        // The base call must run first: onClick later reads the topic back through getData().
        super.onRecycle(topic);
        if (topic != null) {
            nameView.setText(topic.topicName);
            // The corner radius is converted from 4 dp to pixels for the current screen density,
            // so corners look the same size on every screen.
            iconView.setImageURL(topic.logoUrl, ImageLoader.getDefaultOptions().setCornerRadius(BackgroundHelper.dpToPx(getContext(), 4.0F)));
            descView.setText(topic.topicDesc);
            // Builds the count line from the non-zero counters only; each one gets its own suffix
            // literal.
            StringBuilder sb = new StringBuilder();
            if (topic.topicContentCount > 0) {
                sb.append(TextFormatter.formatWanCount((long) topic.topicContentCount) + "人参与");
            }
            if (topic.topicViewCount > 0) {
                // The two-space separator goes in only when the participant part is already there.
                // With content 0 and views 1200, the line holds only the view part and has no
                // leading space.
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                sb.append(TextFormatter.formatWanCount((long) topic.topicViewCount) + "次浏览");
            }
            // If both counters are zero or below, this sets empty text rather than keeping the old
            // text.
            countView.setText(sb);
            TopicActionListener listener= (TopicActionListener) getListener();
            // Without a listener the checkbox drawable is not touched, so it keeps whatever state
            // it had before.
            if (listener != null) {
                checkBox.setSVGDrawable(listener.isTopicChecked(topic) ? CommunityResources.DrawableIds.ng_checkbox_checked : CommunityResources.DrawableIds.ng_checkbox_uncheck);
            }
        }
    }

    @Override
    public void onClick(View v) {
        TopicActionListener listener= (TopicActionListener) getListener();
        if (listener != null) {
            // The position is read at click time, not at bind time, so it matches the row's
            // current place in the list.
            listener.onTopicClick(v, (Topic) getData(), getItemPosition());
        }
    }

    /**
     * The host gives both the click behaviour and the checked state, so the same row can be used
     * for single or multiple selection.
     */
    public interface TopicActionListener {
        public void onTopicClick(View v, Topic topic, int position);
        public boolean isTopicChecked(Topic topic);
    }
}
