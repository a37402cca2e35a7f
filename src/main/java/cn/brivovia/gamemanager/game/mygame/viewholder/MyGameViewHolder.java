/*
 * Row for an installed game on the my-game list. It shows the icon, the name and optional event
 * and played-time lines, keeps the action button in an enabled open state, and offers a more
 * button with a popup. The action button starts the game, either as an H5 game through
 * H5GameHelper when it has a server URL or as a native app through a launch message, and records a
 * stat with source "az". Tapping the row opens detail through MyGameDetailClickListener. All views
 * are looked up once in the constructor.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.game.mygame.GameItem;
import cn.brivovia.gamemanager.game.open.popup.ListPopupMenu;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.cpb.ButtonState;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import elritia.wk.R;

public class MyGameViewHolder extends RCBaseViewHolder implements View.OnClickListener {
    public CircularProgressButton actionButton;
    /**
     * Game icon display options, built once per holder in the constructor.
     */
    public ImageLoaderBase.DisplayOptions imageOptions;
    public NGImageView iconView;
    public TextView nameView;
    private View moreButton;
    private View extendInfoView;
    private TextView eventView;
    private TextView playedTimeView;

    @Override
    public final void bindData(RecommendItem recommendItem) {
        this.bindGame((GameItem) recommendItem);
    }

    public final void bind(Object obj) {
        GameItem data = (GameItem) obj;
        this.bindGame(data);
    }

    public MyGameViewHolder(View view) {
        super(view);
        this.actionButton = (CircularProgressButton) this.findView(R.id.btnItemButton);
        this.iconView = (NGImageView) this.findView(R.id.ivAppIcon);
        this.nameView = (TextView) this.findView(R.id.tvAppName);
        this.extendInfoView = this.findView(R.id.ll_extend_info);
        this.eventView = (TextView) this.findView(R.id.tv_event_content);
        this.playedTimeView = (TextView) this.findView(R.id.tv_played_time_content);
        this.moreButton = this.findView(R.id.btn_more);
        // The more button's listener is set once here, while the action button's listener is set
        // on each bind.
        this.moreButton.setOnClickListener(this);
        this.imageOptions = ImageOptions.getGameIconOptions(this.itemView.getContext());
    }

    private void bindGame(final GameItem gameItem) {
        super.bindData(gameItem);
        this.iconView.setImageURL(gameItem.installedGameInfo.iconUrl, this.imageOptions);
        String str = "";
        // The name comes from installedGameInfo when present, otherwise from interestedGame,
        // otherwise it stays empty.
        if (gameItem.installedGameInfo != null) {
            str = gameItem.installedGameInfo.gameName;
        } else if (gameItem.interestedGame != null) {
            str = gameItem.interestedGame.gameName;
        }
        this.nameView.setText(str);
        // The extend block shows when related info exists and at least one of its two texts is
        // non-empty; each text view is then hidden on its own when its text is empty.
        if (gameItem.installedGameInfo.gameRelatedInfo != null && (!TextUtils.isEmpty(gameItem.installedGameInfo.gameRelatedInfo.eventContent) || !TextUtils.isEmpty(gameItem.installedGameInfo.gameRelatedInfo.playedTimeContent))) {
            this.extendInfoView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(gameItem.installedGameInfo.gameRelatedInfo.eventContent)) {
                this.eventView.setVisibility(View.GONE);
            } else {
                this.eventView.setVisibility(View.VISIBLE);
                // Event content is rendered as HTML, while played time is set as plain text.
                this.eventView.setText(Html.fromHtml(gameItem.installedGameInfo.gameRelatedInfo.eventContent));
            }
            if (TextUtils.isEmpty(gameItem.installedGameInfo.gameRelatedInfo.playedTimeContent)) {
                this.playedTimeView.setVisibility(View.GONE);
            } else {
                this.playedTimeView.setVisibility(View.VISIBLE);
                this.playedTimeView.setText(gameItem.installedGameInfo.gameRelatedInfo.playedTimeContent);
            }
        } else {
            this.extendInfoView.setVisibility(View.GONE);
        }
        // On every bind the button is reset to the open label, in ERROR state and enabled, so a
        // recycled row does not keep another item's button state.
        this.actionButton.setText(R.string.open);
        this.actionButton.setBtnState(ButtonState.ERROR, false);
        this.actionButton.setEnabled(true);
        this.actionButton.setOnClickListener(this);
        this.itemView.setOnClickListener(new MyGameDetailClickListener(this, gameItem));
    }

    @Override
    public void onClick(View v) {
        GameItem item = (GameItem) this.item;
        if (item == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnItemButton:
                Bundle bundle;
                // An H5 game without a server URL does nothing and records no stat.
                if (item.installedGameInfo.isH5Game) {
                    if (!TextUtils.isEmpty(item.installedGameInfo.serverUrl)) {
                        H5GameHelper.openInstalledH5Game(item.installedGameInfo, false);
                        StatManager.getInstance().recordWithThree("btn_entergame", "grzy_wdyx_list", String.valueOf(item.installedGameInfo.gameId), "az");
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putString("pkg_name", item.installedGameInfo.packageName);
                    // Native games are launched by sending the package name as pkg_name in a
                    // base_biz_launch_app message.
                    GenericFramework.getInstance().getEnvironment().sendMessage("base_biz_launch_app", bundle);
                    StatManager.getInstance().recordWithThree("btn_open", "grzy_wdyx_list", String.valueOf(item.installedGameInfo.gameId), "az");
                }
                break;
            case R.id.btn_more:
                ListPopupMenu.PopupParams popupParams = new ListPopupMenu.PopupParams();
                popupParams.context = this.itemView.getContext();
                popupParams.items = new String[]{"卸载"};
                popupParams.anchor = this.moreButton;
                popupParams.asDropDown = true;
                // The popup is 120dp wide and shifted 90dp to the left, dropping down from the
                // more button.
                popupParams.width = ViewUtils.dipToPxRounded(this.itemView.getContext(), 120.0F);
                popupParams.xOffset = ViewUtils.dipToPxRounded(this.itemView.getContext(), -90.0F);
                popupParams.selectedColor = Color.parseColor("#FF333333");
                // The listener receives this holder and the bound item, and acts on the popup's
                // single entry.
                popupParams.listener = new MyGameUninstallListener(this, item);
                ListPopupMenu.show(popupParams);
                break;
        }
    }
}
