/*
 * Binds one content entry into a row of the user's game list: tag icon and text, title, an
 * optional preview image and a play icon. Views are looked up in bindView, and bindItem sizes the
 * row by whether a preview image exists. Taps on the header, title or preview open the entry's
 * redirect URL and then report the click.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.UserCenterStat;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.MyGameExtendItem;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class MyGameExtendItemViewHolder extends BaseViewHolder<MyGameExtendItem> implements View.OnClickListener {

    public static final int layoutId = MainResources.LayoutRes.layout_mygame_extend_item;

    private ImageLoadView iconView;
    // 标签，头部的标识
    private TextView tagView;
    // 文章的标题
    private TextView titleView;
    private ImageLoadView previewImageView;
    private View headerView;
    private View mineContainer;
    private CardView previewCard;
    private View playIconView;
    private View dividerLineView;

    public MyGameExtendItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Views are found here rather than in the constructor, so this must have run before
        // bindItem touches them.
        iconView = (ImageLoadView) findView(MainResources.IdRes.iv_icon);
        tagView = (TextView) findView(MainResources.IdRes.tv_tag);
        titleView = (TextView) findView(MainResources.IdRes.tv_title);
        previewImageView = (ImageLoadView) findView(MainResources.IdRes.iv_preview);
        headerView = findView(MainResources.IdRes.ll_header);
        mineContainer = findView(MainResources.IdRes.ll_mine_container);
        previewCard = (CardView) findView(MainResources.IdRes.card_preview);
        playIconView = findView(MainResources.IdRes.sv_play_icon);
        dividerLineView = findView(MainResources.IdRes.divider_line);
    }

    @Override
    public void onRecycle(MyGameExtendItem data) {
        bindItem(data);
    }

    public void bindItem(final MyGameExtendItem extendItemData) {
        // This call runs first because onClick reads the item back through getData().
        super.onRecycle(extendItemData);
        tagView.setText(extendItemData.contentTag);
        RelativeLayout.LayoutParams mineContainerParams = (RelativeLayout.LayoutParams) mineContainer.getLayoutParams();
        // The cover image is used before the preview image; with both empty there is no preview.
        String previewImg = getImageUrl(extendItemData);
        // The container height is set on every bind, 44 dp without a preview and 65 dp with one,
        // so a recycled row never keeps the other height.
        if (TextUtils.isEmpty(previewImg)) {
            // 隐藏预览图，标题单行显示
            mineContainerParams.height = BackgroundHelper.dpToPx(getContext(), 44.0F);
            mineContainer.setLayoutParams(mineContainerParams);
            titleView.setMaxLines(1);
            previewCard.setVisibility(View.GONE);
        } else {
            // 显示预览图，标题双行显示
            ImageLoader.display(previewImageView, previewImg);
            mineContainerParams.height = BackgroundHelper.dpToPx(getContext(), 65.0F);
            mineContainer.setLayoutParams(mineContainerParams);
            titleView.setMaxLines(2);
            previewCard.setVisibility(View.VISIBLE);
        }

        // Item type 2 rows hide the divider line, and all other types show it.
        if (getItemType() == 2) {
            dividerLineView.setVisibility(View.GONE);
        } else {
            dividerLineView.setVisibility(View.VISIBLE);
        }

        // 视频类型显示播放图标
        if (extendItemData.contentType == 7) {
            playIconView.setVisibility(View.VISIBLE);
        } else {
            playIconView.setVisibility(View.GONE);
        }

        titleView.setText(extendItemData.title);
        ImageLoader.display(iconView, extendItemData.contentTagImgUrl);

        // All three targets share onClick; the preview keeps its listener even while its card is
        // hidden.
        headerView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        previewImageView.setOnClickListener(this);
    }

    private String getImageUrl(MyGameExtendItem support) {
        // Returns null for a null item or when both the cover and preview URLs are empty.
        if (support == null) {
            return null;
        }

        if (!TextUtils.isEmpty(support.coverImgUrl)) {
            return support.coverImgUrl;
        }

        if (!TextUtils.isEmpty(support.previewImgUrl)) {
            return support.previewImgUrl;
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        MyGameExtendItem data = getData();
        if (data == null) {
            return;
        }
        // header区域作为普通的跳转区域
        int id = v.getId();
        // Only these three views lead anywhere; the redirect URL is opened with no extra bundle
        // before the click is reported.
        if (id == MainResources.IdRes.ll_header || id == MainResources.IdRes.tv_title || id == MainResources.IdRes.iv_preview) {
            Navigation.navigate(getData().detailRedirectUrl, (Bundle) null);
            reportClick(getData());
        }
    }

    /**
     * 点击日志上报
     */
    private void reportClick(MyGameExtendItem item) {
        // Sends the column, element, an empty third field, the game id and the stored list
        // position.
        UserCenterStat.reportElementClick(item.column, item.getElement(), "", item.gameId, item.curpostion);
    }
}
