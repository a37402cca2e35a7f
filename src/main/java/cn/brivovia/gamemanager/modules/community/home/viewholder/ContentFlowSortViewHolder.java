/*
 * Shows the current sort order of a content channel and lets the user pick another one from a
 * drop-down menu. Each bind copies the channel's sort types and their names into the holder.
 * setupViews runs its view setup only on the first bind: it resolves the initial sort name from
 * the item's sortType and installs the menu. Choosing a different name updates the label and
 * broadcasts the matching ContentSortType through the framework's notification center.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.model.content.ContentSortType;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.popup.PopupMenuHelper;
import cn.elravo.svg.view.SVGImageView;
import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 內容流排序类型
 */
public class ContentFlowSortViewHolder extends BaseViewHolder<ContentFlowVO> {

    public static final int layoutRes = CommunityResources.LayoutIds.layout_content_sort_item;

    private SVGImageView btnSort;
    private TextView sortTitleView;
    /**
     * These defaults are shown until a bind supplies a non-empty sort type list. After that, the
     * array mirrors that list's names in the same order.
     */
    private String[] sortNames = new String[]{
            "",
            ""
    };
    private String currentSortName;

    /**
     * Set on the first bind, so later binds refresh the names and types but never re-resolve the
     * label or re-add the listener.
     */
    private boolean initialized = false;

    public static final String PLACEHOLDER_KEY = "";
    public static final String PLACEHOLDER_NAME = "";
    private List<ContentSortType> sortTypes;

    /**
     * Holds the item's sortType value. It is later matched against ContentSortType.type, not used
     * as an array position.
     */
    private int sortIndex;

    public ContentFlowSortViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindEntryWithArgs(ContentFlowVO contentFlowVO, Object o) {
        super.onBindEntryWithArgs(contentFlowVO, o);
        // A missing or empty list keeps the previous names and types. Otherwise name i always
        // belongs to sort type i.
        if (contentFlowVO != null && contentFlowVO.contentChannel != null) {
            if (contentFlowVO.contentChannel.sortTypeList != null && !contentFlowVO.contentChannel.sortTypeList.isEmpty()) {
                sortTypes = contentFlowVO.contentChannel.sortTypeList;
                sortNames = new String[contentFlowVO.contentChannel.sortTypeList.size()];
                for (int i = 0; i < contentFlowVO.contentChannel.sortTypeList.size(); i++) {
                    ContentSortType type = contentFlowVO.contentChannel.sortTypeList.get(i);
                    sortNames[i] = type.name;
                }
            }
        }
        // The names are rebuilt first because setupViews compares the sort index against the
        // sortNames length.
        setupViews();
    }

    private void setupViews() {
        if (initialized) {
            return;
        }
        initialized = true;
        btnSort = (SVGImageView) findView(CommunityResources.ViewIds.btn_sort);
        sortTitleView = (TextView) findView(CommunityResources.ViewIds.sort_title);
        if (getData() != null) {
            sortIndex = getData().sortType;
            // For example, with two names and an item sortType of 5, the index becomes 0. If no
            // sort type has type 0, currentSortName keeps whatever value it already had.
            if (sortIndex >= sortNames.length) {
                sortIndex = 0;
            }
        }
        ContentSortType type = findSortTypeByType(sortIndex);
        if (type != null) {
            currentSortName = type.name;
        }
        sortTitleView.setText(currentSortName);

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads sortNames and currentSortName when clicked, so names
                // refreshed by later binds still appear in the menu. The menu drops down from the
                // button, 113dp wide and shifted 83dp to the left.
                PopupMenuHelper.showMenuFromBuilder(new PopupMenuHelper.PopupMenuBuilder()
                        .setContext(getContext())
                        .setItems(sortNames)
                        .setTitle(currentSortName)
                        .setAnchor(btnSort)
                        .setDropDown(true)
                        .setOffsetX(-BackgroundHelper.dpToPx(getContext(), 83))
                        .setOffsetY(BackgroundHelper.dpToPx(getContext(), 0))
                        .setWidth(BackgroundHelper.dpToPx(getContext(), 113))
                        .setListener(new PopupMenuHelper.OnMenuItemClickListener() {
                            @Override
                            public void onItemClick(int position, String title, View view) {
                                // Picking the name already shown does nothing. Otherwise the label
                                // changes and the notification carries the sort type whose name
                                // matches, or null if none does.
                                if (!TextUtils.equals(title, currentSortName)) {
                                    currentSortName = title;
                                    sortTitleView.setText(currentSortName);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable(PLACEHOLDER_KEY, findSortTypeByName(title));
                                    Notification2 notification = new Notification2(PLACEHOLDER_NAME, bundle);
                                    Framework.getInstance().getNotificationCenter().post(notification);
                                }

                            }

                            @Override
                            public void onDismiss2() {

                            }
                        }));
            }
        });

    }

    /**
     * Returns the first sort type whose name equals the given one. It returns null when there is
     * no list, the name is empty, or nothing matches.
     */
    private ContentSortType findSortTypeByName(String name) {
        if (sortTypes == null || TextUtils.isEmpty(name)) {
            return null;
        }

        for (ContentSortType sortType : sortTypes) {
            if (name.equals(sortType.name)) {
                return sortType;
            }
        }
        return null;
    }

    /**
     * Returns the first sort type with this type value, or null when there is no list or no match.
     */
    private ContentSortType findSortTypeByType(int type) {
        if (sortTypes == null) {
            return null;
        }
        for (ContentSortType sortType : sortTypes) {
            if (type == sortType.type) {
                return sortType;
            }
        }
        return null;
    }
}
