/*
 * Binds a banner image whose height keeps a 33:9 ratio to the usable screen width. A tap navigates
 * to the banner's url and reports a click statistic. onRecycle casts the data to Banner and passes
 * it to bindBanner.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.UserCenterStat;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.Banner;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class BannerItemVH extends BaseViewHolder {

    @Override
    public void onRecycle(Object data) {
        bindBanner((Banner) data);
    }

    public BannerItemVH(View itemView) {
        super(itemView);
    }

    public void bindBanner(final Banner info) {
        super.onRecycle(info);
        ImageLoadView bannerImg = (ImageLoadView) itemView.findViewById(MainResources.IdRes.img_banner);
        int itemWidth = itemView.getMeasuredWidth();
        int itemHeight = itemWidth * 9 / 33;
        // The width is the screen minus 32dp of margin. At 1080px and density 3 that is 1080 - 96
        // = 984px, so the height is 984 * 9 / 33 = 268px after integer division.
        int screenW = KeyboardUtil.getScreenWidth() - BackgroundHelper.dpToPx(getContext(), 32.0f);
        int screenH = screenW * 9 / 33;
        bannerImg.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenH));
        ImageLoader.display(bannerImg, info.resourceUrl);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(info.url, (Bundle) null);
                // The reported index is the position modulo the adapter size, plus 1, so position
                // 4 in an adapter of 3 reports 2.
                UserCenterStat.reportGameListClick(getItemPosition() % getAdapter().size() + 1);
            }
        });
    }
}
