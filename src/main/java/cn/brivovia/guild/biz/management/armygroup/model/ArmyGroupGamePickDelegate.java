/*
 * Lets the user pick a game to bind to an army group, and works in one of two modes chosen by
 * pickType. init fills the base-class labels and request ids, and the three get...Request methods
 * build the recommend, search and bind requests, each scoped by guildId and groupId.
 * onConfirmBtnClicked records the picked GuildGameInfo. In create mode the pick is handed straight
 * back and the page closes without any request. In edit mode control goes to the base-class
 * confirm handling, and the confirm dialog and onSubmitRequestFinished use the recorded game. The
 * delegate is Parcelable, so its configuration can be carried between screens.
 */
package cn.brivovia.guild.biz.management.armygroup.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.settlegame.model.PickGameDelegate;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.listadapter.SelectableAdapter;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import java.util.HashMap;

/**
 * 绑定公会游戏的二级页面
 */
public class ArmyGroupGamePickDelegate extends PickGameDelegate implements Parcelable {


    /**
     * 创建新的军团
     */
    public static final int PICK_TPYE_CREATE = 1;

    /**
     * 编辑已有军团绑定的游戏
     */
    public static final int PICK_TPYE_EDIT = 2;

    /**
     * 选择的类型
     */
    public int pickType = PICK_TPYE_CREATE;

    /**
     * Game picked on the last confirm click, read later by showConfirmDialog and by edit-mode
     * onSubmitRequestFinished; it stays null until a selection is confirmed and is not written to
     * the parcel.
     */
    private GuildGameInfo guildGameInfo;

    /**
     * Fills configuration fields declared in the base class; none of the values set here depend on
     * pickType, so both modes share the same titles, toasts and request ids.
     */
    @Override
    public void init(ListView listView) {

        //标题
        pageTitle = GuildResources.StringRes.bind_game;

        //选择模式
        selectedMode = 1;

        //通知类型
        notificationType = "guild_group_pick_game_completed";

        //提交按钮文字
        confirmBtnText = GuildResources.StringRes.bind_now;

        //没有选中结果时 toast提醒
        noSelectedToast = GuildResources.StringRes.add_settled_game_check_tips;

        //选择超过限制
        overflowToast = GuildResources.StringRes.add_settled_game_over_flow_tips;

        //推荐游戏列表请求Id
        recommendRequestType = 50054;

        //搜索游戏列表请求Id
        searchRequestType = 50055;

        //提交选中游戏请求Id
        submitRequestType = 50048;
    }

    public ArmyGroupGamePickDelegate() {
    }


    @Override
    public void onSubmitRequestFinished(Request request, Bundle bundle, SelectableAdapter adapter) {

        // Only edit mode adds the game here, because in create mode onConfirmBtnClicked has
        // already put it into the bundle it passes in.
        if (pickType == PICK_TPYE_EDIT) {
            bundle.putParcelable("gameInfo", guildGameInfo);
        }

        super.onSubmitRequestFinished(request, bundle, adapter);
    }

    @Override
    public Request getRecommendListRequest() {
        // guildId and groupId are inherited fields, so they must be set before the recommend list
        // loads.
        return BrivoViaRequestFactory.getArmyGroupRecommedGameList(guildId, groupId);
    }

    @Override
    public Request getSearchListRequest(String param, PageInfo mPageInfo, boolean showResultTitle) {
        // Search is scoped to the same guild and group as the recommend list, with paging taken
        // from mPageInfo.
        return BrivoViaRequestFactory.getSearchArmyGroupGame(param, guildId, groupId, mPageInfo);
    }

    @Override
    public Request getSubmitSelectedRequest(String ids) {
        // The first and last characters of ids are dropped before parsing, so "[42]" gives "42"
        // and gameId 42; a non-numeric body makes the method return null instead of a request.
        long gameId = 0;
        try {
            gameId = Long.valueOf(ids.substring(1, ids.length() - 1));
        } catch (NumberFormatException e) {

            return null;
        }
        return BrivoViaRequestFactory.getGuildGroupUpdataBindGameRequest(guildId, groupId, gameId);
    }

    @Override
    public void onConfirmBtnClicked(Context context, RequestManager.RequestListener requestListener, View v, SelectableAdapter adapter, TextView count) {
        // The adapter's current selection is cast to GuildGameInfo, so the adapter must hold
        // GuildGameInfo items; result stays null when nothing is selected.
        Parcelable selected = adapter.getCurrentParcelable();
        Bundle result = null;
        if (selected != null) {
            guildGameInfo = (GuildGameInfo) selected;
            result = new Bundle();
            result.putParcelable("gameInfo", guildGameInfo);
        }

        // Create mode sends nothing: the result (null if nothing was picked) goes straight through
        // onSubmitRequestFinished with a null request, then the page closes; context must be a
        // FragmentHost or the cast throws.
        if (pickType == PICK_TPYE_CREATE) {
            onSubmitRequestFinished(null, result, adapter);
            ((FragmentHost) context).onBackPressed();
        } else {
            // Edit mode defers to the base-class confirm handling, with guildGameInfo already
            // recorded for the dialog and the submit result.
            super.onConfirmBtnClicked(context, requestListener, v, adapter, count);
        }
    }

    @Override
    public void showConfirmDialog(Context context, MessageBox.Callback2 confirmCallback, SelectableAdapter adapter) {
        // A dialog appears only in edit mode and is named after the game stored by
        // onConfirmBtnClicked; in create mode nothing is shown and confirmCallback is never
        // called.
        if (pickType == PICK_TPYE_EDIT) {
            new GameDialogManager().showSetGroupGameDialog(context, confirmCallback, guildGameInfo.name);
        }
    }


    @Override
    public HashMap<String, String> getCategoryTipsMap(Context context) {
        // The map is created lazily and key "1" is rewritten on every call, so it always holds the
        // string from the given context; any other keys, such as ones from an unparcelled map, are
        // kept.
        if (categoryTipsMap == null) {
            categoryTipsMap = new HashMap<String, String>(1);
        }
        categoryTipsMap.put("1", context.getString(GuildResources.StringRes.add_settled_game_link_game_tips));
        return categoryTipsMap;
    }

    /**
     * Rebuilds delegates through the private Parcel constructor.
     */
    public static final Creator<ArmyGroupGamePickDelegate> CREATOR = new Creator<ArmyGroupGamePickDelegate>() {

        @Override
        public ArmyGroupGamePickDelegate createFromParcel(Parcel source) {
            return new ArmyGroupGamePickDelegate(source);
        }

        @Override
        public ArmyGroupGamePickDelegate[] newArray(int size) {
            return new ArmyGroupGamePickDelegate[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field. Both maps go through Java serialization, and guildGameInfo
     * is not restored, so a rebuilt delegate starts with no picked game.
     */
    private ArmyGroupGamePickDelegate(Parcel source) {
        pickType = source.readInt();
        notificationType = source.readString();
        pageTitle = source.readInt();
        confirmBtnText = source.readInt();
        noSelectedToast = source.readInt();
        submitSuccessToast = source.readInt();
        overflowToast = source.readInt();
        selectedMode = source.readInt();
        categoryMap = (HashMap<String, String>) source.readSerializable();
        categoryTipsMap = (HashMap<String, String>) source.readSerializable();
        maxSelectNum = source.readInt();
        initSelectedId = source.readLong();
        guildId = source.readLong();
        pickType = source.readInt();
        initSelectedId = source.readLong();
        groupId = source.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pickType);
        dest.writeString(notificationType);
        dest.writeInt(pageTitle);
        dest.writeInt(confirmBtnText);
        dest.writeInt(noSelectedToast);
        dest.writeInt(submitSuccessToast);
        dest.writeInt(overflowToast);
        dest.writeInt(selectedMode);
        dest.writeSerializable(categoryMap);
        dest.writeSerializable(categoryTipsMap);
        dest.writeInt(maxSelectNum);
        dest.writeLong(initSelectedId);
        dest.writeLong(guildId);
        dest.writeInt(pickType);
        dest.writeLong(initSelectedId);
        dest.writeLong(groupId);

    }

}
