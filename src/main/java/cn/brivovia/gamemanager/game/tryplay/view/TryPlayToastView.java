/*
 * Banner toast for a try-play session that shows one styled message at a time. showMessage shows a
 * message unless a held message is up. A blocking message that arrives then is queued, and a
 * non-blocking one is dropped. A message with a positive duration schedules a delayed message on
 * ToastHandler. hide clears the held state and shows the next queued message. The current
 * message's callback is kept in listener for the tap and close listeners, and setData supplies the
 * page and game used in their stats.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.tryplay.view.TryPlaySettingView.SettingCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.elravo.svg.view.SVGImageView;

import java.util.LinkedList;

import elritia.wk.R;

public class TryPlayToastView extends FrameLayout {
    /**
     * Replaced by each message that showMessage accepts, even a silent one. It is null when that
     * message has no callback.
     */
    SettingCallback listener;
    private TextView messageView;
    private SVGImageView closeIcon;
    DownLoadItemDataWrapper itemData;
    String statPage;

    /**
     * Holds the settings for one toast; it is only built through Builder.build, which copies every
     * field from the builder.
     */
    public static final class ToastMessage {

        /**
         * The defaults are: not silent, empty tag and message, zero duration (no timed hide), no
         * callback and non-blocking.
         */
        public static final class Builder {
            public boolean silent = false;
            public String tag = "";
            public String message = "";
            public long durationMs = 0;
            public SettingCallback callback = null;
            public boolean blocking = false;

            public final Builder setSilent(boolean silent) {
                this.silent = silent;
                return this;
            }

            public final Builder setTag(String tag) {
                this.tag = tag;
                return this;
            }

            public final Builder setMessage(String message) {
                this.message = message;
                return this;
            }

            public final Builder setDuration(long durationMs) {
                this.durationMs = durationMs;
                return this;
            }

            public final Builder setCallback(SettingCallback callback) {
                this.callback = callback;
                return this;
            }

            /**
             * Sets blocking. A blocking message with a positive duration holds the toast so that
             * later messages are queued or dropped.
             */
            public final Builder setLayerLock(boolean blocking) {
                this.blocking = blocking;
                return this;
            }

            public final ToastMessage build() {
                return new ToastMessage(this);
            }
        }

        public boolean silent;
        public String tag;
        public String message;
        public long durationMs;
        public SettingCallback callback;
        public boolean blocking;

        private ToastMessage(Builder builder) {
            this.silent = builder.silent;
            this.tag = builder.tag;
            this.message = builder.message;
            this.durationMs = builder.durationMs;
            this.callback = builder.callback;
            this.blocking = builder.blocking;
        }
    }

    public TryPlayToastView(Context context) {
        super(context);
        initView(context);
    }

    public TryPlayToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TryPlayToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TryPlayToastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.try_play_toast, this, true);
        messageView = (TextView) findViewById(R.id.tv_toast_msg);
        closeIcon = (SVGImageView) findViewById(R.id.iv_close);
        setOnClickListener(new ToastClickListener(this));
        closeIcon.setOnClickListener(new ToastCloseListener(this));
    }

    public void setData(String statPage, DownLoadItemDataWrapper itemData) {
        this.statPage = statPage;
        this.itemData = itemData;
    }

    /**
     * Holds only blocking messages that arrived while a held message was up; hide takes them from
     * the front, one per call.
     */
    private LinkedList<ToastMessage> queue = new LinkedList<>();
    /**
     * True only while a blocking message with a positive duration is shown; hide clears it.
     */
    private boolean showing = false;

    public final void showMessage(ToastMessage message) {
        // For example, while a blocking 3000 ms message A is held, a blocking message B is queued
        // and a non-blocking message C is dropped.
        if (showing) {
            if (message.blocking) {
                queue.addLast(message);
            }
            return;
        }

        final boolean silent = message.silent;
        final String msg = message.tag;
        final String text = message.message;
        final long ms = message.durationMs;
        final SettingCallback callback = message.callback;
        final boolean blocking = message.blocking;

        listener = callback;
        // A silent message only replaces listener. Nothing is shown and showing stays false, so
        // the next message is accepted at once.
        if (!silent) {
            setVisibility(VISIBLE);

            // The tag text starts the span builder, and the message text is added through
            // colorText in the main color.
            SpanBuilder sb = new SpanBuilder(getContext(), msg);

            final SpannableStringBuilder text2 = sb.setColor(getResources().getColor(R.color.base_main)).colorText(text).text;
            messageView.setText(text2);

            // Any pending timer is removed first, so only the newest message's timer is active. A
            // duration of zero or less leaves the toast up until hide is called.
            if (ms > 0) {
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, ms);
                // Only a blocking message with a timer holds the toast. A non-blocking timed
                // message can be replaced by the next showMessage call.
                if (blocking) {
                    showing = true;
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new ToastHandler(this);

    /**
     * Shows at most one queued message per call. If that message is silent, nothing appears and
     * the rest of the queue waits for the next hide.
     */
    public final void hide(boolean immediately) {
        setVisibility(GONE);
        showing = false;
        if (!queue.isEmpty()) {
            ToastMessage message = queue.pollFirst();
            if (message != null) {
                showMessage(message);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending message on the handler, so no timer fires for a detached view.
        handler.removeCallbacksAndMessages(null);
    }
}
