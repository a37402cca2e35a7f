/*
 * Drop-down menu for choosing how the member list is sorted. The constructor inflates the layout,
 * wires all four option rows to the caller's one click listener, and wraps them in a PopupWindow.
 * The caller reports the active choice through selectOrder, which highlights that row, sets its
 * icon and records the key that getSortKey returns. The menu itself does not act on clicks; the
 * caller's listener decides, then calls selectOrder and dismiss.
 */
package cn.brivovia.guild.biz.management.member.order;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brivovia.guild.GuildResources;

public class OrderPopupMenu {

    private Context context;
    private PopupWindow popupWindow;
    private View defaultOption;
    private View contributionOption;
    private View levelOption;
    private View activeOption;

    private View defaultIcon;
    private View contributionIcon;
    private View levelIcon;
    private View activeIcon;

    /**
     * Starts as "default" and then holds whatever key selectOrder last received, including keys it
     * does not recognize.
     */
    private String sortKey = "default";

    public OrderPopupMenu(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(GuildResources.layout.guild_member_order_popupmenu, null);
        defaultOption = view.findViewById(GuildResources.id.popup_menu_order_by_default);
        contributionOption = view.findViewById(GuildResources.id.popup_menu_order_by_contribution);
        levelOption = view.findViewById(GuildResources.id.popup_menu_order_by_level);
        activeOption = view.findViewById(GuildResources.id.popup_menu_order_show_activity);

        defaultIcon = view.findViewById(GuildResources.id.iv_icon_sort_by_default);
        contributionIcon = view.findViewById(GuildResources.id.iv_icon_sort_by_contribution);
        levelIcon = view.findViewById(GuildResources.id.iv_icon_sort_by_level);
        activeIcon = view.findViewById(GuildResources.id.iv_icon_sort_by_activity);

        defaultOption.setOnClickListener(onClickListener);
        contributionOption.setOnClickListener(onClickListener);
        levelOption.setOnClickListener(onClickListener);
        activeOption.setOnClickListener(onClickListener);

        // The width comes from a dimension resource and the height wraps the content.
        popupWindow = new PopupWindow(
                view,
                context.getResources().getDimensionPixelOffset(GuildResources.dimen.guild_member_manage_popup_menu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the window, or the back key, close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void show(View v) {
        // The x offset equals the anchor's measured width, so with a 48 px anchor the menu's left
        // edge sits 48 px right of the anchor's left edge.
        popupWindow.showAsDropDown(v, v.getMeasuredWidth(), 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Example: selectOrder("level", "desc") selects the level row and shows its icon in the
     * disabled state; selectOrder("level", "") shows the same icon enabled.
     */
    public void selectOrder(final String sortBy, final String sortOrder) {
        resetSelection();

        this.sortKey = sortBy;

        View option;
        View icon;
        // Any other key, such as null or "name", falls through to the default row.
        if ("contribution".equals(sortBy)) {
            option = contributionOption;
            icon = contributionIcon;
        } else if ("level".equals(sortBy)) {
            option = levelOption;
            icon = levelIcon;
        } else if ("active".equals(sortBy)) {
            option = activeOption;
            icon = activeIcon;
        } else {
            option = defaultOption;
            icon = defaultIcon;
        }

        option.setSelected(true);
        // Only the three sort rows show an icon; the default row's icon stays hidden.
        if ("contribution".equals(sortBy)
                || "level".equals(sortBy)
                || "active".equals(sortBy)) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        // An empty sortOrder enables the icon and any other value disables it.
        if ("".equals(sortOrder)) {
            icon.setEnabled(true);
        } else {
            icon.setEnabled(false);
        }
    }

    /**
     * Clears every row and icon first, so after selectOrder exactly one row is selected.
     */
    private void resetSelection() {
        defaultOption.setSelected(false);
        contributionOption.setSelected(false);
        levelOption.setSelected(false);
        activeOption.setSelected(false);

        defaultIcon.setVisibility(View.GONE);
        contributionIcon.setVisibility(View.GONE);
        levelIcon.setVisibility(View.GONE);
        activeIcon.setVisibility(View.GONE);
    }

    public String getSortKey() {
        return sortKey;
    }
}
