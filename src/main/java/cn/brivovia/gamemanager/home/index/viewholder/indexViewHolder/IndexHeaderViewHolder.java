/*
 * An abstract base for index panels that show a header with a title and a more link above their
 * content. The constructor inflates the shared header layout and gives the more link an SVG icon.
 * It then calls the overridable hooks in a fixed order: visibility, extra layout, onHeaderReady,
 * click listener, then padding. All hooks run inside the superclass constructor, so an override
 * must not depend on subclass fields, which are not yet initialised at that point.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public abstract class IndexHeaderViewHolder<M extends AbsPanelData> extends IndexBaseViewHolder<M> {

    protected LinearLayout headerParent;
    protected TextView titleView;
    public TextView moreView;
    protected LinearLayout headerLayout;

    public IndexHeaderViewHolder(ViewGroup parent) {
        // The view is inflated without attaching it to parent; parent only supplies the layout
        // params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_with_header, parent, false));
        headerParent = (LinearLayout) findView(R.id.indexHeaderParent);
        titleView = (TextView) findView(R.id.titleTextView);
        moreView = (TextView) findView(R.id.titleMoreView);
        headerLayout = (LinearLayout) findView(R.id.headerLayout);
        // 设置svg图
        SvgDrawable drawable = SvgDrawables.createSvgDrawable(R.raw.ng_more_icon);
        drawable.replaceFirstColorRun(Color.parseColor(""));
        moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        moreView.setGravity(Gravity.CENTER_VERTICAL);
        // The hook is read only here, so visibility is fixed when the holder is built.
        moreView.setVisibility(isMoreVisible() ? View.VISIBLE : View.GONE);
        int extraLayoutId = getExtraLayoutId();
        // A hook returning 0 adds nothing; any other id is inflated and appended to headerParent.
        if (extraLayoutId != 0) {
            LayoutInflater.from(parent.getContext()).inflate(extraLayoutId, headerParent, true);
        }
        // Runs after the extra layout is attached, so subclasses can look up its views inside
        // parent.
        onHeaderReady(headerParent);
        View.OnClickListener listener = getMoreClickListener();
        // A null listener leaves the more view with no click handler.
        if (null != listener) {
            moreView.setOnClickListener(listener);
        }
        // The hooks set only vertical padding; horizontal padding is zero.
        headerParent.setPadding(0, getTopPadding(), 0, getBottomPadding());
    }

    public final void setHeaderPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Only paddingTop is applied; the other sides of headerLayout are set to zero.
        headerLayout.setPadding(0, paddingTop, 0, 0);
    }

    public final void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public boolean isMoreVisible() {
        return true;
    }

    protected View.OnClickListener getMoreClickListener() {
        return null;
    }

    /**
     * 设置View距离开始位置的距离
     */
    protected int getTopPadding() {
        return 0;
    }

    /**
     * 设置View距离结束位置的距离
     */
    protected int getBottomPadding() {
        return 0;
    }

    /**
     * 根据子类需求，自身去设置子类的布局样式
     */
    protected int getExtraLayoutId() {
        return 0;
    }

    /**
     * 给子类反馈作用，View被加载完成时
     */
    protected void onHeaderReady(LinearLayout parent) {

    }
}
