/*
 * Splits a user's played games into ViewPager pages of PAGE_SIZE items each. The constructor
 * filters and copies the list once, and getCount derives the page count from that copy.
 * instantiateItem builds each page fresh as a horizontal LinearLayout. That layout is also the
 * page key: isViewFromObject matches it and destroyItem removes it.
 */
package cn.brivovia.sns.user.homepage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.sns.user.info.model.pojo.UserPlayGame;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * The games a user played, as pages of up to {@link #PAGE_SIZE} icons with their names. Games the
 * user hid are left out. startIndex drops that many games from the front.
 */
public class PlayGameAdapter extends PagerAdapter {

    public static final int PAGE_SIZE = 4;

    private final Context context;
    /**
     * The adapter's own list, holding only the non-null visible games from startIndex on; later
     * changes to the caller's list don't reach the pages.
     */
    private final List<UserPlayGame> games = new ArrayList<UserPlayGame>();

    public PlayGameAdapter(Context context, List<UserPlayGame> games, int startIndex) {
        this.context = context;
        if (games != null) {
            // startIndex counts positions in the given list, hidden games included; a negative
            // value starts at 0, and a value at or past the end leaves no games.
            for (int i = Math.max(startIndex, 0); i < games.size(); i++) {
                UserPlayGame game = games.get(i);
                if (game != null && game.isVisible) {
                    this.games.add(game);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Ceiling division: 9 games give (9 + 3) / 4 = 3 pages, 8 give 2, and none give 0.
        return (games.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        page.setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Page 2 of 9 games covers indexes 8 up to min(9, 12) = 9, so only the last page can hold
        // fewer than PAGE_SIZE items.
        int end = Math.min(games.size(), (position + 1) * PAGE_SIZE);
        for (int i = position * PAGE_SIZE; i < end; i++) {
            UserPlayGame game = games.get(i);
            View item = inflater.inflate(R.layout.play_game_item, page, false);
            ((NGImageView) item.findViewById(R.id.game_icon)).setImageURL(ImageUrlUtil.formatUrl(game.iconUrl), ImageOptions.getFadeInOptions());
            ((TextView) item.findViewById(R.id.game_name)).setText(game.name);
            item.setTag(game);
            // Width 0 with weight 1 shares the row equally among the items of a page; a lone item
            // on the last page takes the whole row.
            page.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
