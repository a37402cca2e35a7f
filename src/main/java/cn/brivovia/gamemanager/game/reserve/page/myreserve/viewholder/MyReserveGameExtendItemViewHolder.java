/*
 * Renders one related-info row under a reserved game and routes its clicks. bindData fills the
 * icon, tag, count badge, title and preview from the item's MyReserveGameExtend, registers this
 * holder as click listener on the header, title and preview, and records a show event. onClick
 * reads the same bound item back through getData to decide where to navigate and which click event
 * to record. getBlockTag maps the extend's contentType to the event tag that both use.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGameExtend;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class MyReserveGameExtendItemViewHolder extends ItemViewHolder implements View.OnClickListener {
    private NGImageView iconImage = (NGImageView) findView(R.id.iv_icon);
    private TextView tagView = (TextView) findView(R.id.tv_tag);
    private TextView numView = (TextView) findView(R.id.tv_num);
    private TextView titleView = (TextView) findView(R.id.tv_title);
    private NGImageView previewImage = (NGImageView) findView(R.id.iv_preview);
    private View headerView = findView(R.id.ll_header);

    public MyReserveGameExtendItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object data) {
        int gameId;
        MyReserveGame myReserveGame = (MyReserveGame) data;
        super.bindData(myReserveGame);
        // Rows without an extend are left as they were, with no listeners set and no event
        // recorded.
        if (myReserveGame != null && myReserveGame.reserveGameExtend != null) {
            MyReserveGameExtend extend = myReserveGame.reserveGameExtend;
            iconImage.setImageURL(extend.contentTagImgUrl);
            tagView.setText(extend.contentTag);
            // The count badge shows only for tags of at most two characters with a positive total;
            // a total of 5 shows "5", and 150 shows "99+".
            if (extend.contentTag.length() <= 2 && extend.total > 0) {
                numView.setVisibility(View.VISIBLE);
                numView.setText(extend.total > 99 ? "99+" : String.valueOf(extend.total));
            } else {
                numView.setVisibility(View.GONE);
            }
            titleView.setText(extend.title);
            // Content types 1 and 2 get a single title line, every other type two.
            if (extend.contentType == 1 || extend.contentType == 2) {
                titleView.setMaxLines(1);
            } else {
                titleView.setMaxLines(2);
            }
            // With no preview URL the image is hidden, so a recycled view does not keep an earlier
            // preview.
            if (TextUtils.isEmpty(extend.previewImgUrl)) {
                previewImage.setVisibility(View.GONE);
            } else {
                previewImage.setVisibility(View.VISIBLE);
                previewImage.setImageURL(extend.previewImgUrl);
            }
            headerView.setOnClickListener(this);
            titleView.setOnClickListener(this);
            previewImage.setOnClickListener(this);
            if (myReserveGame != null && myReserveGame.reserveGame != null) {
                gameId = myReserveGame.reserveGame.gameId;
            } else {
                gameId = 0;
            }
            // Show events use the non-jump variant of the block tag, and gameId 0 when the parent
            // game is missing.
            StatManager.getInstance().addStat("block_show", getBlockTag(extend.contentType, false), String.valueOf(gameId), "yy");
        }
    }

    @Override
    public void onClick(View v) {
        int gameId;
        MyReserveGameExtend extend;
        // Clicks on a row with no extend bound are ignored.
        if (getData() != null && ((MyReserveGame) getData()).reserveGameExtend != null) {
            extend = ((MyReserveGame) getData()).reserveGameExtend;
            if (((MyReserveGame) getData()).reserveGame != null) {
                gameId = ((MyReserveGame) getData()).reserveGame.gameId;
            } else {
                gameId = 0;
            }
            switch (v.getId()) {
                case R.id.iv_preview:
                case R.id.tv_title:
                    // Title and preview open the detail URL; with no detail URL nothing opens and
                    // no event is recorded.
                    if (!TextUtils.isEmpty(extend.detailRedirectUrl)) {
                        String url = extend.detailRedirectUrl;
                        // The source parameter is added only for types 3 and 6, joined with & as a
                        // further query parameter.
                        if (extend.contentType == 3 || extend.contentType == 6) {
                            url += "&from=grzy_wdyx_list";
                        }
                        UrlJumper.jump(url);
                        // Clicks that open content use the jump variant of the tag, which differs
                        // from the show tag only for types 3 and 6.
                        String blockTag = getBlockTag(extend.contentType, true);
                        StatManager.getInstance().addStat("btn_mygame", blockTag, String.valueOf(gameId), "yy");
                        return;
                    }
                    return;
                case R.id.ll_header:
                    // A type 3 header opens the game detail page natively with forum stat values
                    // and the "bool" flag set; other types open the list URL if one exists.
                    if (extend.contentType == 3) {
                        Bundle bundle = GameDetailBundles.forGameStat(gameId, "zq_forum", "", "", "", "", "");
                        bundle.putBoolean("bool", true);
                        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
                    } else if (!TextUtils.isEmpty(extend.listRedirectUrl)) {
                        UrlJumper.jump(extend.listRedirectUrl, null);
                    }
                    // The header click event is recorded even when there is no list URL and
                    // nothing opens.
                    String blockTag2 = getBlockTag(extend.contentType, false);
                    StatManager.getInstance().addStat("btn_mygame", blockTag2, String.valueOf(gameId), "yy");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns the event tag for a content type; z picks the jump variant, which only types 3 and 6
     * have. For type 3, false gives grzy_wdyx_gfdt_list and true gives grzy_wdyx_gftz_list.
     * Unknown types give an empty tag.
     */
    private static String getBlockTag(int i, boolean z) {
        String blockTag = "";
        switch (i) {
            case 1:
                return "grzy_wdyx_lb_list";
            case 2:
                return "grzy_wdyx_hd_list";
            case 3:
                String blockTag2 = "grzy_wdyx_gfdt_list";
                if (!z) {
                    return blockTag2;
                }
                return "grzy_wdyx_gftz_list";
            case 4:
                return "grzy_wdyx_pl_list";
            case 5:
                return "grzy_wdyx_htpz_list";
            case 6:
                String blockTag3 = "grzy_wdyx_lt_list";
                if (!z) {
                    return blockTag3;
                }
                return "grzy_wdyx_lttz_list";
            default:
                return blockTag;
        }
    }
}
