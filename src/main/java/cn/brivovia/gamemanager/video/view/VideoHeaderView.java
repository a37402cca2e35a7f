/*
 * A header bar, inflated from a layout, that holds a title and a back button. A back click is
 * passed to the VideoControl set through setVideoControlImpl and ignored while none is set. Each
 * constructor calls initView, so setTitle can be used right after construction.
 */
package cn.brivovia.gamemanager.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.video.VideoControl;

import elritia.wk.R;

public class VideoHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Null until setVideoControlImpl runs; back clicks are dropped until then.
     */
    private VideoControl videoControl;
    private TextView titleView;
    public VideoHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public VideoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_header_view, this);
        titleView = (TextView) findViewById(R.id.header_title_tv);
        View backBtn = findViewById(R.id.header_back_btn);
        // The back button is the only view given this listener, so the switch below only ever sees
        // its id.
        backBtn.setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                if (videoControl != null) {
                    videoControl.onBackClick();
                }
                break;
            default:
                break;
        }
    }

    public void setVideoControlImpl(VideoControl videoControl) {
        this.videoControl = videoControl;
    }

}
