/*
 * Configures the shared game picker for binding a single game to a group, and carries that
 * configuration across Parcel boundaries. init fills the inherited page settings and, when a game
 * is already bound, adds a header row that shows it with an unbind button. Confirming stores the
 * adapter's current GuildGameInfo and submits a bind request built from the selected id; when the
 * request finishes, that game is sent in the "im_group_pick_game_finished" notification. The
 * header button opens a confirmation box that sends an unbind message and, on result code 2000000,
 * broadcasts cancel and group-update notifications.
 */
package cn.brivovia.guild.biz.management.settlegame.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.listadapter.SelectableAdapter;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import java.util.HashMap;

/**
 * 群首页绑定游戏
 */
public class GroupGamePickDelegate extends PickGameDelegate implements Parcelable, View.OnClickListener {

    /**
     * The group being edited; used by both the bind request and the unbind message.
     */
    private long mGroupId;
    /**
     * The currently bound game; a value of 0 or less means none, which leaves out the header and
     * blocks unbinding.
     */
    private long mGameId;
    private String mGameName;
    private String mGameLogoUrl;
    /**
     * Set on confirm and attached to the finish notification; it is not parcelled, so a restored
     * instance holds null until confirm runs again.
     */
    private GuildGameInfo guildGameInfo;

    public GroupGamePickDelegate(long groupId, long gameId, String gameName, String gameLogo) {
        mGroupId = groupId;
        mGameId = gameId;
        mGameName = gameName;
        mGameLogoUrl = gameLogo;
    }

    @Override
    public void init(ListView listView) {
        pageTitle = GuildResources.StringRes.bind_game;
        initSelectedId = mGameId;
        selectedMode = 1;
        notificationType = "im_group_pick_game_finished";
        confirmBtnText = GuildResources.StringRes.bind_now;
        noSelectedToast = GuildResources.StringRes.add_settled_game_check_tips;
        overflowToast = GuildResources.StringRes.add_settled_game_over_flow_tips;
        recommendRequestType = 40017;
        searchRequestType = 40015;
        submitRequestType = 40007;

        // The header is added only for an existing binding, so the unbind button exists only when
        // there is a game to unbind.
        if (mGameId > 0){
            View header = View.inflate(listView.getContext(), GuildResources.LayoutRes.guild_settle_game_pick_listview_header, null);
            listView.addHeaderView(header);
            ((TextView) header.findViewById(GuildResources.IdRes.tv_name)).setText(mGameName);
            ((NGImageView) header.findViewById(GuildResources.IdRes.iv_icon)).setImageURL(mGameLogoUrl);
            // Clicks land in onClick below, which checks the view id.
            header.findViewById(GuildResources.IdRes.button).setOnClickListener(this);
        }
    }

    @Override
    public Request getRecommendListRequest() {
        return IMRequestFactory.getGroupRecommendListRequest();
    }

    @Override
    public Request getSearchListRequest(String key, PageInfo pageInfo, boolean reSearch) {
        return IMRequestFactory.getGroupSearchListRequest(key, pageInfo);
    }

    @Override
    public Request getSubmitSelectedRequest(String selectedIds) {
        try {
            // The first and last characters of the selection string are dropped before parsing, so
            // "[42]" becomes 42; a value that fails to parse makes the method return null.
            long gameId = Long.valueOf(selectedIds.substring(1, selectedIds.length() - 1));
            return IMRequestFactory.getGroupBindGameRequest(mGroupId, gameId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showConfirmDialog(Context context, MessageBox.Callback2 messageBoxCallback, SelectableAdapter adapter) {

    }

    @Override
    public void onConfirmBtnClicked(Context context, final RequestManager.RequestListener requestListener, final View view, final SelectableAdapter adapter, TextView nextBtn) {
        // Only a non-null current item replaces guildGameInfo; otherwise the previous value is
        // kept and the request still goes out.
        Parcelable parcelable = adapter.getCurrentParcelable();
        if (parcelable != null) {
            guildGameInfo = (GuildGameInfo) parcelable;
            Bundle arguments = new Bundle();
            arguments.putParcelable("gameInfo", guildGameInfo);
        }
        executeSubmitRequest(requestListener, view, adapter);
    }

    @Override
    public void onSubmitRequestFinished(Request request, Bundle resultData, SelectableAdapter adapter) {
        // Tracks with mGameId, the game bound when this delegate was built, not the newly chosen
        // one.
        StatManager.getInstance().track("grpbindgamesuccess`imqgl_all`ptq`" + mGameId);

        // The chosen game is added to the server's result bundle before broadcasting, so listeners
        // receive both.
        resultData.putParcelable("gameInfo", guildGameInfo);
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("im_group_pick_game_finished", resultData));

        // init here does not set submitSuccessToast, so a toast appears only when the inherited
        // field or a parcel supplies a non-zero value.
        if (submitSuccessToast != 0) {
            ToastUtil.showToast(submitSuccessToast);
        }

    }

    @Override
    public HashMap<String, String> getCategoryTipsMap(Context context) {
        // The map is reused across calls; its "1" entry is rewritten each time from the given
        // context's strings.
        if (categoryTipsMap == null) {
            categoryTipsMap = new HashMap<String, String>(1);
        }
        categoryTipsMap.put("1", context.getString(GuildResources.StringRes.group_installed_game_tips));
        return categoryTipsMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the private constructor reads back; a new
        // field must be written and read at the same point in both.
        dest.writeLong(mGroupId);
        dest.writeLong(mGameId);
        dest.writeString(notificationType);

        dest.writeInt(pageTitle);
        dest.writeInt(confirmBtnText);
        dest.writeInt(noSelectedToast);
        dest.writeInt(submitSuccessToast);
        dest.writeInt(overflowToast);
        dest.writeInt(selectedMode);

        // Maps travel as Serializable and come back through unchecked HashMap casts.
        dest.writeSerializable(categoryMap);
        dest.writeSerializable(categoryTipsMap);

        dest.writeInt(maxSelectNum);
        dest.writeLong(initSelectedId);

        dest.writeLong(guildId);
        dest.writeLong(groupId);

        dest.writeString(bundleRecommendList);
        dest.writeString(bundleSearchList);

        dest.writeInt(recommendRequestType);
        dest.writeInt(searchRequestType);
        dest.writeInt(submitRequestType);

        dest.writeString(mGameName);
        dest.writeString(mGameLogoUrl);
    }

    public static final Parcelable.Creator<GroupGamePickDelegate> CREATOR = new Parcelable.Creator<GroupGamePickDelegate>() {
        @Override
        public GroupGamePickDelegate createFromParcel(Parcel source) {
            return new GroupGamePickDelegate(source);
        }

        @Override
        public GroupGamePickDelegate[] newArray(int size) {
            return new GroupGamePickDelegate[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them, with mGameName and mGameLogoUrl
     * last.
     */
    private GroupGamePickDelegate(Parcel parcel) {
        mGroupId = parcel.readLong();
        mGameId = parcel.readLong();
        notificationType = parcel.readString();
        pageTitle = parcel.readInt();
        confirmBtnText = parcel.readInt();
        noSelectedToast = parcel.readInt();
        submitSuccessToast = parcel.readInt();
        overflowToast = parcel.readInt();
        selectedMode = parcel.readInt();
        categoryMap = (HashMap) parcel.readSerializable();
        categoryTipsMap = (HashMap<String, String>) parcel.readSerializable();
        maxSelectNum = parcel.readInt();
        initSelectedId = parcel.readLong();
        guildId = parcel.readLong();
        groupId = parcel.readLong();
        bundleRecommendList = parcel.readString();
        bundleSearchList = parcel.readString();
        recommendRequestType = parcel.readInt();
        searchRequestType = parcel.readInt();
        submitRequestType = parcel.readInt();
        mGameName = parcel.readString();
        mGameLogoUrl = parcel.readString();
    }

    @Override
    public void onClick(View v) {
        // Only the header's unbind button is handled; clicks from other views are ignored.
        if (v.getId() == GuildResources.IdRes.button){
            StatManager.getInstance().track("btn_unbindgame", "bdyxym_all");
            final Context context = v.getContext();
            // The box is attached to the framework's current activity, while its strings come from
            // the clicked view's context.
            final Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            final MessageBox messageBox = new MessageBox(activity, true);
            messageBox.setTitle(context.getString(GuildResources.StringRes.friendly_tips));
            messageBox.setMessageHtml(context.getString(GuildResources.StringRes.guild_group_unbind_game_warn));
            messageBox.setButton2Text(context.getString(GuildResources.StringRes.guild_group_unbind_game));
            messageBox.setCallback(new MessageBox.Callback2() {

                @Override
                public void onConfirm(boolean b) {
                    // Checked again at confirm time, so no unbind message is sent without a bound
                    // game.
                    if (mGameId > 0){
                        StatManager.getInstance().track("btn_cfmunbindgame", "bdyxym_all");
                        // The progress dialog stays up until onResult, which dismisses it only if
                        // it is still showing.
                        final LegacyDialog legacyDialog = new LegacyDialog(activity, null, true);
                        legacyDialog.showDialog();
                        Bundle args = new Bundle();
                        args.putLong("group_id", mGroupId);
                        args.putLong("game_id", mGameId);
                        Framework.getInstance().getEnvironment().sendMessageForResult("im_group_unbind_game", args, new IResultListener() {

                            @Override
                            public void onResult(Bundle bundle) {
                                if (legacyDialog.isShowing()) {
                                    legacyDialog.dismissDialog();
                                }
                                long resultCode = bundle.getLong("resultCode");
                                // Result code 2000000 triggers the cancel notification and a
                                // group-info refresh for mGroupId; any other code shows the
                                // server's "msgs" text.
                                if (resultCode == 2000000L) {
                                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("im_pick_game_canceled"));
                                    new Bundle().putLong("group_id", mGroupId);
                                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("im_group_update_info",
                                            new BundleBuilder().putLong("group_id", mGroupId).create()));
                                } else {
                                    ToastUtil.showToast(bundle.getString("msgs"));
                                }
                            }
                        });
                    }
                }
                @Override
                public void onCancel(boolean b) {

                }
            });
            messageBox.showWithButton2(true, false);
        }
    }
}
