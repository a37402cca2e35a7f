/*
 * One row of the join/quit history list: it binds its text views after inflation and shows a
 * record as a tappable name followed by plain text, with the time on a separate line. Both
 * constructors take an AttributeSet, so the view is built by layout inflation, and the setters
 * work only after onFinishInflate.
 */
package cn.brivovia.guild.biz.management.member.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanMovement;
import cn.brivovia.guild.GuildResources;

/**
 * 组团管理入组和退组历史记录Item 数据view
 */
public class InOutRecordItemView extends RelativeLayout {
    private TextView recordText;
    private TextView timeText;
    private View divider;

    public InOutRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InOutRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recordText = (TextView) findViewById(GuildResources.id.tv_smbody_in_out);
        timeText = (TextView) findViewById(GuildResources.id.tv_time);
        divider = findViewById(GuildResources.id.view_divider);
    }

    /**
     * The name is appended in the record-name color together with the callback, so tapping it
     * triggers the callback; str follows in the comment content color. The color must be set
     * before each append.
     */
    public void setRecord(String name, String str, TouchSpan.TouchSpanCallback callback) {
        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
        builder.color(GuildResources.color.in_out_record_name_color).append(name, callback, new Object[0]);
        builder.color(GuildResources.color.guild_topic_comment_content_color).append((CharSequence) str);
        // Without this movement method the text view would not route taps to the name span.
        recordText.setMovementMethod(TouchSpanMovement.getMovementMethod());
        recordText.setText(builder.build());
    }

    public void setTime(String timeStr) {
        timeText.setText(timeStr);
    }

}
