/*
 * Fills the game information block: version, publisher, size, update time and customer service
 * contact, each shown as "--" when missing. The title falls back to a fixed text when the item has
 * none. A copy button appears only when a contact is present and puts that contact on the
 * clipboard.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameVersionInfo;
import cn.brivovia.library.util.ClipboardUtil;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 游戏详情页，游戏简介区域 游戏信息（游戏版本号，发行方，游戏大小，更新时间，客服电话）
 */
public class GameIntroInformationItemViewHolder extends BaseViewHolder{

    public static final int LAYOUT_RES = GameResources.layout.layout_game_intro_information;

    private final TextView infoTitleView;

    private final TextView versionView;

    private final TextView publisherView;

    private final TextView sizeView;

    private final TextView updateDateView;

    private final TextView telephoneView;

    private final TextView copyButton;

    @Override
    public void onRecycle(Object data) {
        bindInformation((GameIntroItem<GameVersionInfo>) data);
    }

    public GameIntroInformationItemViewHolder(View itemView) {
        super(itemView);

        infoTitleView = (TextView) findView(GameResources.id.tv_title_name);
        versionView = (TextView) findView(GameResources.id.tv_game_version);
        publisherView = (TextView) findView(GameResources.id.tv_game_publisher);
        sizeView = (TextView) findView(GameResources.id.tv_game_size);

        updateDateView = (TextView) findView(GameResources.id.tv_update_date);
        telephoneView = (TextView) findView(GameResources.id.tv_cp_telephone);

        copyButton = (TextView) findView(GameResources.id.tv_copy_btn);
    }

    public void bindInformation(final GameIntroItem<GameVersionInfo> pojo) {
        super.onRecycle(pojo);
        // A null item or null data leaves the views with what they last showed.
        if (pojo != null) {

            if (TextUtils.isEmpty(pojo.title)) {
                infoTitleView.setText("游戏信息");
            } else {
                infoTitleView.setText(pojo.title);
            }

            if (pojo.data != null) {
                versionView.setText(String.format("%s", TextUtils.isEmpty(pojo.data.versionName) ? "--" : pojo.data.versionName));

                // fileSize >> 20 gives whole mebibytes, rounding down: 5,500,000 bytes gives 5,
                // shown as "5M". Sizes under 1,048,576 bytes, zero or negative give 0 or less and
                // show "--".
                String sizeText = pojo.data.fileSize >> 20 > 0 ? String.format("%sM", pojo.data.fileSize >> 20) : "--";
                sizeView.setText(String.format("%s", sizeText));

                publisherView.setText(String.format("%s", TextUtils.isEmpty(pojo.data.developInfo) ? "--" : pojo.data.developInfo));

                // A null or non-positive timestamp shows "--"; otherwise DateUtil.formatSmartTime
                // formats it against the current time.
                String timeText = pojo.data.updateTimestamp != null && pojo.data.updateTimestamp > 0 ? DateUtil.formatSmartTime(pojo.data.updateTimestamp, System.currentTimeMillis()) : "--";
                updateDateView.setText(String.format("%s", timeText));

                telephoneView.setText(String.format("%s", TextUtils.isEmpty(pojo.data.customerServiceInfo) ? "--" : pojo.data.customerServiceInfo));

                if (!TextUtils.isEmpty(pojo.data.customerServiceInfo)) {
                    copyButton.setVisibility(View.VISIBLE);
                    // The listener is set again on every bind, so a tap copies the contact of the
                    // item bound last.
                    copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast("复制成功");
                            ClipboardUtil.copyToClipboard(pojo.data.customerServiceInfo);
                        }
                    });
                } else {
                    copyButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
