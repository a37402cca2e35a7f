/*
 * Holds the pieces of a dialog body (content, background and key listener) and assembles them into
 * the ng_dialog_view layout when onCreateView runs. The configuration setters only store values,
 * and onCreateView reads them, so they must be called before it. The header and footer containers
 * are looked up in onCreateView, so addHeaderView and addFooterView need it to have run first.
 */
package cn.brivovia.library.uikit.generic.dialog;

import android.support.annotation.DrawableRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.uikit.R;

/**
 * BaseDialog，提供基本的内容部分View和底部按钮
 */
public class BaseDialog implements DialogView {

    private static final String TAG = "h";

    /**
     * Marks that no layout id was given, so inflateContent adds the view passed to the View
     * constructor instead.
     */
    private static final int NO_ID = -1;

    /**
     * Dialog的内容布局
     */
    private int contentLayoutId = NO_ID;

    private View contentView;

    /**
     * Dialog背景color
     */
    private int backgroundColor;

    /**
     * Dialog背景res
     */
    private int backgroundRes;

    /**
     * Dialog Header容器
     */
    private ViewGroup headerContainer;

    /**
     * Dialog Footer容器
     */
    private ViewGroup footerContainer;

    /**
     * Dialog监听key 监听器
     */
    private View.OnKeyListener keyListener;

    /**
     * 构造方法
     *
     * @param contentLayoutId 内容区域布局的id
     */
    public BaseDialog(int contentLayoutId) {
        // This layout is inflated anew each time onCreateView runs.
        this.contentLayoutId = contentLayoutId;
    }

    public BaseDialog(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void addHeaderView(View view) {
        if (view == null) {
            return;
        }
        // headerContainer is assigned only in onCreateView; null views are ignored.
        headerContainer.addView(view);
    }

    @Override
    public void addFooterView(View view) {
        if (view == null) {
            return;
        }
        footerContainer.addView(view);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        this.backgroundRes = resId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.Layout.ng_dialog_view, container, false);
        // Content, background and key handling all attach to the android.R.id.content child of the
        // dialog layout.
        ViewGroup contentContainer = (ViewGroup) rootView.findViewById(android.R.id.content);
        // backgroundRes takes priority. Otherwise backgroundColor, a color resource id, is
        // applied when one was set.
        if (backgroundRes != 0) {
            contentContainer.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != 0) {
            contentContainer.setBackgroundColor(container.getResources().getColor(backgroundColor));
        }

        // Installs a forwarding wrapper once, so setOnKeyListener can still swap the listener
        // after the view exists.
        contentContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Without a listener set through setOnKeyListener, the key is reported unhandled.
                if (keyListener == null) {
                    return false;
                }
                return keyListener.onKey(v, keyCode, event);
            }
        });
        inflateContent(inflater, container, contentContainer);
        headerContainer = (ViewGroup) rootView.findViewById(R.Id.fl_header_container);
        footerContainer = (ViewGroup) rootView.findViewById(R.Id.fl_footer_container);
        return rootView;
    }

    /**
     * 内容部分初始化
     *
     * @param inflater         Layout加载器
     * @param container        外层容器
     * @param contentContainer 实际内容区域布局的容器
     */
    private void inflateContent(LayoutInflater inflater, ViewGroup container, ViewGroup contentContainer) {
        if (contentLayoutId != NO_ID) {
            contentContainer.addView(inflater.inflate(contentLayoutId, container, false));
        } else {
            // Used when the View constructor was chosen; the view is added as it is, so it must
            // not already have a parent.
            contentContainer.addView(contentView);
        }
    }

    /**
     * 设置Dialog的按键监听器
     *
     * @param keyListener 监听器
     */
    @Override
    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

}
