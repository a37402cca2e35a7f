/*
 * A compound view that inflates a title TextView and a content TextView into itself and exposes
 * setters for the title, the content and the content hint. Clicks on both text views reach
 * onClick, and only a content click is passed on to the listener's onContentClick.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elritia.wk.R;

public class TextInfoPanel extends RelativeLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;

    /**
     * Package-private and assigned directly. While it is null, content clicks do nothing.
     */
    ContentClickListener listener;

    /**
     * Both other constructors chain here. Inflating with this as the parent attaches the title and
     * content views to the panel itself.
     */
    public TextInfoPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.text_info_panel, this);
        titleView = (TextView) findViewById(R.id.text_info_panel_title);
        contentView = (TextView) findViewById(R.id.text_info_panel_content);

        titleView.setOnClickListener(this);
        contentView.setOnClickListener(this);

    }

    public TextInfoPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TextInfoPanel(Context context) {
        this(context, null, -1);
    }

    public final void setTitle(String title){
        titleView.setText(title);
    }

    public final void setContent(String content){
        contentView.setText(content);
    }

    public final void setHint(String hint){
        contentView.setHint(hint);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.text_info_panel_title:
                if(listener != null){
                }
                break;
            case R.id.text_info_panel_content:
                // Content clicks are passed on only when a listener has been assigned.
                if(listener != null){
                    listener.onContentClick();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Callback fired when the content text is clicked.
     */
    public interface ContentClickListener{
        public void onContentClick();
    }
}
