/*
 * Shows one chat-group row. initViews inflates the row layout into this view and wires the join
 * button, then setData fills in the name and number and decides whether the number is clickable.
 * Clicks on both the number and the join button come through onClick. A number tap is forwarded to
 * the OnNumClickListener; a join tap is handled here, with a toast when the join helper returns
 * false and a "qq_click" stat recorded either way. A join tap does nothing until setData has run,
 * since info stays null until then.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elravo.svg.SvgDrawables;
import cn.brivovia.gamemanager.game.gamedetail.model.GameQQGroupInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * QQ群条目
 */
public class GameQQGroupItemView extends RelativeLayout implements View.OnClickListener {

    private TextView nameView;
    private NGTextView numView;
    private View joinView;

    private GameQQGroupInfo info;

    private Drawable iconDrawable;

    private OnNumClickListener numClickListener;

    public GameQQGroupItemView(Context context) {
        super(context);
        initViews();
    }

    public GameQQGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GameQQGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Convenience constructor; super(context) inflates nothing, so initViews() inflates the
     * layout exactly once before the data is bound.
     */
    public GameQQGroupItemView(Context context, GameQQGroupInfo info, boolean isNumClickable) {
        super(context);
        initViews();
        setData(info, isNumClickable);
    }

    /**
     * Inflating with this view as root attaches the layout's views directly under this
     * RelativeLayout, so the findViewById calls below can find them.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_detail_qq_group_item, this);

        nameView = (TextView) findViewById(R.id.qq_group_name);
        numView = (NGTextView) findViewById(R.id.qq_group_num);
        joinView = findViewById(R.id.qq_group_join);
        joinView.setOnClickListener(this);

        // Loaded once per view and reused by every setData call; setData checks it for null before
        // using it.
        iconDrawable = SvgDrawables.loadDrawable(getContext(), R.raw.ng_gamezone_unfold_icon);
    }

    public void setOnExpandListener(OnNumClickListener numClickListener) {
        this.numClickListener = numClickListener;
    }

    public void setData(GameQQGroupInfo info, boolean isNumClickable) {
        this.info = info;
        nameView.setText(info.name);
        numView.setText(info.num);

        if (isNumClickable) {
            if (iconDrawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so the size_11 by
                // size_6 bounds must be set first.
                iconDrawable.setBounds(0, 0,
                        getContext().getResources().getDimensionPixelSize(R.dimen.size_11),
                        getContext().getResources().getDimensionPixelSize(R.dimen.size_6));
                numView.setCompoundDrawables(null, null, iconDrawable, null);
            }
            numView.setOnClickListener(this);
        } else {
            // After the listener is cleared, onClick is no longer called for the number, even if
            // an earlier setData made it clickable.
            numView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        // The number and the join button both use this view as their listener, so the view id
        // picks the action.
        switch (view.getId()) {
            case R.id.qq_group_num:
                if (numClickListener != null) numClickListener.onNumClick();
                break;
            case R.id.qq_group_join:
                // Before setData, info is null and a join tap is ignored.
                if (info != null) {
                    boolean qqInstalled = DensityUtil.joinQQGroup(getContext(), info.key);
                    if (!qqInstalled) {
                        //toast提示
                        AnimatedToast.makeToast(getContext(), "您未安装QQ，请先安装再加入群", Toast.LENGTH_SHORT).show();
                    }
                    // Recorded whether or not the join helper reported success, with the game id
                    // as text and the group number.
                    StatManager.getInstance().recordWithSub("qq_click", String.valueOf(info.gameId), info.num);
                }
                break;
        }
    }

    public interface OnNumClickListener {
        void onNumClick();
    }
}
