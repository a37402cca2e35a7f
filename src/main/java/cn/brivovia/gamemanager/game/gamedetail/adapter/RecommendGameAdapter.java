/*
 * Drives a RecyclerView of recommendation rows. View type 0 shows a guess-you-like row of up to
 * four games, and type 1 shows a free block of three games with a refresh button that rotates
 * through the block. Each item's itemType picks the holder, and both holders inflate the same
 * layout and fill its container with equally weighted VerticalGameItemView children. For each game
 * on every bind, the code wraps the game, sets an ad_show stat, refreshes the download state,
 * binds the view, and records an exposure event with pageId.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDeveloperInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameFreeBlock;
import cn.brivovia.gamemanager.game.gamedetail.model.RecommendGameInfo;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 专区详情猜你喜欢和开发商其他游戏
 */
public final class RecommendGameAdapter extends RecyclerView.Adapter {

    /**
     * Shared base of both row holders, which finds the title, change button and game container in
     * the inflated layout.
     */
    public static class RecommendBaseViewHolder extends RecyclerView.ViewHolder {

        protected Context context;

        protected TextView titleView;
        protected TextView changeView;
        protected LinearLayout containerView;

        /**
         * Zero width with weight 1 gives each game view an equal share of the row, and a single
         * params instance is shared by all views of one holder.
         */
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        public RecommendBaseViewHolder(Context context, ViewGroup parent) {
            // Inflation uses the parent's context, while the stored adapter context is used to
            // build the game views.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gzone_recomend_games, parent, false));

            this.context = context;

            titleView = (TextView) itemView.findViewById(R.id.titleTv);
            changeView = (TextView) itemView.findViewById(R.id.changeTv);
            containerView = (LinearLayout) itemView.findViewById(R.id.containerLy);
        }
    }

    /**
     * show guess you like viewHolder
     */
    final class GuessGameViewHolder extends RecommendBaseViewHolder {
        final RecommendGameAdapter adapter = RecommendGameAdapter.this;

        private List<VerticalGameItemView> gameViews = new ArrayList<>();

        public GuessGameViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
            // Guess rows have no refresh, so the change button is hidden but still keeps its
            // space.
            if (changeView != null) {
                changeView.setVisibility(View.INVISIBLE);
            }
        }

        public final void bind(RecommendGameInfo obj) {
            if (obj.data instanceof GameDeveloperInfo) {
                titleView.setText(context.getText(R.string.gzone_title_guess));
                GameDeveloperInfo info = (GameDeveloperInfo) obj.data;

                if (info.mGameList != null) {
                    int size = info.mGameList.size();
                    // At most four games are shown: a list of 6 shows its first 4.
                    if (size >= 4) {
                        size = 4;
                    }
                    // New views are created only when the cached list is shorter than the count to
                    // show, and they are kept for later binds of this holder.
                    if (gameViews.size() < size) {
                        for (int i = 0; i < size; i++) {
                            VerticalGameItemView gameView = new VerticalGameItemView(context);
                            gameView.setLayoutParams(itemParams);
                            containerView.addView(gameView);
                            gameViews.add(gameView);
                        }
                    }

                    for (int i = 0; i < size; i++) {
                        Game game = info.mGameList.get(i);
                        // Each game gets a wrapper with an ad_show stat, and refreshWrapper runs
                        // before bindData so the view is bound with the refreshed download state.
                        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", ""));

                        // An exposure event is recorded on every bind, including rebinds of a
                        // recycled holder.
                        StatManager.getInstance().recordWithThree("rec_show", info.slotId, String.valueOf(game.getGameId()), String.valueOf(pageId));
                        DownloadStateManager.getInstance().refreshWrapper(wrapper);
                        gameViews.get(i).bindData(wrapper);
                        gameViews.get(i).setOnClickListener(new RecDownloadClickListener(this, wrapper, info, game));

                        // The click stat carries the game id in a2, with empty action and a1.
                        StatInfo statInfo = new StatInfo();
                        statInfo.action = "";
                        statInfo.a1 = "";
                        statInfo.a2 = String.valueOf(game.getGameId());
                        gameViews.get(i).bindStatClick(statInfo, info.slotId, pageId, null, null);
                    }
                }
            }
        }
    }

    /**
     * show free block viewHolder
     */
    final class FreeBlockViewHolder extends RecommendBaseViewHolder {
        final RecommendGameAdapter adapter = RecommendGameAdapter.this;

        /**
         * First part of recommendName, sent as an extra field in the exposure and click stats; it
         * stays null until a bind finds a non-empty name.
         */
        String recommendTitle;

        private List<VerticalGameItemView> gameViews = new ArrayList<>();
        /**
         * Start index in the block's game list for the next three games shown. Bind resets it to
         * 0, and each showNextGames call advances it by 3.
         */
        private int rotateOffset = 0;

        public FreeBlockViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
            if (changeView != null) {
                changeView.setOnClickListener(new RefreshClickListener(this, RecommendGameAdapter.this));
            }
        }

        /**
         * Shows three games starting at rotateOffset and wraps with modulo. With 5 games, offset 0
         * shows 0,1,2, offset 3 shows 3,4,0, and offset 6 shows 1,2,3.
         */
        final void showNextGames() {
            // The item is looked up again by the current adapter position, which also serves
            // refresh clicks. Nothing happens when the holder has no valid position, such as -1.
            int pos = getAdapterPosition();
            if (pos < 0 || pos >= recommendList.size()) {
                return;
            }

            RecommendGameInfo obj = recommendList.get(pos);
            if (obj.data instanceof GameFreeBlock) {
                GameFreeBlock block = (GameFreeBlock) obj.data;
                if (block == null || block.gameList == null) {
                    return;
                }

                int size = block.gameList.size();
                ArrayList<DownLoadItemDataWrapper> rotatedGames = new ArrayList<>();
                for (int i = rotateOffset; i < rotateOffset + 3; i++) {
                    int index = i % size;
                    rotatedGames.add(block.gameList.get(index));
                }
                //绑定数据，曝光统计
                for (int i = 0; i < 3; i++) {
                    DownLoadItemDataWrapper wrapper = rotatedGames.get(i);
                    // The stat is set again on every showing, because the rotation brings back the
                    // same wrapper objects from the block list.
                    wrapper.setStat(Stat.create(wrapper.getGame(), "ad_show", ""));

                    // Unlike the guess row, this exposure also carries recommendTitle.
                    StatManager.getInstance().recordFields("rec_show", block.slotId, String.valueOf(wrapper.getGameId()),
                            String.valueOf(pageId), recommendTitle, null);

                    DownloadStateManager.getInstance().refreshWrapper(wrapper);
                    gameViews.get(i).bindData(wrapper);
                    // The click listener gets the wrapper and the block, so taps are tied to the
                    // game now shown in that slot.
                    gameViews.get(i).setOnClickListener(new FreeBlockClickListener(this, wrapper, block));

                    StatInfo statInfo = new StatInfo();
                    statInfo.action = "";
                    statInfo.a1 = "";
                    statInfo.a2 = String.valueOf(wrapper.getGameId());
                    gameViews.get(i).bindStatClick(statInfo, block.slotId, pageId, recommendTitle, null);
                }

                // Advanced only after all three slots are bound, so the next refresh starts right
                // after the last game shown.
                rotateOffset = rotateOffset + 3;
            }
        }

        public final void bind(RecommendGameInfo obj) {
            if (obj.data instanceof GameFreeBlock) {
                GameFreeBlock block = (GameFreeBlock) obj.data;

                if (block.gameList != null) {
                    //数据量小于4个时隐藏刷新
                    if (block.gameList.size() < 4 && changeView != null) {
                        changeView.setVisibility(View.INVISIBLE);
                    }
                    //专区名
                    if (!TextUtils.isEmpty(block.recommendName)) {
                        // recommendName is split on '#'. The first part is kept as recommendTitle
                        // and wrapped in the font tag, and the second part follows in the default
                        // color; "New#Games" shows a colored "New" followed by "Games".
                        String[] titles = block.recommendName.split("#");
                        recommendTitle = titles[0];
                        String color = "<font color='#fb7217'>%s</font>%s";
                        String recommentTitle = String.format(color, titles[0], titles[1]);
                        titleView.setText(Html.fromHtml(recommentTitle));
                    }
                    //当前游戏数量大于3个不做补的处理
                    int size = block.gameList.size();
                    if (size >= 3) {
                        size = 3;
                    }
                    // As in the guess row, new views are created only when the cache is short,
                    // capped at three.
                    if (gameViews.size() < size) {
                        for (int i = 0; i < size; i++) {
                            VerticalGameItemView gameView = new VerticalGameItemView(context);
                            gameView.setLayoutParams(itemParams);
                            containerView.addView(gameView);
                            gameViews.add(gameView);
                        }
                    }
                    // Each bind restarts the rotation, so a recycled holder shows the first three
                    // games of its new block.
                    rotateOffset = 0;
                    showNextGames();
                }
            }
        }
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by position in every bind, in showNextGames and in getItemViewType, where each item's
     * itemType decides its row kind.
     */
    private ArrayList<RecommendGameInfo> recommendList = new ArrayList<>();

    public RecommendGameAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 produce a holder, and any other value returns null.
        RecommendBaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new GuessGameViewHolder(context, parent);
                break;
            case 1:
                viewHolder = new FreeBlockViewHolder(context, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendBaseViewHolder viewHolder = (RecommendBaseViewHolder) holder;
        // The holder's class, chosen in onCreateViewHolder, decides which bind runs for the item
        // at this position.
        if (viewHolder instanceof GuessGameViewHolder) {
            ((GuessGameViewHolder) viewHolder).bind(recommendList.get(position));
        } else if (viewHolder instanceof FreeBlockViewHolder) {
            ((FreeBlockViewHolder) viewHolder).bind(recommendList.get(position));
        }
    }


    @Override
    public final int getItemCount() {
        return recommendList.size();
    }

    /**
     * Sent in every exposure and click stat. It is read at bind time, so a new value affects only
     * rows bound afterwards.
     */
    int pageId;

    @Override
    public final int getItemViewType(int position) {
        int ret = 0;
        // Any failure, such as a position outside the list, falls back to type 0, the guess row.
        try {
            ret = recommendList.get(position).itemType;
        } catch (Exception e) {
        }
        return ret;
    }
}
