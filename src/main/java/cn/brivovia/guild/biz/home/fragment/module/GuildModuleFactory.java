/*
 * Maps numeric module type ids to module objects, title strings and visibility options for the
 * guild home page, and builds each module's view by nesting its own layout inside a shared frame.
 * The same type ids drive all three switch statements, so adding a type means updating each of
 * them.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogItem;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.PopupMenu;

public class GuildModuleFactory {

    /**
     * 根据构件类型创建战盟数据模块
     */
    public static BaseModule createModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager moduleManager) {
        // A null info yields null, and so does any type id not listed below, such as 11 or 0, so
        // callers must check the result.
        if (moduleInfo == null) {
            return null;
        }
        BaseModule baseModule = null;
        // Case order does not matter: 10 is listed before 7, but each id still maps to exactly one
        // module class.
        switch (moduleInfo.moduleTypeId) {
            case 1:
                baseModule = new CheckInModule(moduleInfo, moduleManager);
                break;
            case 2:
                baseModule = new GuildGiftModule(moduleInfo, moduleManager);
                break;
            case 3:
                baseModule = new GuildMemberModule(moduleInfo, moduleManager);
                break;
            case 4:
                baseModule = new MemberListModule(moduleInfo, moduleManager);
                break;
            case 5:
                baseModule = new GuildSettleGameModule(moduleInfo, moduleManager);
                break;
            case 6:
                baseModule = new ArmyGroupModule(moduleInfo, moduleManager);
                break;
            case 10:
                baseModule = new GuildTopicModule(moduleInfo, moduleManager);
                break;
            case 7:
                baseModule = new EmptyGuildModule(moduleInfo, moduleManager);
                break;
            case 8:
                baseModule = new CustomArticleModule(moduleInfo, moduleManager);
                break;
            case 9:
                baseModule = new StarMemberModule(moduleInfo, moduleManager);
                break;
            case -3:
                baseModule = new BlankModule(moduleInfo, moduleManager);
                break;
        }
        return baseModule;
    }

    /**
     * 创建Item自定义布局
     *
     * @return
     */
    public static View inflateModuleLayout(LayoutInflater inflater, ViewGroup viewGroup, int layoutRes) {

        // The shared frame is inflated with attachToRoot false, so viewGroup only supplies layout
        // parameters and the caller must add the returned view itself.
        View view = inflater.inflate(GuildResources.layout.guild_module_base_layout, viewGroup, false);
        FrameLayout frameLayout = view.findViewById(GuildResources.id.module_container);

        // Inflating with attachToRoot true places the module layout inside module_container; the
        // method returns the outer frame, not the value this call returns.
        inflater.inflate(layoutRes, frameLayout, true);
        return view;
    }

    /**
     * 战盟首页功能模块构件ID的标题映射关系
     *
     * @param moduleType 构件ID
     * @return titleRes 标题的资源ID
     */
    public static int getModuleTitleRes(int moduleType) {
        // Ids 8 and 9 share one title, and any unknown id falls back to the loading string instead
        // of failing.
        switch (moduleType) {
            case 1:
                return GuildResources.string.title_guild_check_in;

            case 2:
                return GuildResources.string.title_guild_gift_store;

            case 3:
                return GuildResources.string.title_guild_member;

            case 4:
                return GuildResources.string.title_guild_spoke_list;

            case 5:
                return GuildResources.string.title_guild_settle_game;

            case 6:
                return GuildResources.string.title_guild_group;

            case 10:
                return GuildResources.string.title_guild_topic;

            case 7:
                return GuildResources.string.title_guild_split_line;

            case 8:
                return GuildResources.string.title_custom_module;

            case 9:
                return GuildResources.string.title_custom_module;

            case 11:
                return GuildResources.string.title_guild_bind_star;

            default:
                return GuildResources.string.guild_home_content_loading;
        }
    }

    /**
     * 弹出可见状态配置对话框
     *
     * @param context          上下文
     * @param singleSelectType 模块信息
     * @param itemListener     事件回调接口
     */
    public static PopupMenu showViewableDialog(Context context, GuildModuleInfo singleSelectType,
                                               DialogItem.ItemListener itemListener) {
        // A null module info returns null and no menu is shown.
        if (singleSelectType == null) {
            return null;
        }

        DialogItem.Builder<Integer> itemBuilder = new DialogItem.Builder<>();
        // Option values run from 1 to 4 in the order all, guild members, hidden and deleted. Types
        // 3, 4 and 10 also allow hiding, and types 8 and 9 also allow deletion. Type 7 and any
        // unlisted type add no option, so an empty menu is requested for them.
        switch (singleSelectType.moduleTypeId) {
            case 1:
            case 2:
            case 5:
            case 6:
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_to_all, 1, itemListener);
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_to_guild_member, 2, itemListener);
                break;

            case 3:
            case 4:
            case 10:
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_to_all, 1, itemListener);
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_to_guild_member, 2, itemListener);
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_hide, 3, itemListener);
                break;

            case 8:
            case 9:
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_to_all, 1, itemListener);
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_to_guild_member, 2, itemListener);
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_hide, 3, itemListener);
                addViewableOption(itemBuilder, singleSelectType, GuildResources.string.viewable_deleted, 4, itemListener);
                break;
            case 7:
                break;
        }

        // showMenu may return null, hence the check before single choice is turned on.
        PopupMenu popupMenu = PopupMenu.showMenu(context,
                itemBuilder.getItems());
        if (popupMenu != null) {
            popupMenu.enableSingleChoice();
        }

        return popupMenu;
    }

    private static void addViewableOption(DialogItem.Builder<Integer> itemBuilder,
                                          GuildModuleInfo singleSelectType, int nameRes,
                                          int value, DialogItem.ItemListener itemListener) {
        // Adds a default-colored text item that carries value together with its label and
        // listener.
        itemBuilder.addTextItemDefaultColor(nameRes, value, itemListener);
    }
}
