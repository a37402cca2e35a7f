/*
 * Base view holder for a titled block on the single-game recommend page. It inflates the shared
 * block layout and places a vertical list container, either directly or as the header of an
 * expandable download-recommend view. It sets up the title's side button from the block's
 * operateMode. Subclasses fill the list and implement handleNotify. Between onRecycle and
 * onDetach2, the holder is registered for home events and for the download-recommend bus topic,
 * and the attached flag allows switch requests. switchBlock sends SwitchBlockRequest and hands the
 * response to GameListRequestCallback.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameListRequest;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBlockData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 推荐页板块
 */
public abstract class BaseRecommendBlockViewHolder extends ItemViewHolder<SingleGameRecommendBlockData>
        implements NotifyListener {

    /**
     * Switching starts at page 2, presumably because the block's initial games count as the first
     * page. GameListRequestCallback advances it after each switch and wraps it back to 1.
     */
    protected int page = 2;
    /**
     * True between onRecycle and onDetach2. switchBlock does nothing while it is false.
     */
    protected boolean attached = false;
    /**
     * 0 means not yet known. The first switch copies the current game count; for example, a block
     * showing 4 games requests pages of 4 from then on.
     */
    protected int pageSize = 0;

    protected ExpandDownloadRecommendView downloadView;
    protected LinearLayout listContainer;

    protected TextView titleView;
    protected TextView moreView;
    /**
     * The last non-null block passed to bindBlock. A null binding keeps the previous value.
     */
    protected SingleGameRecommendBlockData data4;

    /**
     * needDownloadRecomendView chooses the layout. If true, listContainer becomes the header of a
     * download-recommend view, and that view is added to the item. If false, listContainer is
     * added to the item directly.
     */
    public BaseRecommendBlockViewHolder(ViewGroup parent, boolean needDownloadRecomendView) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_singlegame_recomend_block, parent, false));

        titleView = (TextView) itemView.findViewById(R.id.titleTextView);
        moreView = (TextView) itemView.findViewById(R.id.titleMoreView);
        // Sets the default more-arrow icon. bindBlock sets it again in mode 1 and replaces it with
        // the switch icon in mode 2.
        moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createSvgDrawable(R.raw.ng_list_title_more_icon_color), null);

        listContainer = new LinearLayout(itemView.getContext());
        listContainer.setOrientation(LinearLayout.VERTICAL);
        if (needDownloadRecomendView) {
            // 添加列表推荐View
            downloadView = new ExpandDownloadRecommendView(itemView.getContext());
            downloadView.setRecommandInfo("djtj", "9app_i2i");
            downloadView.setupHeader(listContainer);
            ((ViewGroup) itemView).addView(downloadView);
        } else {
            ((ViewGroup) itemView).addView(listContainer);
        }
    }

    /**
     * 换一换：仅在已绑定时请求，每页数量首次取当前列表大小
     */
    void switchBlock(String url, String type) {
        if (attached) {
            // Only the first switch reads data4, so bindBlock must have run with non-null data
            // before that.
            if (pageSize == 0) {
                pageSize = data4.mGameList.size();
            }
            // page and pageSize are read when the request is sent, so two quick clicks send the
            // same page.
            NetworkRequestManager.getInstance().execute(new SwitchBlockRequest(url, type, page, pageSize),
                    new GameListRequestCallback(this, url, type));
        }
    }

    /**
     * Sends every bind through bindBlock, so subclasses that call bindBlock directly get the same
     * setup.
     */
    @Override
    public void setData2(SingleGameRecommendBlockData data) {
        bindBlock(data);
    }

    /**
     * Called from onNotify for each bus message. afterNotify runs right after it.
     */
    protected abstract void handleNotify(BizMessage msg);

    /**
     * 在handleNotify之后调用
     */
    protected void afterNotify(BizMessage msg) {
    }

    /**
     * Registers the holder for home events and for the download-recommend topic, then sets
     * attached. From then on, notifications arrive and switchBlock sends requests.
     */
    @Override
    public void onRecycle() {
        HomeEventBinder.registerEvents(this);
        GenericFramework.getInstance().getMessageBus().registerListener("base_biz_home_page_download_recommend", this);
        attached = true;
    }

    /**
     * Undoes the registrations made in onRecycle. It also collapses an expanded download view so a
     * reused holder starts collapsed, then clears attached.
     */
    @Override
    public final void onDetach2() {
        HomeEventBinder.unregisterEvents(this);
        GenericFramework.getInstance().getMessageBus().unregisterListener("base_biz_home_page_download_recommend", this);

        if (downloadView != null) {
            if (downloadView.isExpanded()) {
                downloadView.collapse();
            }
        }
        attached = false;
    }

    @Override
    public void onNotify(BizMessage msg) {
        // The subclass handling always runs before the afterNotify hook.
        handleNotify(msg);
        afterNotify(msg);
    }

    /**
     * 换一换请求
     */
    private static final class SwitchBlockRequest extends SingleGameListRequest {
        private String url;
        private String type;

        public SwitchBlockRequest(String url, String type, int page, int pageSize) {
            this.url = url;
            this.type = type;
            // page and pageSize are fields inherited from SingleGameListRequest and are assigned
            // here directly.
            this.page = page;
            this.pageSize = pageSize;

            StatLogger.log("single game switch: url:" + url + " type:" + type + " page:" + page + " pageSize:"
                    + this.pageSize);
        }

        @Override
        public JSONObject buildParams() {
            JSONObject params = new JSONObject();
            try {
                // A non-numeric type throws at this point. The empty catch then returns params
                // with neither type nor response.
                params.put("type", Integer.valueOf(type));
                JSONObject json1 = new JSONObject();

                json1.put("flag", 1);

                params.put("response", json1);
            } catch (Exception e) {
            }
            return params;
        }

        @Override
        protected void buildRequest(Request request) {
            request.setRequestPath(url);
            request.setDataCacheEnabled(true);
            request.setMemoryCacheEnabled(true);
            // The key includes the params, page and page size, so each page of a block is cached
            // separately. For example, page 2 with size 4 gives a key ending in 24.
            request.setCacheKey(url + buildParams() + page + pageSize);
            // Memory and data caching are both on, with a cache time of 5 * 60 = 300.
            request.setCacheTime(5 * 60);
        }
    }

    public void bindBlock(SingleGameRecommendBlockData data) {
        // The base class receives null data too, but only non-null blocks update data4, the stats
        // and the views.
        super.setData2(data);
        if (data != null) {
            data4 = data;
            // Records block_show on every bind, with the block's stat tag prefixed by dj_ and its
            // index as text.
            StatManager.getInstance().recordArgs("block_show", "dj_" + data4.stat, data4.index + "");
            if (downloadView != null) {
                downloadView.sceneSubtitle = "dj_" + data4.stat;
            }
            titleView.setText(data4.title);
            // Mode 1 shows a grey 更多 with a GameListClickListener. Mode 2 shows an orange 换一换 with
            // the switch icon and a RefreshClickListener. Mode 3 shows 更多 with a
            // SwitchTabClickListener, without resetting the colour or icon. Any other value hides
            // the button.
            switch (data4.operateMode) {
                case 1:
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setText("更多");
                    moreView.setTextColor(Color.parseColor("#666666"));
                    moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createSvgDrawable(R.raw.ng_list_title_more_icon_color), null);
                    moreView.setOnClickListener(new GameListClickListener(this));
                    break;
                case 2:
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setText("换一换");
                    moreView.setTextColor(Color.parseColor("#f67b29"));
                    moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, itemView.getContext().getResources().getDrawable(R.drawable.make_switch), null);
                    moreView.setOnClickListener(new RefreshClickListener(this));
                    break;
                case 3:
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setText("更多");
                    moreView.setOnClickListener(new SwitchTabClickListener(this));
                    break;
                default:
                    moreView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
