/*
 * Adapter for a list of topics, each drawn as one TextView reading "#" plus the topic name.
 * Tapping a label opens the topic detail page, passing the topic's id in the bundle under
 * "topic_id".
 */
package cn.brivovia.moment.videoflow.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.genericframework.bundle.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic tags under a video's description in the video flow: one "#name" label a topic, a tap
 * opens the topic's page.
 */
public class TopicTagAdapter extends BaseAdapter {

    private final Context context;
    private final List<Topic> topics = new ArrayList<>();

    public TopicTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later adds or removes on the caller's
     * list don't show here; null just empties the tags.
     */
    public void setData(List<Topic> data) {
        topics.clear();
        if (data != null) {
            topics.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Topic getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return topics.get(position).topicId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused. Its click listener is replaced below, so a reused view
        // opens the topic it now shows rather than the one it was first built for.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final Topic topic = getItem(position);
        view.setText("#" + topic.topicName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageType.TOPIC_DETAIL.jumpTo(new BundleBuilder().putLong("topic_id", topic.topicId).create());
            }
        });
        return view;
    }
}
