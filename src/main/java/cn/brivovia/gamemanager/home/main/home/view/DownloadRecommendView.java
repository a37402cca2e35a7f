/*
 * Shows up to three recommended games in three fixed item views, together with a tip line, a
 * loading spinner and an error tip. setData copies the list, binds each item to the item view at
 * the same index, sets the button and row click listeners, records one show stat per item, and
 * hides unused slots. refreshItemViews later rebinds the stored items without touching listeners
 * or stats. The content starts fully transparent and fades in each time setLoading(false) is
 * called.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.util.UiUtils;

import java.util.ArrayList;

import elritia.wk.R;

public class DownloadRecommendView extends RelativeLayout {
    /**
     * The count given to setData, kept as text for the rec_show stat.
     */
    String countText;
    public StatInfo stat = new StatInfo();

    /**
     * Created on the first setLoading(false) call and reused afterwards; it fades contentView's
     * alpha from 0 to 1 over 250 ms.
     */
    private com.nineoldandroids.animation.ObjectAnimator fadeAnimator;
    public String pageName;
    public String channel;

    /**
     * Holds exactly the three item views from the layout, in order; items are bound to them by
     * list index.
     */
    private ArrayList<SmallHorizontalGameItemView> itemViews = new ArrayList<SmallHorizontalGameItemView>();
    public View contentView;
    private View dividerView;
    private TextView tipView;
    public ProgressBar loadingView;
    public View errorTip;

    /**
     * Binding style passed to bindItem. The default of 1 updates only the download state until
     * setData sets another style.
     */
    private int itemStyle = 1;

    /**
     * The view's own list, cleared and refilled by each setData call, so later changes to the
     * caller's list itself are not picked up.
     */
    private ArrayList<DownLoadItemDataWrapper> itemData = new ArrayList<DownLoadItemDataWrapper>();


    /**
     * Field initializers run after the super constructor, so getContext() is available here. A
     * non-empty tip passed to setData replaces this text, and the replacement stays for later
     * calls that pass an empty tip.
     */
    private String tipText = getContext().getString(R.string.download_recommend_tip);

    public DownloadRecommendView(Context context) {
        super(context);
        initViews(context);
    }

    public DownloadRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DownloadRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.game_recommend_view, this);

        errorTip = findViewById(R.id.tv_error_tip);
        // The error tip and the spinner start hidden; setLoading and setError switch them later.
        errorTip.setVisibility(GONE);

        loadingView = (ProgressBar) findViewById(R.id.iv_recommend_loading);
        loadingView.setVisibility(GONE);

        tipView = (TextView) findViewById(R.id.tv_recommend_tips);
        dividerView = findViewById(R.id.tvDivider);

        contentView = findViewById(R.id.ll_recommend_content);
        //动画设置
        android.support.v4.view.ViewCompat.setAlpha(contentView, 0f);

        // The order of adding maps indexes 0, 1 and 2 to recommend_item1, recommend_item2 and
        // recommend_item3.
        SmallHorizontalGameItemView itemView = (SmallHorizontalGameItemView) findViewById(R.id.recommend_item1);
        itemViews.add(itemView);

        itemView = (SmallHorizontalGameItemView) findViewById(R.id.recommend_item2);
        itemViews.add(itemView);

        itemView = (SmallHorizontalGameItemView) findViewById(R.id.recommend_item3);
        itemViews.add(itemView);

    }

    /**
     * Rebinds each stored item to its view with the current style. It does not attach listeners,
     * record stats or hide any views.
     */
    public final void refreshItemViews() {
        int itemCount = 0;
        for (DownLoadItemDataWrapper item : itemData) {
            SmallHorizontalGameItemView itemView = itemViews.get(itemCount);
            itemView.setVisibility(View.VISIBLE);
            bindItem(itemView, itemStyle, item);
            itemCount++;
        }
    }

    private static void bindItem(SmallHorizontalGameItemView itemView, int style, DownLoadItemDataWrapper item) {
        // Styles 0 and 2 bind the item and then show download text and an icon when a download
        // record exists or the check status is positive. Both styles then update the button. Style
        // 1 only updates the download state, and any other style does nothing.
        switch (style) {
            case 0:
                itemView.bind(item);

                if (item.getDownloadRecord() != null || item.downloadCheckStatus > 0) {
                    DownloadButtonHelper.getInstance().updateTextAndIcon(
                            itemView.gameInfo, itemView.downloadIcon, item, item.getCurSpeed());
                } else {
                    // The hot value is shown only when it is non-empty, and the view is hidden
                    // otherwise.
                    if (!TextUtils.isEmpty(item.getHotValue())) {
                        itemView.hotDegree.setVisibility(View.VISIBLE);
                        itemView.hotDegree.setText(item.getHotValue());
                        // The text color and the arrow icon both come from the item's trend
                        // through UiUtils.
                        itemView.hotDegree.setTextColor(itemView.getResources().getColor(UiUtils.getUpDownColor(item.getTrend())));
                        Drawable upDownIcon = itemView.getResources().getDrawable(UiUtils.getUpDownIcon(item.getTrend()));
                        // The trend icon is placed on the right side of the text.
                        itemView.hotDegree.setCompoundDrawablesWithIntrinsicBounds(null, null, upDownIcon, null);
                    } else {
                        itemView.hotDegree.setVisibility(View.GONE);
                    }

                    itemView.gameType.setText(item.getTvGameTypeText(false));
                }
                DownloadButtonHelper.getInstance().updateButtonState(itemView.itemButton, itemView.progressText, item);
                break;
            case 1:
                itemView.updateDownloadState(item);
                break;
            case 2:
                itemView.bind(item);

                if (item.getDownloadRecord() != null || item.downloadCheckStatus > 0) {
                    DownloadButtonHelper.getInstance().updateTextAndIcon(itemView.gameInfo, itemView.downloadIcon, item, item.getCurSpeed());
                } else {
                    // Unlike style 0, style 2 always hides the hot value and shows only the game
                    // type.
                    itemView.gameType.setText(item.getTvGameTypeText(false));
                    itemView.hotDegree.setVisibility(View.GONE);
                }
                DownloadButtonHelper.getInstance().updateButtonState(itemView.itemButton, itemView.progressText, item);
                break;
            default:
                break;
        }
    }

    /**
     * Short form that passes null for the recommender id, the position in the page and the
     * sub-page name.
     */
    public void setData(ArrayList<DownLoadItemDataWrapper> items, String tip, int count, int staticsStyle, String pageName, String channel) {
        setData(items, tip, count, staticsStyle, pageName, channel, null, null, null);
    }

    public void setData(ArrayList<DownLoadItemDataWrapper> items, String tip, int count, int staticsStyle, String pageName, String channel, final String recId, String recPosInPage, String subPageName) {
        this.channel = channel;
        this.pageName = pageName;
        countText = String.valueOf(count);
        itemData.clear();
        itemData.addAll(items);

        if (!TextUtils.isEmpty(tip)) {
            tipText = tip;
        }
        // The style is kept, so later refreshItemViews calls bind with it too.
        itemStyle = staticsStyle;

        // The tip text is parsed as HTML.
        tipView.setText(Html.fromHtml(tipText));

        int itemCount = 0;
        for (DownLoadItemDataWrapper item : itemData) {
            String itemRecId = null;

            // The rec id is taken from the game's recommend data. A null game or null recommend
            // data leaves it null.
            if (item.getGame() != null && item.getGame().recommend != null) {
                itemRecId = item.getGame().recommend.recId;
            }

            // A list of more than three items throws IndexOutOfBoundsException here, since only
            // three item views exist.
            final SmallHorizontalGameItemView itemView = itemViews.get(itemCount);
            itemView.setVisibility(View.VISIBLE);
            bindItem(itemView, itemStyle, item);
            // Each setData call replaces both listeners with new ones that hold this view, the
            // item and its ids.
            itemView.itemButton.setOnClickListener(new RecommendButtonClickListener(this, item, itemRecId, recPosInPage, subPageName));
            itemView.setOnClickListener(new RecommendItemClickListener(this, item, itemRecId));

            // An item with a rec id records recsys_show with that id alone. Other items record
            // rec_show with the channel, game id, count, position and sub-page name.
            if (!TextUtils.isEmpty(itemRecId)) {
                StatManager.getInstance().recordArgs("recsys_show", itemRecId);
            } else {
                StatManager.getInstance().recordFields("rec_show", this.channel, item.getGameIdStr(), countText, recPosInPage, subPageName);
            }
            itemCount++;
        }

        // With fewer than three items, slots from index size onward are hidden. For example, two
        // items hide only the third view, and an empty list hides all three.
        if (itemData.size() < 3) {
            int size = itemData.size();
            int i = 0;
            for (SmallHorizontalGameItemView view : itemViews) {
                if (i > size - 1) {
                    view.setVisibility(GONE);
                }
                i += 1;
            }

            // This requires layout params to be set already, as they are once the view is added to
            // a parent. The height is switched to wrap_content so it follows the visible items.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            requestLayout();
        }
    }

    /**
     * Both outcomes hide the error tip. Each call with false restarts the fade from alpha 0,
     * replaying the 250 ms fade-in.
     */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        errorTip.setVisibility(GONE);
        if (!loading) {
            if (fadeAnimator == null) {
                fadeAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentView, "alpha", new float[]{0f, 1f});
                fadeAnimator.setDuration(250L);
            }
            // The values are set again before every start, so the reused animator always runs from
            // 0 to 1.
            fadeAnimator.setFloatValues(new float[]{0f, 1f});
            fadeAnimator.start();
        }
    }

    /**
     * The content's alpha is not changed here.
     */
    public void setError() {
        errorTip.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }
}
