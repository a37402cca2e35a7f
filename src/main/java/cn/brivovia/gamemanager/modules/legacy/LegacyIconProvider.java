/*
 * Maps AppResources.raw ids to icon element classes for the legacy module through a chain of
 * equality checks in getElement, where each match returns a new instance and an unmatched id gives
 * null. getElementByIndex puts a per-id cache in front of that chain, skipping elements whose
 * flags have bit 8 set, and getPathData returns a constant for every id. Callers wanting a shared
 * instance go through getElementByIndex; calling getElement directly always constructs a new
 * element.
 */
package cn.brivovia.gamemanager.modules.legacy;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.icons.ArrowDownIcon;
import cn.brivovia.gamemanager.modules.icons.BrightnessIcon;
import cn.brivovia.gamemanager.modules.icons.ChatIcon;
import cn.brivovia.gamemanager.modules.icons.CloseIcon;
import cn.brivovia.gamemanager.modules.icons.CloseIcon2;
import cn.brivovia.gamemanager.modules.icons.CloudIcon;
import cn.brivovia.gamemanager.modules.icons.CloudShape;
import cn.brivovia.gamemanager.modules.icons.CoinIcon;
import cn.brivovia.gamemanager.modules.icons.DocumentIcon;
import cn.brivovia.gamemanager.modules.icons.ExpandArrowIcon;
import cn.brivovia.gamemanager.modules.icons.GameIcon;
import cn.brivovia.gamemanager.modules.icons.GamepadIcon;
import cn.brivovia.gamemanager.modules.icons.GestureIcon;
import cn.brivovia.gamemanager.modules.icons.GradientBarIcon;
import cn.brivovia.gamemanager.modules.icons.GradientTabIcon;
import cn.brivovia.gamemanager.modules.icons.GridIcon;
import cn.brivovia.gamemanager.modules.icons.HomeIcon;
import cn.brivovia.gamemanager.modules.icons.LocationIcon;
import cn.brivovia.gamemanager.modules.icons.MoonIcon;
import cn.brivovia.gamemanager.modules.icons.MoreVerticalIcon;
import cn.brivovia.gamemanager.modules.icons.NoteIcon;
import cn.brivovia.gamemanager.modules.icons.PathIcon;
import cn.brivovia.gamemanager.modules.icons.PinLocationIcon;
import cn.brivovia.gamemanager.modules.icons.RoundIcon;
import cn.brivovia.gamemanager.modules.icons.RoundedRectIcon;
import cn.brivovia.gamemanager.modules.icons.SearchIcon;
import cn.brivovia.gamemanager.modules.icons.SettingsIcon;
import cn.brivovia.gamemanager.modules.icons.SettingsIcon2;
import cn.brivovia.gamemanager.modules.icons.SmileyFaceIcon;
import cn.brivovia.gamemanager.modules.icons.SunIcon;
import cn.brivovia.gamemanager.modules.icons.SvgFaceIcon;
import cn.brivovia.gamemanager.modules.icons.SwapArrowsIcon;
import cn.brivovia.gamemanager.modules.icons.ToggleIcon;
import cn.brivovia.gamemanager.modules.icons.UserCircleIcon;
import cn.brivovia.gamemanager.modules.icons.UserIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

public class LegacyIconProvider implements SvgResourceProvider {

    /**
     * SparseArray keys on the int id without boxing; entries are never removed, so it holds at
     * most the 35 ids getElement recognizes.
     */
    private final SparseArray<SvgElement> cache = new SparseArray<>();

    @Override
    public SvgElement getElement(int resId) {
        // The pairing of ids to classes is fixed by these checks alone, not by matching names; for
        // example ng_toolbar_back_icon yields GameIcon and ng_icon_men yields LocationIcon. Checks
        // run top to bottom and the first equal id wins, so an id placed twice is only ever served
        // by its earlier branch.
        if (resId == AppResources.raw.ng_navbar_help_icon) {
            return new PinLocationIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_download_icon_arrow) {
            return new ArrowDownIcon();
        }
        if (resId == AppResources.raw.ng_blankpage_general_img) {
            return new PathIcon();
        }
        if (resId == AppResources.raw.ng_guide_anim) {
            return new CloudShape();
        }
        if (resId == AppResources.raw.ng_point_number) {
            return new CoinIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_person_data_icon) {
            return new UserIcon();
        }
        if (resId == AppResources.raw.ng_profiles_default_icon) {
            return new SmileyFaceIcon();
        }
        if (resId == AppResources.raw.ng_newgame_list_pc_label_icon) {
            return new GridIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_help_icon) {
            return new UserCircleIcon();
        }
        if (resId == AppResources.raw.ng_personalhomepage_fanspage_eachother_icon) {
            return new SwapArrowsIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_share_icon) {
            return new SettingsIcon2();
        }
        if (resId == AppResources.raw.ng_toolbar_im_icon) {
            return new ChatIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_back_icon) {
            return new GameIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_search_input_bg_color) {
            return new RoundedRectIcon();
        }
        if (resId == AppResources.raw.ng_icon_women) {
            return new BrightnessIcon();
        }
        if (resId == AppResources.raw.ng_navbar_icon_more) {
            return new NoteIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_download_icon_circle) {
            return new RoundIcon();
        }
        if (resId == AppResources.raw.ng_newgame_list_android_label_icon) {
            return new GamepadIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_setting_icon) {
            return new SettingsIcon();
        }
        if (resId == AppResources.raw.ng_icon_men) {
            return new LocationIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_more_icon) {
            return new MoreVerticalIcon();
        }
        if (resId == AppResources.raw.ng_personalhomepage_fanspage_follow_icon) {
            return new ToggleIcon();
        }
        if (resId == AppResources.raw.ng_blankpage_contentempty_img) {
            return new SvgFaceIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_search_input_delete_icon) {
            return new CloseIcon();
        }
        if (resId == AppResources.raw.ng_newgame_list_ps4_label_icon) {
            return new CloudIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_search_icon) {
            return new SearchIcon();
        }
        if (resId == AppResources.raw.ng_nav_message_box_icon) {
            return new HomeIcon();
        }
        if (resId == AppResources.raw.ng_newgame_list_xbox1_label_icon) {
            return new SunIcon();
        }
        if (resId == AppResources.raw.ng_icon_refresh_anim) {
            return new GradientBarIcon();
        }
        if (resId == AppResources.raw.ng_personalhomepage_fanspage_followed_icon) {
            return new ExpandArrowIcon();
        }
        if (resId == AppResources.raw.ng_toolbar_group_data_icon) {
            return new GestureIcon();
        }
        if (resId == AppResources.raw.ng_newgame_list_ios_label_icon) {
            return new MoonIcon();
        }
        if (resId == AppResources.raw.ng_newgame_list_ns_label_icon) {
            return new DocumentIcon();
        }
        if (resId == AppResources.raw.ng_icon_loading_anim) {
            return new GradientTabIcon();
        }
        if (resId == AppResources.raw.ng_found_arrow_icon) {
            return new CloseIcon2();
        }
        // Any id not listed gets null; getElementByIndex then stores nothing, so a repeated lookup
        // of that id walks the whole chain again.
        return null;
    }

    @Override
    public SvgElement getElementByIndex(int resId) {
        // A hit returns the stored instance itself, so every caller of a cached id shares one
        // element and any state it carries.
        if (cache.indexOfKey(resId) >= 0) {
            return cache.get(resId);
        }
        // On a miss the element is built once here and, if cacheable, kept for all later lookups
        // of this id.
        SvgElement elem = getElement(resId);
        // elements with flag 8 set are not cached
        if (elem != null && (elem.getFlags() & 8) != 8) {
            cache.put(resId, elem);
        }
        return elem;
    }

    /**
     * Returns the same constant whatever resId is passed; no per-id path data comes from this
     * provider.
     */
    @Override
    public String getPathData(int resId) {
        return "";
    }

}
