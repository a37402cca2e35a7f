/*
 * Configures the shared game picker for settling games onto a guild, and serializes that
 * configuration through Parcel. init sets page text, toasts, the selection mode and request types.
 * The three request builders pass the inherited guildId to the request factory, and the selected
 * ids are forwarded as one string. Before submitting, showConfirmDialog lists the checked games in
 * a dialog, and onSelectedOverFlow reports the adapter's maximum count. Settings are assigned in
 * init rather than the constructor, so a fresh instance lacks them until init runs or a parcel
 * restores them.
 */
package cn.brivovia.guild.biz.management.settlegame.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ListView;

import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.listadapter.SelectableAdapter;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.ToastUtil;

import java.util.HashMap;

/**
 * 公会首页绑定游戏
 */
public class SettlePickDelegate extends PickGameDelegate implements Parcelable {

    @Override
    public void init(ListView listView) {
        // Every assignment here overwrites values that may have come from a parcel, so calling
        // init after a restore resets them.
        pageTitle = GuildResources.StringRes.add_settled_game;
        selectedMode = 2;
        notificationType = "guild_settle_game_settle_success";
        confirmBtnText = GuildResources.StringRes.add_settled_game_now;
        noSelectedToast = GuildResources.StringRes.add_settled_game_check_tips;
        submitSuccessToast = GuildResources.StringRes.add_settled_game_settle_success;
        overflowToast = GuildResources.StringRes.add_settled_game_over_flow_tips;
        recommendRequestType = 50025;
        searchRequestType = 50024;
        submitRequestType = 50022;
    }

    @Override
    public Request getRecommendListRequest() {
        return BrivoViaRequestFactory.getGetGameListRequest(guildId);
    }

    @Override
    public Request getSearchListRequest(String key,PageInfo pageInfo, boolean reSearch) {
        return BrivoViaRequestFactory.getSearchGameRequest(guildId, key, pageInfo);
    }

    @Override
    public Request getSubmitSelectedRequest(String selectedIds) {
        return BrivoViaRequestFactory.getSettleGameRequest(guildId, selectedIds);
    }

    @Override
    public void showConfirmDialog(Context context, MessageBox.Callback2 messageBoxCallback, SelectableAdapter adapter){
        GameDialogManager dialogMgr = new GameDialogManager();
        // The dialog gets a string generated from the adapter with "、" as separator plus the
        // checked count; its confirm and cancel choices go to messageBoxCallback.
        dialogMgr.showSettleGameDialog(context,messageBoxCallback,
                generateGamesString(adapter, 1, "、", 2), adapter.getCheckedCount());
    }

    @Override
    public void onSelectedOverFlow(SelectableAdapter adapter, int selectedCount) {
        int maxCount = adapter.getMaxCount();
        // overflowToast is a format string resource filled with the adapter's maximum, so a
        // maximum of 5 puts 5 into the text; the application context means no activity is needed.
        String overFlowTips = Framework.getInstance().getEnvironment().getApplicationContext().getString(overflowToast, maxCount);
        ToastUtil.showToast(overFlowTips);
    }

    @Override
    public HashMap<String, String> getCategoryTipsMap(Context context) {
        // Created lazily with room for one entry; the "1" entry is refreshed from the given
        // context on each call.
        if (categoryTipsMap == null) {
            categoryTipsMap = new HashMap<String, String>(1);
        }
        categoryTipsMap.put("1", context.getString(GuildResources.StringRes.add_settled_game_link_game_tips));
    	return categoryTipsMap;    	
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these fields are parcelled; the request types and groupId are not written, so a
        // restored instance does not get them from the parcel.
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
    }

    public static final Parcelable.Creator<SettlePickDelegate> CREATOR = new Parcelable.Creator<SettlePickDelegate>() {
        @Override
        public SettlePickDelegate createFromParcel(Parcel source) {
            return new SettlePickDelegate(source);
        }

        @Override
        public SettlePickDelegate[] newArray(int size) {
            return new SettlePickDelegate[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes, ending with guildId.
     */
    private SettlePickDelegate(Parcel parcel) {
        notificationType = parcel.readString();
        pageTitle = parcel.readInt();
        confirmBtnText = parcel.readInt();
        noSelectedToast = parcel.readInt();
        submitSuccessToast = parcel.readInt();
        overflowToast = parcel.readInt();
        selectedMode = parcel.readInt();

        categoryMap = (HashMap)parcel.readSerializable();
        categoryTipsMap = (HashMap<String, String>) parcel.readSerializable();

        maxSelectNum = parcel.readInt();
        initSelectedId = parcel.readLong();

        guildId = parcel.readLong();
    }

    /**
     * Leaves every setting to init or to the parcel constructor.
     */
    public SettlePickDelegate(){
    }
}
