/*
 * Lets a guild manager view, add and remove its spokespeople or its stars in one grid, with the
 * mode chosen by a "type" value (1 for spokespeople, anything else for stars) read from an
 * "h5Params" JSON string or the plain bundle arguments. On first show it fetches the guild id
 * through a message, loads the matching list and, in parallel, the two size limits, and routes
 * every network reply through onRequestFinished or onRequestError by request type. Each loaded
 * list ends with one empty placeholder item that the grid shows as the add cell, so every limit
 * check subtracts one from the list size. Long-pressing an item toggles edit mode, in which a tap
 * asks to delete that member. On leaving, a notification is sent if anything changed.
 */
package cn.brivovia.guild.biz.home.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.home.adapter.GuildStarAdapter;
import cn.brivovia.guild.biz.home.adapter.SettleGameAdapter;
import cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.touchablegridview.TouchableGridView;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.home.pojo.Spoke;
import cn.brivovia.modules.guild.model.home.pojo.Star;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公会代言人/明星设置界面
 */
public class SpokeSettingFragment extends GuildBaseFragmentWrapper implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RequestManager.RequestListener, TouchableGridView.OnTouchBlankPositionListener {
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Uses -1 as "no item chosen"; onSpokeDeleted and onStarDeleted only show their success toast
     * while the position is within 0 to count - 1.
     */
    public void clearSelectedPosition() {
        this.selectedPosition = -1;
    }

    private TouchableGridView gridView = null;

    private View loadingView = null;

    private GameDialogManager dialogHelper = null;

    /**
     * Holds the spokesperson limit, 20 until a limits reply sets "spokeNumber", and back to 20 if
     * that request fails with a message.
     */
    private int spokeMax = 20;

    /**
     * Holds the star limit, read from "customMemberMax" in the same limits reply with the same
     * fallback of 20.
     */
    private int starMax = 20;

    private GuildInfo guildInfo = null;

    /**
     * Holds real spokespeople plus one trailing empty Spoke used as the add cell; it stays null
     * until bindSpokeList or onSpokeListLoaded creates it.
     */
    private List<Spoke> spokes = null;

    private List<Star> stars = null;

    private SettleGameAdapter spokeAdapter;

    private GuildStarAdapter starAdapter;

    /**
     * Set after a successful delete or a return from the picker; goBack reads it to decide whether
     * to notify listeners of a spokesperson change.
     */
    private boolean spokeListChanged;

    private boolean starListChanged;

    /**
     * Filled from the "guildId" in the guild_info_get_id reply, so it is 0 until that message
     * returns; the pickers receive this value.
     */
    private long guildId;

    /**
     * Set to 1 for spokespeople and to any other value for stars; every branch in this class tests
     * only for 1, except initViews, which tests for 2.
     */
    private int contentType;

    /**
     * Comes from "moduleId" in h5Params (0 when absent) or parses the string argument (default
     * "-1"); star list, star delete and star picker requests all send it.
     */
    private long moduleId;

    /**
     * Star-mode twin of onItemClick: in edit mode the add cell leaves editing and opens the
     * picker, and any other cell asks to delete that star; outside edit mode the add cell is
     * refused once the real stars (size - 1) reach starMax, and a real star opens its business
     * card by ucid.
     */
    private AdapterView.OnItemClickListener starItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isEditMode()) {
                if (isAddItem(parent, position)) {
                    //编辑状态下点击加号
                    setEditMode(false);
                    openStarPicker();
                } else {
                    //编辑状态下点击星友
                    setSelectedPosition(position);
                    confirmDeleteStar(position);
                }
            } else if (isAddItem(parent, position)) {
                // Example: with starMax 20 and 20 real stars plus the placeholder, size is 21, and
                // 21 - 1 >= 20 shows the limit toast.
                if (stars.size() - 1 >= starMax) {
                    ToastUtil.showToast(GuildResources.string.guild_star_up_to_max);
                } else {
                    openStarPicker();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("ucid", ((Star) (starAdapter.getItem(position))).ucid);
                Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);
            }

        }
    };

    private int selectedPosition = -1;

    String h5Params;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.layout.guild_spoke_setting_fragment);
        // When h5Params is present its JSON wins over the plain arguments; for example
        // {"type":2,"moduleId":7} gives star mode for module 7.
        h5Params = getBundleArguments().getString("h5Params");
        try {
            if (h5Params != null) {
                JSONObject jsonObject = new JSONObject(h5Params);
                contentType = jsonObject.optInt("type", 1);
                moduleId = jsonObject.optLong("moduleId");
            } else {
                Bundle bundleArguments = getBundleArguments();
                contentType = bundleArguments.getInt("type", 1);
                moduleId = Long.parseLong(bundleArguments.getString("moduleId", "-1"));
            }
        } catch (Exception e) {
            contentType = 1;
        }
        // Views must be found first, because refreshContent toggles loadingView and bindList and
        // bindListeners need gridView; the limits request runs alongside the list request, and its
        // result only takes effect on the next bind.
        initViews();
        initDialogHelper();
        refreshContent();
        requestSpokeNumber();
        bindList();
        bindListeners();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        if (contentType == 1) {
            headerBar.setTitle(getContext().getString(GuildResources.string.spoke_setting));
        } else {
            headerBar.setTitle(getContext().getString(GuildResources.string.star_setting));
        }
        headerBar.reset();
    }

    private void initViews() {
        gridView = (TouchableGridView) findViewById(GuildResources.id.gv_guild_settle_game_settled_games);
        loadingView = findViewById(GuildResources.id.layout_loading);
        // Only type 2 swaps in the star tip texts, so any other non-1 type keeps the spokesperson
        // wording while still behaving as star mode.
        if (contentType == 2) {
            TextView tvGuildStarTips = (TextView) findViewById(GuildResources.id.tv_guild_spoke_tips);
            tvGuildStarTips.setText(getContext().getString(GuildResources.string.guild_stars_tips));
            TextView tvGuildStarTips1 = (TextView) findViewById(GuildResources.id.tv_guild_long_press_cancel_spoke_tips);
            tvGuildStarTips1.setText(GuildResources.string.guild_long_press_cancel_star_tips);
        }
    }

    /**
     * 绑定列表
     */
    private void bindList() {
        if (contentType == 1) {
            bindSpokeList();
        } else {
            bindStarList();
        }
    }

    /**
     * First call builds the adapter over the list itself, so later in-place edits to spokes are
     * what the adapter sees; later calls hand the list over again and recompute whether the add
     * cell is enabled. If spokes is null it seeds a list holding only the placeholder, so the grid
     * shows just the add cell before data arrives.
     */
    private void bindSpokeList() {
        if (getSpokes() != null) {
            if (spokeAdapter == null) {
                spokeAdapter = new SettleGameAdapter(getSpokes(), getContext());
                // Both branches disable adding once real members reach the limit: with spokeMax
                // 20, 20 real plus the placeholder makes size 21 >= 21, so adding is off.
                spokeAdapter.setAddEnabled(!(getSpokes().size() >= spokeMax + 1));
                // A fully transparent selector keeps the grid from drawing a pressed highlight
                // over items.
                gridView.setSelector(new ColorDrawable(0));
                gridView.setAdapter(spokeAdapter);
            } else {
                spokeAdapter.setItems(getSpokes());
                spokeAdapter.setAddEnabled(getSpokes().size() < spokeMax + 1);
            }
        } else if (spokeAdapter == null) {
            spokes = new ArrayList<>();
            spokes.add(new Spoke());
            spokeAdapter = new SettleGameAdapter(getSpokes(), getContext());
            gridView.setSelector(new ColorDrawable(0));
            gridView.setAdapter(spokeAdapter);
            spokeAdapter.setAddEnabled(true);
        }
    }

    /**
     * Mirrors bindSpokeList for stars, using starMax and the GuildStarAdapter.
     */
    private void bindStarList() {
        if (getStars() != null) {
            if (starAdapter == null) {
                starAdapter = new GuildStarAdapter(getStars(), getContext());
                starAdapter.setAddEnabled(!(getStars().size() >= starMax + 1));
                gridView.setSelector(new ColorDrawable(0));
                gridView.setAdapter(starAdapter);
            } else {
                starAdapter.setItems(getStars());
                starAdapter.setAddEnabled(getStars().size() < starMax + 1);
            }
        } else if (starAdapter == null) {
            stars = new ArrayList<>();
            stars.add(new Star());
            starAdapter = new GuildStarAdapter(getStars(), getContext());
            gridView.setSelector(new ColorDrawable(0));
            gridView.setAdapter(starAdapter);
            starAdapter.setAddEnabled(true);
        }
    }

    /**
     * Blank-area touches and long presses share one handler in both modes, while tap handling
     * differs: this class in spokesperson mode, starItemClickListener in star mode.
     */
    private void bindListeners() {
        gridView.setOnTouchBlankPositionListener(this);
        if (contentType == 1) {
            gridView.setOnItemClickListener(this);
        } else {
            gridView.setOnItemClickListener(starItemClickListener);
        }
        gridView.setOnItemLongClickListener(this);
    }

    private void initDialogHelper() {
        dialogHelper = new GameDialogManager();
    }

    /**
     * Shows the loading view first; the matching *Loaded handler or onLoadFailed later hides it or
     * turns it into an error view.
     */
    private void refreshContent() {
        NetErrorViewUtil.setNetErrorVisible(loadingView, true);
        if (contentType == 1) {
            requestSpokeList();
        } else {
            requestStarList();
        }
    }

    private void onLoadFailed() {
        dismissWaitDialog();
        NetErrorViewUtil.showLoadErrorView(loadingView, this);
    }


    private void requestSpokeNumber() {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getSpokeMunberRequest(), this);
    }

    /**
     * Gets the guild id through a result message before asking for the list; a null reply ends the
     * chain with no request, so the loading view stays as it is.
     */
    private void requestSpokeList() {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                Long guildId = BundleArgs.getLong(bundle, "guildId");
                SpokeSettingFragment.this.guildId = guildId;
                BrivoViaRequestManager.getInstance()
                        .execute(BrivoViaRequestFactory.getSpokeListRequest(guildId.longValue()), SpokeSettingFragment.this);
            }
        });
    }

    /**
     * Fetches the guild id only to store it for the picker; the star list request itself is keyed
     * by moduleId.
     */
    private void requestStarList() {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                Long guildId = BundleArgs.getLong(bundle, "guildId");
                SpokeSettingFragment.this.guildId = guildId;
                BrivoViaRequestManager.getInstance()
                        .execute(BrivoViaRequestFactory.getStarListRequest(moduleId), SpokeSettingFragment.this);
            }
        });
    }

    /**
     * Reads the mode from whichever adapter matches contentType, so the matching bind must have
     * run first or the adapter reference is null.
     */
    private boolean isEditMode() {
        if (contentType == 1) {
            return spokeAdapter.isEditMode();
        } else {
            return starAdapter.isEditable();
        }
    }

    /**
     * Returns early when the mode already matches, so callers such as onClick and onTouchBlank may
     * call it freely without extra adapter updates.
     */
    private void setEditMode(boolean mode) {
        if (isEditMode() == mode) {
            return;
        }
        if (contentType == 1) {
            spokeAdapter.setEditMode(mode);
        } else {
            starAdapter.setEditable(mode);
        }
    }

    /**
     * Sends an edit request for this one ucid with a final argument of 0; its reply is handled by
     * type in onRequestFinished, which shows the toast and reloads the list.
     */
    private void deleteSpoke(int position) {
        showWaitDialog();
        Request request = BrivoViaRequestFactory.getEditSpokeRequest(new int[]{((Spoke) (spokeAdapter.getItem(position))).ucid}, 0);
        BrivoViaRequestManager.getInstance().execute(request, this);
    }

    private void deleteStar(int position) {
        showWaitDialog();
        int ucid = ((Star) (starAdapter.getItem(position))).ucid;
        Request request = BrivoViaRequestFactory.getEditStarRequest(moduleId, new int[]{ucid}, 0);
        BrivoViaRequestManager.getInstance().execute(request, this);
    }

    private void confirmDeleteSpoke(int position) {
        showSpokeDeleteDialog(position, false);
    }

    private void confirmDeleteStar(int position) {
        showStarDeleteDialog(position, false);
    }

    /**
     * Relies on the placeholder always being the last item, so the last grid position is the add
     * cell.
     */
    private boolean isAddItem(AdapterView<?> parent, int position) {
        return position == parent.getCount() - 1;
    }

    private GameDialogManager getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new GameDialogManager();
        }
        return dialogHelper;
    }

    @Override
    public void showWaitDialog() {
        showWaitDialog(GuildResources.string.requesting_please_wait, true);
    }

    /**
     * Builds a callback that deletes on confirm and clears the chosen position on cancel; a null
     * item at that position shows no dialog, so the selection stays set. The name is wrapped in a
     * coloured font tag for the dialog text.
     */
    private void showSpokeDeleteDialog(final int position, boolean isKick) {
        MessageBox.Callback2 callback = new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean checkState) {
                deleteSpoke(position);
                setEditMode(isEditMode());
            }

            @Override
            public void onCancel(boolean checkState) {
                clearSelectedPosition();
            }
        };

        Spoke spoke = spokeAdapter.getItem(position);


        if (spoke != null) {
            String purificationRecoverDesc =
                    "<font color=\"#FF8800\">"
                            + spoke.userName
                            + "</font>";
            getDialogHelper().showCancelSpokeDialog(getContext(), callback, purificationRecoverDesc);
        }
    }

    /**
     * Same confirm and cancel flow as showSpokeDeleteDialog, but for a star and its delete
     * request.
     */
    private void showStarDeleteDialog(final int position, boolean isKick) {
        MessageBox.Callback2 callback = new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean checkState) {
                deleteStar(position);
                setEditMode(isEditMode());
            }

            @Override
            public void onCancel(boolean checkState) {
                clearSelectedPosition();
            }
        };

        Star star = starAdapter.getItem(position);


        if (star != null) {
            String purificationRecoverDesc =
                    "<font color=\"#FF8800\">"
                            + star.userName
                            + "</font>";
            getDialogHelper().showCancelStarDialog(getContext(), callback, purificationRecoverDesc);
        }

    }

    /**
     * The remaining count is the limit minus the real members: spokeMax 20 with 5 real plus the
     * placeholder (size 6) gives 20 - 6 + 1 = 15. Any return from the picker marks the list
     * changed and reloads it.
     */
    private void openSpokePicker() {
        Bundle bundle = new Bundle();
        bundle.putInt("member_pick_remain_count", spokeMax - spokes.size() + 1);
        bundle.putLong("guildId", guildId);
        startFragmentForResult(PickSpokeManListFragment.class, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle resultBundle) {
                spokeListChanged = true;
                refreshContent();
            }
        });
    }

    /**
     * Passes the ucids already added, skipping the trailing placeholder, as a JSON array so the
     * picker can tell them apart; the remaining count follows the same size - 1 rule as
     * openSpokePicker.
     */
    private void openStarPicker() {
        Bundle bundle = new Bundle();
        bundle.putInt("member_pick_remain_count", starMax - stars.size() + 1);
        bundle.putLong("guildId", guildId);
        JSONArray jsonArray = new JSONArray();
        int length = stars.size() - 1;
        for (int i = 0; i < length; ++i) {
            jsonArray.put((stars.get(i)).ucid);
        }
        bundle.putString("STAR_ADDED_UCID", jsonArray.toString());
        bundle.putLong("moduleId", moduleId);
        startFragmentForResult(PickStarListFragment.class, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle resultBundle) {
                starListChanged = true;
                refreshContent();
            }
        });
    }


    /**
     * A tap on the loading view acts as a retry of both the limits and the list; any click,
     * whatever its target, ends edit mode.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GuildResources.id.iv_guild_settle_game_faq) {
            openFaq();
        } else if (id == GuildResources.id.layout_loading) {
            requestSpokeNumber();
            refreshContent();
        }
        setEditMode(false);
    }

    /**
     * Spokesperson tap handling, used only when contentType is 1, with the same branches as
     * starItemClickListener but using spokeMax and the spokespeople list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEditMode()) {
            if (isAddItem(parent, position)) {
                //编辑状态下点击加号
                setEditMode(false);
                openSpokePicker();
            } else {
                //编辑状态下点击星友
                setSelectedPosition(position);
                confirmDeleteSpoke(position);
            }
        } else if (isAddItem(parent, position)) {
            // Example: spokeMax 20 and 20 real spokespeople give size 21, so 21 - 1 >= 20 shows
            // the limit toast instead of opening the picker.
            if (spokes.size() - 1 >= spokeMax) {
                ToastUtil.showToast(GuildResources.string.guild_spoke_up_to_max);
            } else {
                openSpokePicker();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("ucid", ((Spoke) (spokeAdapter.getItem(position))).ucid);
            Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);
        }
    }

    /**
     * Hides the loading or error view and any wait dialog before navigating, so neither is left
     * covering the page on return.
     */
    private void openFaq() {
        NetErrorViewUtil.setNetErrorVisible(loadingView, false);
        dismissWaitDialog();
        Navigation.navigate("https://fe.guildhub.example/modules/guild/home/level?pn=公会主页等级描述页&ng_ssl=1", (Bundle) null);
    }

    /**
     * Long-press toggles edit mode only on real members and consumes the event; on the add cell it
     * returns false so the event is not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isAddItem(parent, position)) {
            setEditMode(!isEditMode());
            return true;
        }
        return false;
    }

    /**
     * Back first leaves edit mode without closing. Otherwise at most one notification is sent, and
     * a spokesperson change wins when both flags are set: it forwards the raw h5Params, while a
     * star change sends moduleId as a string.
     */
    @Override
    public boolean goBack() {
        if (isEditMode()) {
            setEditMode(false);
            return true;
        } else {
            if (spokeListChanged) {
                Bundle bundle = new Bundle();
                bundle.putString("json_value", h5Params);
                sendNotification("guild_spoke_change", bundle);
            } else if (starListChanged) {
                Bundle bundle = new Bundle();
                bundle.putString("moduleId", String.valueOf(moduleId));
                sendNotification("guild_star_change", bundle);
            }
            return super.goBack();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Rebuilds the list in place, not as a new list, so an adapter created over it sees the new
     * contents; a missing "spokeList" still leaves the placeholder, giving an add-only grid.
     */
    private void onSpokeListLoaded(Request request, Bundle bundle) {
        dismissWaitDialog();
        ArrayList<Spoke> list = bundle.getParcelableArrayList("spokeList");
        if (spokes == null) {
            spokes = new ArrayList<>();
        }
        spokes.clear();
        if (list != null) {
            spokes.addAll(list);
        }
        spokes.add(new Spoke());
        bindSpokeList();
    }

    /**
     * Star twin of onSpokeListLoaded, reading "starList" and appending an empty Star as the add
     * cell.
     */
    private void onStarListLoaded(Request request, Bundle bundle) {
        dismissWaitDialog();
        ArrayList<Star> list = bundle.getParcelableArrayList("starList");
        if (stars == null) {
            stars = new ArrayList<>();
        }
        stars.clear();
        if (list != null) {
            stars.addAll(list);
        }
        stars.add(new Star());
        bindStarList();
    }

    /**
     * The toast appears only when a delete was chosen through the dialog and the position is still
     * in range; the list is reloaded either way.
     */
    private void onSpokeDeleted(Request request, Bundle result) {
        if (spokeAdapter.getCount() > getSelectedPosition() && getSelectedPosition() >= 0) {
            ToastUtil.showToast(GuildResources.string.cancel_spoke_success);
            clearSelectedPosition();
        }

        refreshContent();
    }

    private void onStarDeleted(Request request, Bundle result) {
        if (starAdapter.getCount() > getSelectedPosition() && getSelectedPosition() >= 0) {
            ToastUtil.showToast(GuildResources.string.cancel_star_success);
            clearSelectedPosition();
        }

        refreshContent();
    }

    @Override
    public void onRequestFinished(Request request, Bundle result) {

        // Only a result whose "code" equals 2000000 is handled as success; any other code is
        // treated as a failure of that request type. The second
        // setClassLoader call replaces the first, so parcelables are read with Spoke's class
        // loader.
        result.setClassLoader(GuildInfo.class.getClassLoader());
        result.setClassLoader(Spoke.class.getClassLoader());
        // Example: a reply of type 51005 with code 2000000 and spokeNumber 10 sets spokeMax to 10,
        // while the same type with any other code falls to the second switch, which has no case
        // for it, so the limits stay unchanged.
        if (result.getLong("code") == 2000000L) {
            switch (request.getRequestType()) {
                case 51001:
                    // List replies hide the loading view before binding; delete replies leave the
                    // wait dialog to refreshContent's reload, whose load handler dismisses it.
                    NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                    onSpokeListLoaded(request, result);
                    break;
                case 51002:
                    spokeListChanged = true;
                    // Logs a successful spokesperson removal with the guild id as a string; star
                    // deletes log nothing.
                    StatManager.getInstance().track("delidolsuccess", "ghdyr_all", "" + guildId, "1");
                    onSpokeDeleted(request, result);
                    break;
                case 51005:
                    spokeMax = result.getInt("spokeNumber", 20);
                    starMax = result.getInt("customMemberMax", 20);
                    break;
                case 51006:
                    NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                    onStarListLoaded(request, result);
                    break;
                case 51007:
                    starListChanged = true;
                    onStarDeleted(request, result);
                    break;
            }
        } else {
            switch (request.getRequestType()) {
                case 51001:
                case 51006:
                    onLoadFailed();
                    break;
                case 51002:
                    dismissWaitDialog();
                    ToastUtil.showToast(GuildResources.string.guild_cancel_spoke_fail);
                    clearSelectedPosition();
                    break;
                case 51007:
                    dismissWaitDialog();
                    ToastUtil.showToast(GuildResources.string.guild_cancel_star_fail);
                    clearSelectedPosition();
                    break;
            }
        }
    }

    /**
     * When ResponseCode yields a non-empty message, per-type handling runs and then msg itself is
     * shown as a toast; otherwise only the selection is cleared and the error view with a retry
     * click is shown, whatever the request type.
     */
    @Override
    public void onRequestError(Request request, Bundle result, int errorType, int errorCode,
                               String msg) {
        NetErrorViewUtil.setNetErrorVisible(loadingView, false);
        dismissWaitDialog();
        String error = ResponseCode.getMsgForErrorCode(errorType, msg);
        if (!TextUtils.isEmpty(error)) {
            switch (request.getRequestType()) {
                case 51001:
                    onLoadFailed();
                    break;
                case 51002:
                    ToastUtil.showToast(GuildResources.string.guild_cancel_spoke_fail);
                    clearSelectedPosition();
                    break;
                case 51005:
                    // A failed limits request resets both limits to 20, the same value they start
                    // with.
                    spokeMax = 20;
                    starMax = 20;
                    break;
                case 51006:
                    onLoadFailed();
                    break;
                case 51007:
                    ToastUtil.showToast(GuildResources.string.guild_cancel_star_fail);
                    clearSelectedPosition();
                    break;
            }
            ToastUtil.showToast(msg);
        } else {
            clearSelectedPosition();
            NetErrorViewUtil.showLoadErrorView(loadingView, this);
        }
    }


    /**
     * Touching empty grid space ends edit mode, matching the blank-touch listener set in
     * bindListeners.
     */
    @Override
    public void onTouchBlank(MotionEvent event) {
        setEditMode(false);
    }

    /**
     * Nothing in this class assigns guildInfo, so this returns whatever was set from outside or
     * null.
     */
    public GuildInfo getGuildInfo() {
        return guildInfo;
    }

    public List<Spoke> getSpokes() {
        return spokes;
    }

    public List<Star> getStars() {
        return stars;
    }
}
