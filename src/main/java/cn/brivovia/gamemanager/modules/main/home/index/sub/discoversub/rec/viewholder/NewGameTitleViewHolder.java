/*
 * Binds the header row of a new-game feed section and routes taps on its title, description or
 * more button. bindTitle stores the list item and fills the texts, and onClick reads that item
 * back with getData to choose a destination. Weekly sections open moreUrl or switch the home tab.
 * Other sections log a type-specific click and open the item's url.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.HomeFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexListItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameViewType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class NewGameTitleViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {
    public static final int layoutId = MainResources.LayoutRes.layout_index_new_game_title;
    private final TextView titleView;
    private final View moreButton;
    private final TextView descView;

    public NewGameTitleViewHolder(View view) {
        super(view);
        titleView = findView(MainResources.IdRes.tv_title);
        moreButton = findView(MainResources.IdRes.btn_more);
        descView = findView(MainResources.IdRes.tv_desc);

        // All three views share onClick, so tapping the title or the description acts exactly like
        // the more button.
        moreButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        descView.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        bindTitle((NewGameIndexListItem) data);
    }

    public void bindTitle(NewGameIndexListItem itemData) {
        // Stored before the null check. A null item or null inner item leaves the previous texts
        // on screen.
        super.bindData(itemData);
        if (itemData != null && itemData.item != null) {
            titleView.setText(itemData.item.title);
            descView.setText(itemData.item.desc);
            // An empty description collapses the view instead of leaving blank space.
            descView.setVisibility(TextUtils.isEmpty(itemData.item.desc) ? View.GONE : View.VISIBLE);
            if (itemData.item.type == NewGameViewType.WEEKLY.getType()) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
            moreButton.setVisibility(TextUtils.isEmpty(itemData.item.url) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NewGameIndexListItem itemData = (NewGameIndexListItem) getData();
        // Taps before a bind, or on an item without inner data, are ignored.
        if (itemData == null || itemData.item == null) {
            return;
        }
        // Weekly sections ignore item.url. A non-empty moreUrl is opened directly, otherwise the
        // home screen switches to tab 1 with a category_tag bundle, and the click is logged either
        // way.
        if (itemData.item.type == NewGameViewType.WEEKLY.getType()) {
            if (itemData.moreUrl != null && itemData.moreUrl.length() > 0) {
                Navigation.navigate(itemData.moreUrl, (Bundle) null);
            } else {
                HomeFragment.switchHomeTab(1, new BundleBuilder().put("category_tag", "kc").create());
            }

            BizLogBuilder.ofStat("block_click")
                .put("column_name", "jqqdxy")
                .put("column_element_name", "gd")
                .commit();
        } else if (!TextUtils.isEmpty(itemData.item.url)) {
            // Other sections act only when they carry a url. Comment, post and update sections
            // each log their own column name, and any other type navigates without logging.
            if (itemData.item.type == NewGameViewType.GAME_COMMENT.getType()) {
                BizLogBuilder.ofStat("block_click")
                    .put("column_name", "wjal")
                    .put("column_element_name", "gd")
                    .commit();
            } else if (itemData.item.type == NewGameViewType.POST.getType()) {
                BizLogBuilder.ofStat("block_click")
                    .put("column_name", "xybl")
                    .put("column_element_name", "gd")
                    .commit();
            } else if (itemData.item.type == NewGameViewType.GAME_UPDATE_INFO.getType()) {
                BizLogBuilder.ofStat("block_click")
                    .put("column_name", "zbgx")
                    .put("column_element_name", "gd")
                    .commit();
            }

            // The section title is passed to the target page in the bundle under the key title.
            Navigation.navigate(itemData.item.url, new BundleBuilder()
                .put("title", itemData.item.title)
                .create()
            );
        }
    }
}
