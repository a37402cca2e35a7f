/*
 * A RelativeLayout row used as a selector, with a tip label, a content label and a loading
 * spinner, all taken from an inflated layout. The label depends on a type, and the content depends
 * on one of four states. Callers set the type with setType and the state with setStateAndContent,
 * usually after construction, and can read the state back with getState. Clicks on the whole row
 * go to a SelectItemClickListener that is built with this view. The callback stored by
 * setOnClickCallBack is kept in a package-visible field, next to the current type and state.
 */
package cn.brivovia.gamemanager.game.gift.getgift.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uilib.generic.LoadingView;

public class GetGiftSelectItemView extends RelativeLayout {
    /**
     * The state constants are the values that setStateAndContent switches on; getState returns
     * whichever of them was set last.
     */
    public static final int STATE_SELECT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_CONTENT = 2;
    public static final int STATE_NO_ROLE = 3;

    public static final int TYPE_SERVICE_AREA = 0;
    public static final int TYPE_GAME_ROLE = 1;

    private LoadingView loadingView;
    private TextView tipsView;
    private TextView contentView;
    /**
     * Stays -1 until setStateAndContent is first called, so getState returns -1 before that.
     */
    int state = -1;
    int type = -1;
    OnSelectItemListener clickListener;

    public GetGiftSelectItemView(Context context) {
        super(context);
        initView(context);
    }

    public GetGiftSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GetGiftSelectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GetGiftSelectItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this. Inflating with this as the root attaches the layout's children
     * to the row, so the findViewById lookups below must come after the inflate or they would
     * return null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(AppResources.layout.get_gift_select_item_view, this);
        // The click handler holds a reference to this row and is installed once, before any type,
        // state or callback is set.
        setOnClickListener(new SelectItemClickListener(this));

        loadingView = (LoadingView) findViewById(AppResources.id.loadingView);
        tipsView = (TextView) findViewById(AppResources.id.selectTips);
        contentView = (TextView) findViewById(AppResources.id.selectContent);
    }

    public void setOnClickCallBack(OnSelectItemListener clickListener) {
        this.clickListener = clickListener;
    }

    //设置类型
    public void setType(int type) {
        this.type = type;
        // Any other value is still stored in type, but the tip text keeps whatever the layout gave
        // it.
        if (this.type == TYPE_SERVICE_AREA) {
            tipsView.setText(AppResources.string.get_gift_all_service_area);
        } else if (this.type == TYPE_GAME_ROLE) {
            tipsView.setText(AppResources.string.get_gift_all_game_role);
        }
    }

    //设置状态和显示的内容
    public void setStateAndContent(int state, String content) {
        // The state is stored even if it matches no case; the views are then left exactly as they
        // were.
        this.state = state;
        switch (this.state) {
            case STATE_LOADING:
                contentView.setTextColor(getResources().getColor(AppResources.color.color_999999));
                // Only the loading state shows the spinner, and every other case hides it with
                // GONE, so switching states never leaves it visible.
                loadingView.setVisibility(View.VISIBLE);
                contentView.setText(AppResources.string.get_gift_get_data);
                break;
            case STATE_SELECT:
                contentView.setTextColor(getResources().getColor(AppResources.color.color_999999));
                loadingView.setVisibility(View.GONE);
                contentView.setText(AppResources.string.get_gift_select);
                break;
            case STATE_CONTENT:
                contentView.setTextColor(getResources().getColor(AppResources.color.color_999999));
                loadingView.setVisibility(View.GONE);
                // The content argument is used only in this state; the other states show fixed
                // strings and ignore it.
                contentView.setText(content);
                break;
            case STATE_NO_ROLE:
                contentView.setTextColor(getResources().getColor(AppResources.color.color_999999));
                loadingView.setVisibility(View.GONE);
                SpannableString spContent = new SpannableString(getResources().getString(AppResources.string.get_gift_no_role));
                int len = spContent.length();
                // Text from index 6 to the end is coloured differently from the grey base colour.
                // For a 10-character string that is characters 6 to 9. setSpan throws if the
                // string is shorter than 6 characters.
                spContent.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.color.color_3f88d1)), 6, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spContent);
                break;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Takes the row's type and its current state as two ints.
     */
    public interface OnSelectItemListener {
        void onSelectItem(int type, int state);
    }

}
