/*
 * Switches a shared placeholder view between its loading state and an error notice. It also
 * carries a few unrelated view helpers. Each error path makes the root visible and hides whichever
 * loading view it finds. It fills the image and text inside the llNetWorkUnavailableNotice
 * container, shows that container, and sets the root's click listener or clears it to null. The
 * icon and text come from the caller, from the error type, or from the current network state. The
 * slide helpers animate a view's top margin, and both rely on setMargins, which installs
 * LinearLayout parameters.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.ngdialog.base.ListHolder;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.base.OnItemClickListener;
import cn.brivovia.library.uilib.generic.animation.AnimationCallback;
import cn.brivovia.modules.forum.adapter.ListDialogAdapter;

/**
 * 用于统一处理显示网络异常提示内容
 */
@Deprecated
public class NetErrorViewUtil {

    /**
     * Default error display type.
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * This type gets its own icon and text, and its error views ignore clicks.
     */
    public static final int TYPE_POSTS = 1;

	/**
	 *用于统一处理显示网络异常提示内容
	 * @param view 显示网络异常提示内容View
	 * @param visible 是否显示网络异常提示内容
	 */
	public static void setNetErrorVisible(View view, boolean visible) {
		// The loading view and the root share the same visibility, while the error notice is
		// always hidden here.
		if (view == null) return;
		
		int visibility = visible ? View.VISIBLE : View.GONE;
		view.setVisibility(visibility);
		
		View netErrorContainer = view.findViewById(AppResources.id.llNetWorkUnavailableNotice);
		View loadingView = view.findViewById(AppResources.id.pb_loadingView);
        // The progress-bar id is tried first and the plain loadingView id second. The error
        // methods below use the opposite order.
        if (loadingView == null) loadingView = view.findViewById(AppResources.id.loadingView);
		if (loadingView != null) loadingView.setVisibility(visibility);
		netErrorContainer.setVisibility(View.GONE);
	}
	
	/**
	 * 兼容旧版本删除规则
	 * @param lp
	 * @param rule
	 */
	public static void setRuleCompat(RelativeLayout.LayoutParams lp, int rule) {
        // From API 17, removeRule is available. On older levels, setting the rule's anchor to 0
        // clears it instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.removeRule(rule);
        } else {
            lp.addRule(rule, 0);
        }
    }

    /**
     * 判断listview是否滚动到最顶端
     * @param listView
     * @return
     */
    public static boolean isListAtTop(AbsListView listView) {
        if(listView == null){
            // A null list counts as being at the top, and so does an empty one, because top falls
            // back to 0.
            return true;
        }
        View view = listView.getChildAt(0);
        // Only the first visible child is checked. Its offset below the top padding must be
        // exactly 0.
        int top = (view == null) ? 0 : view.getTop() - listView.getPaddingTop();
        return top == 0;
    }

    /**
     * 显示NGDialog
     * @param context
     * @param adapter
     * @param listener
     */
    public static void showNGDialog(Activity context,ListDialogAdapter adapter, OnItemClickListener listener) {
        // If any argument is missing, nothing is shown and no error is raised.
        if(context == null || adapter == null || listener == null){
            return;
        }

        new NGDialog.Builder<ListDialogAdapter>(context)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setGravity(NGDialog.Gravity.CENTER)
                .setAdapter(adapter)
                .setOnItemClickListener(listener)
                .setContentBackgroundResource(AppResources.color.transparent_00)
                .create()
                .show();
    }

	/**
	 * 设置显示网络异常提示内容(适用于网络异常配置图标和文案)
	 * @param view 网络异常提示内容View
	 * @param isNetError 是否是网络异常
	 * @param listener  点击网络异常界面事件
	 */
	public static void setNetErrorView(final View view, boolean isNetError, final View.OnClickListener listener) {
		// TYPE_DEFAULT selects the load_err icon and the network_load_err_click text when the
		// error is not a network error.
		setNetErrorView(view, isNetError, listener, TYPE_DEFAULT);
	}

    /**
     * 设置显示网络异常提示内容(介入新类型网络异常配置图标和文案)
     * @param view 网络异常提示内容View
     * @param isNetError 是否是网络异常
     * @param listener  点击网络异常界面事件
     * @param errType 加载内容异常(网络异常,加载失败,列表为空, 或支持新类型)
     *                For example: TYPE_DEFAULT,TYPE_POSTS.
     */
    public static void setNetErrorView(final View view, boolean isNetError, final View.OnClickListener listener, int errType) {
        if(view == null) return;
        view.setVisibility(View.VISIBLE);
        // For a network error, the net icon and network text are used whatever errType is.
        // Otherwise the type picks them through getErrorIconRes and getErrorTextRes.
        int img = isNetError ? AppResources.drawable.net : getErrorIconRes(errType);
        int text = isNetError ? AppResources.string.more_packet_network_unavailable_notice_click : getErrorTextRes(errType);
        View netErrorContainer = view.findViewById(AppResources.id.llNetWorkUnavailableNotice);
        ImageView imageView = (ImageView) netErrorContainer.findViewById(AppResources.id.net_err_img);
        // An OutOfMemoryError while decoding the background is logged as a warning and the rest of
        // the view is still updated.
        try {
            imageView.setBackgroundResource(img);
        } catch (OutOfMemoryError e) {
            NgLog.w(e);
        }
        TextView textView = (TextView) netErrorContainer.findViewById(AppResources.id.net_err_text);
        textView.setText(text);
        //非网络异常时不响应 OnClickListener
        view.setOnClickListener(!isNetError && errType == TYPE_POSTS ? null : listener);

        View loadingView = view.findViewById(AppResources.id.loadingView);
        if (loadingView == null) loadingView = view.findViewById(AppResources.id.pb_loadingView);
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        netErrorContainer.setVisibility(View.VISIBLE);
    }

	/**
	 * 设置显示加载失败的异常提示内容(文案：加载失败!!  图标：load_err)
	 * @param onClickListener
	 */
	public static void showLoadErrorView(View view, View.OnClickListener onClickListener) {
		// Passing 0 for both ids forces the defaults, which depend on the current network state.
		showErrorView(view, onClickListener, 0, 0, true);
	}

    /**
     * 显示加载异常的错误信息
     * @param view
     * @param onClickListener
     * @param iconResId 展示图标资源
     * @param titleResId 展示文案资源
     * @param clickable 是否允许重新加载
     */
    public static void showErrorView(View view, View.OnClickListener onClickListener, int iconResId, int titleResId, boolean clickable) {
        // A title id of 0 or less becomes a null title, and that makes the next overload fall back
        // to its defaults.
        showErrorView(view, onClickListener, iconResId, titleResId > 0 ? GlobalContext.getInstance().getApplication().getString(titleResId) : null, clickable);
    }

    /**
     * 显示加载异常的错误信息
     * @param view
     * @param onClickListener
     * @param iconResId 展示图标资源
     * @param title 展示文案
     * @param clickable 是否允许重新加载
     */
    public static void showErrorView(View view, View.OnClickListener onClickListener, int iconResId, CharSequence title, boolean clickable) {
        if (view == null) return;
        Application context = GlobalContext.getInstance().getApplication();
        // The network state is read once when the view is shown. It decides between the net and
        // load_err defaults.
        boolean isNetError = NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE ? true : false;
        int defaultIconResId = isNetError ? AppResources.drawable.net : AppResources.drawable.load_err;
        String defaultTitle = isNetError ?
                context.getString(AppResources.string.more_packet_network_unavailable_notice_click) :
                context.getString(AppResources.string.network_load_err_click);

        // If either the icon or the title is missing, both are replaced. For example, a valid icon
        // passed with a null title still shows the default icon.
        if (iconResId <= 0 || title == null) {
            iconResId = defaultIconResId;
            title = defaultTitle;
        }

        view.setVisibility(View.VISIBLE);

        View netErrorContainer = view.findViewById(AppResources.id.llNetWorkUnavailableNotice);
        ImageView imageView = (ImageView) netErrorContainer.findViewById(AppResources.id.net_err_img);
        imageView.setBackgroundResource(iconResId);
        TextView textView = (TextView) netErrorContainer.findViewById(AppResources.id.net_err_text);
        textView.setText(title);
        //不允许重新加载时不响应 OnClickListener
        view.setOnClickListener(!clickable ? null : onClickListener);

        View loadingView = view.findViewById(AppResources.id.loadingView);
        if (loadingView == null) loadingView = view.findViewById(AppResources.id.pb_loadingView);
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        netErrorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * No defaults are applied here, so the caller must supply a valid image id and title.
     */
    public static void showErrorView(View view, final String title, final int img, final View.OnClickListener listener, int errType){
        if(view == null) return;

        view.setVisibility(View.VISIBLE);

        View netErrorContainer = view.findViewById(AppResources.id.llNetWorkUnavailableNotice);
        ImageView imageView = (ImageView) netErrorContainer.findViewById(AppResources.id.net_err_img);
        imageView.setBackgroundResource(img);
        TextView textView = (TextView) netErrorContainer.findViewById(AppResources.id.net_err_text);
        textView.setText(title);
        //TYPE_POSTS 类型时不响应 OnClickListener
        view.setOnClickListener(errType == TYPE_POSTS ? null : listener);

        View loadingView = view.findViewById(AppResources.id.loadingView);
        if (loadingView == null) loadingView = view.findViewById(AppResources.id.pb_loadingView);
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        netErrorContainer.setVisibility(View.VISIBLE);
    }

    public static int getErrorIconRes(int errType) {
        return errType == TYPE_POSTS ? AppResources.drawable.bbs_tips : AppResources.drawable.load_err;
    }

    public static int getErrorTextRes(int errType) {
        return errType == TYPE_POSTS ? AppResources.string.posts_error : AppResources.string.network_load_err_click;
    }

    public static void slideIn(final View view, long duration, final AnimationCallback callback) {
        // The view is measured up front because it may not have been laid out yet. Its height sets
        // how far it starts above its slot.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int height = view.getMeasuredHeight();
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final int bottomMargin = params.bottomMargin;
        final int leftMargin = params.leftMargin;
        final int rightMargin = params.rightMargin;

        // The view starts hidden above its slot with a top margin of -height. The side and bottom
        // margins are zeroed here and restored from the first animation frame.
        setMargins(view, 0, -height, 0, 0);
        view.setVisibility(View.VISIBLE);
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The top margin moves from -height to 0. For example, with height 100 and time
                // 0.25 it is -(100 - 25) = -75. The last frame is pinned to exactly 0.
                int topMargin = interpolatedTime == 1.0f ? 0 : -(int) (height - height * interpolatedTime);
                setMargins(view, leftMargin, topMargin, rightMargin, bottomMargin);
                view.requestLayout();
                // The callback fires from the frame where time reaches 1.0.
                if (interpolatedTime == 1.0f && callback != null) {
                    callback.onAnimationEnd();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the animation framework that each frame changes layout
                // bounds, which the per-frame margin changes and requestLayout rely on.
                return true;
            }
        };
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    public static void slideOut(final View view, long duration, final AnimationCallback callback) {
        // This uses the height from the last measure, so the view should already have been
        // measured or laid out.
        final int height = view.getMeasuredHeight();
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final int bottomMargin = params.bottomMargin;
        final int leftMargin = params.leftMargin;
        final int rightMargin = params.rightMargin;
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1.0f) {
                    // At the end the view becomes GONE with its margin still at about -height. A
                    // later slideIn resets the margin first.
                    view.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                } else {
                    // The top margin moves from 0 towards -height. For example, with height 100
                    // and time 0.5 it is -50.
                    int topMargin = -(int) (height * interpolatedTime);
                    setMargins(view, leftMargin, topMargin, rightMargin, bottomMargin);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Building MarginLayoutParams from the plain parameters keeps only width and height. The
        // result is wrapped as LinearLayout parameters, so the weight and gravity of the old
        // parameters are not carried over.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        params.setMargins(left, top, right, bottom);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params);
        view.setLayoutParams(lp);
    }

}
