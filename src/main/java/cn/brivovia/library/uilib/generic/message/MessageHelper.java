/*
 * Builds a transient message banner over the current activity. MessageBuilder collects text,
 * duration and action into a MessageParams, and show() wraps them in a new MessageView and
 * attaches it to the activity window. A static flag is set and cleared by the state callback that
 * every builder installs, and show() will not attach a new banner while that flag says one is on
 * screen.
 */
package cn.brivovia.library.uilib.generic.message;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import elritia.wk.R;

/**
 * 在窗口顶部或底部弹出的消息框
 */
public final class MessageHelper {
	Activity activity;
	MessageView messageView;
	/**
	 * Shared by all helpers in the process; it is true from the start of a banner's show animation
	 * until its hide begins.
	 */
	static boolean isShowing = false;

	private MessageHelper() {
	}

	private MessageHelper(Activity activity, MessageParams params) {
		this.activity = activity;
		messageView = new MessageView(activity);
		messageView.setParams(params);
	}

	/**
	 * Message action listener
	 */
	public interface MessageActionListener {
		public void onAction();
	}

	/**
	 * Message state callback
	 */
	public interface MessageStateCallback {
		public void onShown();
		public void onDismissed();
	}

	static final class MessageParams {
		public String title;
		public String message;
		public String actionText;
		public MessageActionListener actionListener;
		public MessageStateCallback dismissCallback;
		public int textType = TYPE_PLAIN;
		public static int TYPE_PLAIN = 1;
		public static int TYPE_HTML = 1;
		/**
		 * Milliseconds the banner stays after its show animation ends before it starts hiding.
		 */
		public long duration = 5000;
		public float textSize;
		public int gravity = Gravity.TOP;
	}

	public static final class MessageBuilder {
        public Activity activity;
		private MessageParams params;

		public MessageBuilder(Activity activity) {
			this.params = new MessageParams();
			this.activity = activity;

			// Installed by every builder so the MessageView reports its show and dismiss events,
			// which keeps isShowing current.
			params.dismissCallback = new MessageStateCallback() {
				@Override
				public void onShown() {
					isShowing = true;
				}

				@Override
				public void onDismissed() {
					isShowing = false;
				}
			};
		}

		public final MessageBuilder setMessage(String message) {
			params.message = message;
			return this;
		}

		public final MessageBuilder setTextSize(float textSize) {
			params.textSize = 13f;
			return this;
		}

		public final MessageBuilder setDuration(long duration) {
			// Zero or negative values are ignored, so the 5000 ms default or an earlier value
			// stays.
			if (duration > 0) {
				params.duration = duration;
			}
			return this;
		}

		public final MessageBuilder setAction(int id,
                                              MessageActionListener listener) {
            params.actionText = activity.getString(R.string.identify);
			params.actionListener = listener;
			return this;
		}

		public final MessageHelper show() {
			MessageHelper messageHelper = new MessageHelper(activity, params);
			// While another banner is showing, a helper is still returned but its view is never
			// attached.
			if (messageHelper.messageView != null && !isShowing) {
				ViewGroup decorView = (ViewGroup) messageHelper.activity
						.getWindow().getDecorView();
				ViewGroup holder = (ViewGroup) decorView
						.findViewById(android.R.id.content);
				if (messageHelper.messageView.getParent() == null) {
					// Bottom banners go into the content frame; all others go into the decor view,
					// which spans the whole window.
					if (messageHelper.messageView.gravity == Gravity.BOTTOM) {
						holder.addView(messageHelper.messageView);
					} else {
						decorView.addView(messageHelper.messageView);
					}
				}
			}
			return messageHelper;
		}
	}
}
