/*
 * Renders one content block of the my-game page from a MyGameExtendItem: tag, icon, title, count
 * badge and optional preview image. A tap on the header opens the block's list, and a tap on the
 * title or preview opens its detail. Both routes record a click through MyGameStats with the
 * item's game id and source, and onRecycle records a block_show event. onViewCreated must run
 * first because it looks up the views that bindItem fills.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.gamemanager.game.mygame.model.MyGameStats;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import elritia.wk.R;

public class MyGameExtendItemViewHolder extends RCBaseViewHolder implements View.OnClickListener {

    private NGImageView icon;
    private TextView tagView;
    private TextView numView;
    private TextView titleView;
    private NGImageView previewView;
    private View headerView;

    @Override
    public final void bindData(RecommendItem obj) {
        bindItem((MyGameExtendItem) obj);
    }

    public final void bind(Object obj) {
        bindItem((MyGameExtendItem) obj);
    }

    public MyGameExtendItemViewHolder(View view) {
        super(view);
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        this.icon = (NGImageView) this.findView(R.id.iv_icon);
        this.tagView = (TextView) this.findView(R.id.tv_tag);
        this.numView = (TextView) this.findView(R.id.tv_num);
        this.titleView = (TextView) this.findView(R.id.tv_title);
        this.previewView = (NGImageView) this.findView(R.id.iv_preview);
        this.headerView = this.findView(R.id.ll_header);
    }

    private void bindItem(MyGameExtendItem item) {
        super.bindData(item);
        tagView.setText(item.tag);
        if (item.contentType == 3 || item.contentType==6) {//讨论类，需要解析表情
            CharSequence txt = EmoticonTextHelper.parseEmoticons(this.itemView.getContext(), this.titleView, item.title);
            this.titleView.setText(txt);
        }else{
            titleView.setText(item.title);
        }
        // A total of 0 hides the badge; other totals are capped, so 42 shows "42" and 150 shows
        // "99+".
        if (item.total == 0) {
            numView.setVisibility(View.GONE);
        } else {
            numView.setVisibility(View.VISIBLE);
            numView.setText(item.total > 99 ? "99+" : item.total + "");
        }
        // Content types 1, 2 and 5 get a one-line title; all other types get two lines.
        if(item.contentType == 1 || item.contentType == 2 || item.contentType == 5){
            titleView.setMaxLines(1);
        }else{
            titleView.setMaxLines(2);
        }
        // A null or empty preview URL hides the preview view, although its click listener is still
        // set below.
        if(TextUtils.isEmpty(item.previewImgUrl)){
            previewView.setVisibility(View.GONE);
        }else{
            previewView.setVisibility(View.VISIBLE);
            previewView.setImageURL(item.previewImgUrl);
        }
        icon.setImageURL(item.tagImgUrl);
        // The holder itself is the listener, so onClick reads this.item rather than the item
        // passed to this method.
        headerView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        previewView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early when no item is bound.
        MyGameExtendItem item = (MyGameExtendItem) this.item;
        if (item == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_header:
                // For content type 3 the header opens the native game detail page, using the
                // createBundle result with boolean "bool" set to true; other types jump to
                // listRedirectUrl.
                if(item.contentType==3) {
                    Bundle bundle = GameDetailBundles.createBundle(item.gameId, "zq_forum", "", "", "", "", "");
                    bundle.putBoolean("bool",true);
                    GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
                }else{
                    UrlJumper.jump(item.listRedirectUrl, null);
                }
                // The final false marks a header click; title and preview clicks pass true.
                MyGameStats.statBlockClick(item.contentType, String.valueOf(item.gameId), item.source, false);
                break;
            case R.id.tv_title:
            case R.id.iv_preview:
                String url = item.detailRedirectUrl;
                if(item.contentType==3||item.contentType==6){//游戏讨论，需要加上自定参数from=grzy_wdyx_list
                    // The parameter is joined with "&", so detailRedirectUrl is expected to
                    // already carry a query string.
                    url = item.detailRedirectUrl + "&from=grzy_wdyx_list";
                }
                UrlJumper.jump(url);
                MyGameStats.statBlockClick(item.contentType, String.valueOf(item.gameId), item.source, true);
                break;
        }
    }

    @Override
    public final void onRecycle() {
        // A block_show exposure is recorded each time onRecycle runs with a bound item, using the
        // same block-type mapping as clicks with the non-URL flag.
        super.onRecycle();
        MyGameExtendItem item = (MyGameExtendItem) this.item;
        if (item == null) {
            return;
        }
        int contentType = item.contentType;
        String gameId = String.valueOf(item.gameId);
        String source = item.source;
        boolean isUrlClick = false;
        String trackType = MyGameStats.getBlockType(contentType, isUrlClick);
        StatManager.getInstance().recordWithThree("block_show", trackType, gameId, source);
    }
}
