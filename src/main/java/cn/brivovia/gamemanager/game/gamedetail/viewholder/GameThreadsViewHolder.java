/*
 * Fills the forum section of a game detail page. It shows a header title, a thread-count link with
 * an arrow icon, and one ThemeItemView per thread, with thin dividers, all appended to the root
 * LinearLayout. initViews takes GameThreads from data2 on every call, but builds the child views
 * only while none exist yet. updateContent then fills as many children as it has threads and
 * records show stats for each. onDetach2 stops playback for any child whose theme has a video.
 * gameThreads and themeItemViews are the state shared across these steps, so content appears only
 * after initViews has run with GameThreads data.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.ThemeItemView;
import cn.brivovia.gamemanager.game.gamedetail.model.GameThreads;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.videoplayer.VideoPlayerManager;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class GameThreadsViewHolder extends GameDetailBaseViewHolder {
    private TextView titleView = (TextView) findView(R.id.tvTitle);
    private TextView threadsCountView = (TextView) findView(R.id.tvThreadsCount);// 只显示threadCnt

    private GameThreads gameThreads;
    private List<ThemeItemView> themeItemViews = new ArrayList<>();
    private LinearLayout.LayoutParams itemParams;
    private LinearLayout.LayoutParams dividerParams;
    private int dividerColor;

    public GameThreadsViewHolder(View itemView) {
        super(itemView);
        // The tinted arrow is set as the right compound drawable of the count view only when it
        // could be created.
        Drawable allBtnDrawable = SvgDrawables.createTintedDrawable(context, R.raw.ng_more_icon, R.color.color_666666);
        if (allBtnDrawable != null) {
            // Converts the arrow size of 6 dp by 11 dp into pixels.
            int width = KeyboardUtil.dipToPx(context, 6);
            int height = KeyboardUtil.dipToPx(context, 11);
            allBtnDrawable.setBounds(0, 0, width, height);
            threadsCountView.setCompoundDrawables(null,
                    null,
                    allBtnDrawable, null);
        }
        // Color and layout params are built once here and reused for every child and divider that
        // initViews adds.
        dividerColor = context.getResources().getColor(R.color.color_ebebeb);
        // The divider is full width and size_05 high.
        dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_05));
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The listener is given this holder so it can act on the section's data when the count
        // link is tapped.
        threadsCountView.setOnClickListener(new ThreadsMoreClickListener(this));
    }

    @Override
    public final void initViews() {
        // Refreshes gameThreads on every call, even when the children already exist, so a later
        // updateContent shows the new data in the existing views.
        if (data2 != null && data2.data != null && data2.data instanceof GameThreads) {
            gameThreads = (GameThreads) data2.data;
        }
        // Children are built only on the first call with data, so a later GameThreads with more
        // threads keeps the original number of views, and updateContent caps its loop to match.
        if (themeItemViews.size() <= 0) {// 保障只添加一次item
            if (data2 != null && data2.data != null && data2.data instanceof GameThreads) {
                gameThreads = (GameThreads) data2.data;
                if (gameThreads.threads != null) {
                    int size = gameThreads.threads.size();
                    for (int i = 0; i < size; ++i) {
                        ThemeItemView childView = new ThemeItemView(context);
                        // Records the adapter position as it was when the child was created.
                        childView.setPos(getAdapterPosition());
                        childView.setOnClickListener(new EmptyClickListener(this));
                        themeItemViews.add(childView);
                        ((LinearLayout) rootView).addView(childView, -1, itemParams);
                        // Dividers go only between items: 3 threads give 3 children and 2
                        // dividers.
                        if (i != size - 1) {
                            View divider = new View(context);
                            divider.setBackgroundColor(dividerColor);
                            ((LinearLayout) rootView).addView(divider, -1, dividerParams);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void updateContent() {
        if (gameThreads != null) {
            // 标题
            titleView.setText(R.string.forum);
            // The formatted count is inserted into an HTML string resource and rendered with
            // Html.fromHtml.
            threadsCountView.setText(Html.fromHtml(itemView.getContext().getString(R.string.txt_game_detail_threads_count,
                    ForumHelper.formatNumber(gameThreads.threadCnt))));
            UrlList urls = gameThreads.urls;
            // The avatar starts empty, is taken from urls when present, and is the same for every
            // thread in the section.
            String avatar = "";
            ArrayList<Theme> threads = gameThreads.threads;
            // Shows at most as many threads as there are themeItemViews; a null list shows none.
            for (int i = 0, size = threads == null ? 0 : Math.min(threads.size(), themeItemViews.size()); i < size; ++i) {
                final Theme theme = threads.get(i);
                if (urls != null) {
                    avatar = urls.avatar;
                }
                themeItemViews.get(i).setData(theme, avatar, false, false, false);

                StatInfo statInfo = new StatInfo();
                statInfo.from = "yxzq_xq";
                // The position in the stat info is the thread's index within this section, not the
                // adapter position.
                statInfo.adPosId = String.valueOf(i);

                themeItemViews.get(i).setStat(statInfo);

                // A "tz_show" event is recorded for each filled thread on every updateContent
                // call, so repeated updates record repeated events.
                StatEvent statEvent = new StatEvent.StatEventBuilder("tz_show")
                        .put("tzid", String.valueOf(theme.tid))
                        .put("bkid", String.valueOf(theme.fid))
                        .put("pag_col", "yxzq_xq")
                        .put("pos", String.valueOf(i))
                        .build();
                StatManager.getInstance().recordInfo(statEvent);
                // Video threads also record "player_show" with the same extras as the show event.
                if (theme.hasVideo()) {
                    StatManager.getInstance().recordWithMap("player_show",null,null,null,statEvent.extras);
                }
            }
        }
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // When peekInstance returns null the loop is skipped, since there is no manager to stop.
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
        if (videoPlayerManager != null) {
            for (ThemeItemView anThemeItemViews : themeItemViews) {
                Theme theme = anThemeItemViews.theme;
                if (theme != null && theme.hasVideo()) {
                    // Each video child is asked to stop with its video URL and this holder's
                    // adapter position; children without a bound theme are skipped.
                    videoPlayerManager.stopPlayIfCurrent(theme.getVideoUrl(), getAdapterPosition(), "normal");
                }
            }
        }
    }

}
