/*
 * Supplies one styled TextView per GameTag to an AdapterView. Each view gets a click listener that
 * opens the tag page and a layout listener that reports the tag's exposure. Pixel sizes are read
 * from resources once, in the constructor. exposedTagNames is kept here so that all exposure
 * listeners of this adapter share it and report each tag name only once.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class GameTagAdapter extends BaseAdapter {

    private List<GameTag> tags = new ArrayList<>();
    private Context context;
    int albumGameId; // 该专区游戏id
    ArrayList<String> exposedTagNames; // 用于存储已经统计过的曝光的标签组
    private final ArrayList<Integer> tagIds = new ArrayList<>();
    private final int tagWidth;
    private final int tagHeight;
    private final int tagPadding;
    private final int tagSpacing;

    public GameTagAdapter(Context context, int albumGameId, List<GameTag> tags) {
        this.context = context;
        this.albumGameId = albumGameId;
        this.tags = tags;
        // Width wraps the text, while height, horizontal padding and spacing are turned into
        // pixels from dimension resources.
        tagWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        tagHeight = this.context.getResources().getDimensionPixelSize(R.dimen.size_25);
        tagPadding = this.context.getResources().getDimensionPixelSize(R.dimen.size_8);
        tagSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.size_10);
        exposedTagNames = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return tags.size();
    }

    @Override
    public final Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so an id follows the slot rather than the tag when the
        // list changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is never used, so each call builds a new TextView with new
        // listeners.
        final GameTag tag = tags.get(i);
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(tagWidth, tagHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Text is 13dp with a fixed color and background, and it gets padding on the left and
        // right only.
        tv.setTextColor(context.getResources().getColor(R.color.color_fff67b29));
        tv.setBackgroundResource(R.drawable.game_detail_tag_bg);
        tv.setPadding(tagPadding, 0, tagPadding, 0);
        tv.setText(tag.tagName);
        tv.setOnClickListener(new GameTagClickListener(this, tag));
        // This listener fires on every layout pass, and its own check limits reporting to once per
        // tag name.
        tv.addOnLayoutChangeListener(new GameTagExposureListener(this, tag));
        return tv;
    }
}
