package cn.brivovia.gamemanager.business.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 页面状态视图：内容、加载中、出错（点击重试）、空。
 * The children given in the layout are the content; the other states show a view of their own
 * (a custom layout when one is set) over the content, which is then hidden.
 */
public class NGStateView extends FrameLayout {

    public enum ContentState {
        CONTENT, LOADING, ERROR, EMPTY;

        /**
         * The state of the code (its ordinal); an unknown code gives CONTENT.
         */
        public static ContentState getState(Integer code) {
            if (code == null || code < 0 || code >= values().length) {
                return CONTENT;
            }
            return values()[code];
        }
    }

    private ContentState state = ContentState.CONTENT;
    private final List<View> stateViews = new ArrayList<>();
    private View loadingView;
    private View errorView;
    private View emptyView;
    private int loadingLayoutResId;
    private int errorLayoutResId;
    private int emptyLayoutResId;

    private String errorText;
    private String errorButtonText;
    private int errorImageResId = R.drawable.ng_error_default_img;
    private String emptyText;
    private String emptyButtonText;
    private int emptyImageResId = R.drawable.ng_group_empty_default_img;
    private boolean buttonHidden;

    private OnClickListener errorToRetryClickListener;
    private OnClickListener emptyButtonClickListener;

    public NGStateView(Context context) {
        this(context, null);
    }

    public NGStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        errorText = context.getString(R.string.ng_error_to_retry);
        emptyText = context.getString(R.string.ng_general_title);
    }

    public ContentState getState() {
        return state;
    }

    public void setState(ContentState newState) {
        state = newState == null ? ContentState.CONTENT : newState;
        View shown = null;
        if (state == ContentState.LOADING) {
            shown = getLoadingView();
        } else if (state == ContentState.ERROR) {
            shown = getErrorView();
        } else if (state == ContentState.EMPTY) {
            shown = getEmptyView();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stateViews.contains(child)) {
                child.setVisibility(child == shown ? VISIBLE : GONE);
            } else {
                child.setVisibility(state == ContentState.CONTENT ? VISIBLE : GONE);
            }
        }
        if (shown != null) {
            bindTexts();
        }
    }

    public void setViewState(ContentState state, String text) {
        setStateText(state, text, null, 0);
        setState(state);
    }

    public void setViewState(ContentState state, String text, int imageResId) {
        setStateText(state, text, null, imageResId);
        setState(state);
    }

    public void setViewState(ContentState state, String text, String buttonText, int imageResId) {
        setStateText(state, text, buttonText, imageResId);
        setState(state);
    }

    private void setStateText(ContentState state, String text, String buttonText, int imageResId) {
        if (state == ContentState.ERROR) {
            errorText = text;
            if (buttonText != null) {
                errorButtonText = buttonText;
            }
            if (imageResId != 0) {
                errorImageResId = imageResId;
            }
        } else if (state == ContentState.EMPTY) {
            emptyText = text;
            if (buttonText != null) {
                emptyButtonText = buttonText;
            }
            if (imageResId != 0) {
                emptyImageResId = imageResId;
            }
        }
    }

    public void setErrorTxt(String text) {
        errorText = text;
        bindTexts();
    }

    public void setEmptyTxt(String text) {
        emptyText = text;
        bindTexts();
    }

    public void setErrorImage(int resId) {
        errorImageResId = resId;
        bindTexts();
    }

    public void setEmptyImage(int resId) {
        emptyImageResId = resId;
        bindTexts();
    }

    public void setmEmptyViewBtn(String buttonText) {
        emptyButtonText = buttonText;
        buttonHidden = false;
        bindTexts();
    }

    public void setButtonHide() {
        buttonHidden = true;
        bindTexts();
    }

    public void setOnErrorToRetryClickListener(OnClickListener listener) {
        errorToRetryClickListener = listener;
        if (errorView != null) {
            errorView.setOnClickListener(listener);
        }
    }

    public void setOnEmptyViewBtnClickListener(OnClickListener listener) {
        emptyButtonClickListener = listener;
        bindTexts();
    }

    public void setOnEmptyBtnClickListener(OnClickListener listener) {
        setOnEmptyViewBtnClickListener(listener);
    }

    public void setLoadingLayoutResourceId(int layoutResId) {
        loadingLayoutResId = layoutResId;
        loadingView = replaceStateView(loadingView, null);
    }

    public void setErrorLayoutResourceId(int layoutResId) {
        errorLayoutResId = layoutResId;
        errorView = replaceStateView(errorView, null);
    }

    public void setEmptyLayoutResourceId(int layoutResId) {
        emptyLayoutResId = layoutResId;
        emptyView = replaceStateView(emptyView, null);
    }

    private View replaceStateView(View old, View replacement) {
        if (old != null) {
            stateViews.remove(old);
            removeView(old);
        }
        if (state != ContentState.CONTENT) {
            post(new Runnable() {
                @Override
                public void run() {
                    setState(state);
                }
            });
        }
        return replacement;
    }

    public View getLoadingView() {
        if (loadingView == null) {
            if (loadingLayoutResId != 0) {
                loadingView = wrapInScrollView(ContentState.LOADING, loadingLayoutResId);
            } else {
                FrameLayout frame = new FrameLayout(getContext());
                frame.addView(new ProgressBar(getContext()), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingView = frame;
            }
            addStateView(loadingView);
        }
        return loadingView;
    }

    public View getErrorView() {
        if (errorView == null) {
            errorView = errorLayoutResId != 0
                    ? wrapInScrollView(ContentState.ERROR, errorLayoutResId)
                    : createMessageView();
            errorView.setOnClickListener(errorToRetryClickListener);
            addStateView(errorView);
        }
        return errorView;
    }

    public View getEmptyView() {
        if (emptyView == null) {
            emptyView = emptyLayoutResId != 0
                    ? wrapInScrollView(ContentState.EMPTY, emptyLayoutResId)
                    : createMessageView();
            addStateView(emptyView);
        }
        return emptyView;
    }

    /**
     * Inflates the layout given for a state; subclasses may wrap it (e.g. in a scroll view).
     */
    protected View wrapInScrollView(ContentState state, int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private void addStateView(View view) {
        stateViews.add(view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The default error and empty view: an image, a text and a button, in a centred column.
     */
    private View createMessageView() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(getContext());
        image.setTag("image");
        column.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(getContext());
        text.setTag("text");
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF999999);
        column.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView button = new TextView(getContext());
        button.setTag("button");
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(0xFFFF7F2A);
        column.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }

    private void bindTexts() {
        bindMessageView(errorView, errorImageResId, errorText, errorButtonText, errorToRetryClickListener);
        bindMessageView(emptyView, emptyImageResId, emptyText, emptyButtonText, emptyButtonClickListener);
    }

    private void bindMessageView(View view, int imageResId, String text, String buttonText, OnClickListener buttonListener) {
        if (view == null) {
            return;
        }
        View image = view.findViewWithTag("image");
        if (image instanceof ImageView && imageResId != 0) {
            ((ImageView) image).setImageResource(imageResId);
        }
        View textView = view.findViewWithTag("text");
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }
        View button = view.findViewWithTag("button");
        if (button instanceof TextView) {
            boolean show = !buttonHidden && !TextUtils.isEmpty(buttonText);
            ((TextView) button).setText(buttonText);
            button.setVisibility(show ? VISIBLE : GONE);
            button.setOnClickListener(buttonListener);
        }
    }
}
