/*
 * Supplies one styled TextView per game tag to an AdapterView, reusing a recycled view only when
 * it is already a TextView. The tags are copied into an internal list at construction and replaced
 * all at once by setTags, which also changes the game ID. Each view gets a new click listener that
 * holds this adapter and reads gameId and statPage from it at tap time, so a later setTags call
 * changes the game ID reported by views that were built earlier.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.ui.drawable.builder.ShapeDrawableBuilder;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 游戏标签 ListAdapter
 */
public final class GameTagAdapter extends BaseAdapter {
    /**
     * 标签列表
     */
    private final List<GameTag> mData = new ArrayList<>();

    /**
     * 子元素 宽
     */
    private final int mItemWidth;

    /**
     * 子元素 高
     */
    private final int mItemHeight;

    /**
     * 子元素padding
     */
    private final int mItemPadding;

    /**
     * 当前游戏ID
     */
    int gameId;
    /**
     * Used for creating views and for reading resources, both in the constructor and in every
     * getView call.
     */
    private final Context mContext;

    /**
     * 当前页 统计标记
     */
    final String statPage;

    /**
     * 构造方法
     *
     * @param gameId          当前游戏ID
     * @param gameTags        游戏标签
     * @param pageStatMessage 当前页 统计标记
     */
    public GameTagAdapter(Context context, int gameId, List<GameTag> gameTags, String pageStatMessage) {
        this.mContext = context;
        this.gameId = gameId;

        this.statPage = pageStatMessage;
        // WRAP_CONTENT lets each tag grow to fit its text, while the height and the side padding
        // come from dimension resources read once here.
        mItemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        mItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.font_size_17);
        mItemPadding = mContext.getResources().getDimensionPixelSize(R.dimen.size_7);

        // The caller's elements are copied, so later changes to that list do not reach the
        // adapter; a null list makes addAll throw.
        mData.addAll(gameTags);
    }

    public GameTagAdapter(Context context, int gameId, List<GameTag> gameTags) {
        // Same as the full constructor with an empty statistics page tag, which the click listener
        // then passes along unchanged.
        this(context, gameId, gameTags, "");
    }

    /**
     * 设置数据
     *
     * @param gameTags 游戏标签
     * @param gameId   游戏ID
     */
    public final void setTags(List<GameTag> gameTags, int gameId) {
        // Clearing before adding ensures no tag from the previous game remains; the new gameId
        // also applies to taps on views already bound.
        this.gameId = gameId;
        mData.clear();
        mData.addAll(gameTags);
    }

    @Override
    public final int getCount() {
        return mData.size();
    }


    @Override
    public final Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the ID, so IDs follow positions and do not stay with a tag across
        // setTags.
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        TextView textView;
        // instanceof also returns false for a null convertView, so a new TextView is created in
        // that case.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
        }

        final GameTag model = mData.get(i);

        // 标签默认样式
        textView.setLayoutParams(new ViewGroup.LayoutParams(mItemWidth, mItemHeight));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        // A new rounded white background with a thin stroke in a fixed color is built on every
        // getView call; it is not shared between views.
        Drawable bgDrawable = new ShapeDrawableBuilder().setSolidColor(Color.WHITE).setCornerRadius((float) DisplayUtil.dipToPx(mContext, 3)).setStrokeWidth((float) DisplayUtil.dipToPx(mContext, 0.5f)).setStrokeColor(Color.parseColor("#ffdddddd")).build();
        UiUtils.setBackgroundCompat(textView, bgDrawable);
        // Vertical padding is zero; the fixed height together with Gravity.CENTER keeps the text
        // centred vertically.
        textView.setPadding(mItemPadding, 0, mItemPadding, 0);
        // 设置数据
        textView.setText(model.tagName);
        // Replacing the listener on each bind ensures a recycled view never keeps the tag it
        // showed before.
        textView.setOnClickListener(new GameTagClickListener(this, model));
        return textView;
    }
}
