/*
 * Runs a dialog where the user picks a server area and a game role for a game, and can check gift
 * eligibility before returning. The game, sceneId and checkType come from saved state or
 * arguments. The first onResume after the view is created requests the area list, and picking an
 * area through GetServiceAreaDialogFragment starts a role request for that area.
 * selectedServiceArea is the shared state every handler reads; refreshSelectionState maps it onto
 * the two select items, whose states gate the confirm button. Finishing always closes the dialog,
 * and only a confirmed choice delivers a result string.
 */
package cn.brivovia.gamemanager.game.gift.getgift.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gift.getgift.model.ServiceAreaInfo;
import cn.brivovia.gamemanager.game.gift.getgift.nettask.CheckGetGiftTask;
import cn.brivovia.gamemanager.game.gift.getgift.nettask.GetGameRoleTask;
import cn.brivovia.gamemanager.game.gift.getgift.nettask.GetServerAreaAndGameRoleTask;
import cn.brivovia.gamemanager.game.gift.getgift.view.GetGiftSelectItemView;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.AppLaunchUtils;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;

/**
 * 选择游戏分区（服务器，角色）弹窗
 */
public class SelectGameAreaDialogFragment extends BaseDialogFragment implements GetGiftSelectItemView.OnSelectItemListener {

    Game game;
    String sceneId = "";
    /**
     * Overwritten by readArguments, where a missing key reads as 0; confirm runs the gift check
     * only when this equals 200, and any other value confirms directly.
     */
    int checkType = -1;

    private GetGiftSelectItemView serviceAreaItem;
    private GetGiftSelectItemView roleItem;
    private View serverRoleContainer;
    TextView confirmButton;
    ArrayList<ServiceAreaInfo> serviceAreaList = null;
    ServiceAreaInfo selectedServiceArea = null;
    /**
     * Set whenever a fresh load is wanted; onResume clears it, so the area request runs once per
     * view creation or reset.
     */
    private boolean pendingLoad = true;

    /**
     * Resets the area data after the game is launched. It drops the loaded list, clears the
     * selection and re-arms pendingLoad, so the next onResume requests the areas again while both
     * items show state 0.
     */
    private void hookContext() {
        serviceAreaList.clear();
        serviceAreaList = null;
        pendingLoad = true;
        selectedServiceArea = null;
        refreshSelectionState();
    }

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.get_gift_state_view, null);
        //读取参数
        readArguments(savedInstanceState);

        setupViews();

        pendingLoad = true;
        return rootView;
    }

    private void readArguments(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, so the values written in
        // onSaveInstanceState survive recreation of the fragment.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getBundleArguments();
        }
        game = bundle.getParcelable("game");
        sceneId = bundle.getString("sceneId");
        checkType = bundle.getInt("checkType");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putParcelable("game", game);
            outState.putString("sceneId", sceneId);
            outState.putInt("checkType", checkType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requesting here rather than in onCreateView also covers coming back to the dialog after
        // hookContext, for example after the game was launched.
        if (pendingLoad) {
            pendingLoad = false;
            requestServiceAreas();
        }
    }

    private void setupViews() {

        // A ViewStub can be inflated only once, so the container and its listeners are built only
        // while serverRoleContainer is still null; later calls just show it again.
        hideServerRoleContainer();
        if (serverRoleContainer == null) {
            serverRoleContainer = ((ViewStub) rootView.findViewById(AppResources.IdRes.get_gift_select_server_and_role_view_container)).inflate();
            serviceAreaItem = (GetGiftSelectItemView) serverRoleContainer.findViewById(AppResources.IdRes.selectServiceArea);
            // Type 0 marks the area item and type 1 the role item, matching the branches in
            // onSelectItem; both items start in state 1 with no text.
            serviceAreaItem.setType(0);
            serviceAreaItem.setStateAndContent(1, "");
            serviceAreaItem.setOnClickCallBack(this);

            roleItem = (GetGiftSelectItemView) serverRoleContainer.findViewById(AppResources.IdRes.selectRole);
            roleItem.setType(1);
            roleItem.setStateAndContent(1, "");
            roleItem.setOnClickCallBack(this);

            TextView cancelButton = (TextView) serverRoleContainer.findViewById(AppResources.IdRes.tvCancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishSelection(false);
                }
            });

            confirmButton = (TextView) serverRoleContainer.findViewById(AppResources.IdRes.tvConfirm);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm goes ahead only when both items are in state 2 and the selected area
                    // has at least one role; in every other case the same please-finish toast is
                    // shown.
                    if (2 == serviceAreaItem.getState() &&
                            2 == roleItem.getState()) {

                        // 确认分区及角色的对应关系
                        if (selectedServiceArea != null && selectedServiceArea.roles != null && selectedServiceArea.roles.size() > 0) {

                            // 对应关系确认通过后，调用领取接口领取
                            if (checkType == 200) {
                                updateConfirmButton(AppResources.StringRes.get_gift_requesting, AppResources.ColorRes.color_999999, false);
                                // Takes the first flagged role; if none is flagged, roleId stays
                                // empty and roleLevel stays 0. The button is disabled first, so
                                // taps are ignored while the check runs.
                                int roleLevel = 0;
                                String serverId = selectedServiceArea.serverId;
                                String roleId = "";
                                int size = selectedServiceArea.roles.size();
                                for (int i = 0; i < size; i++) {
                                    if (selectedServiceArea.roles.get(i).isSelect) {
                                        roleId = selectedServiceArea.roles.get(i).roleId;
                                        roleLevel = selectedServiceArea.roles.get(i).roleLevel;
                                        break;
                                    }
                                }
                                checkGetGift(checkType, roleLevel, roleId, serverId);

                            } else {
                                finishSelection(true);
                            }

                        } else {
                            ToastUtil.showToast(getContext(), AppResources.StringRes.get_gift_please_finish_info);
                        }
                    } else {
                        ToastUtil.showToast(getContext(), AppResources.StringRes.get_gift_please_finish_info);
                    }
                }
            });
        }
        serverRoleContainer.setVisibility(View.VISIBLE);
    }

    private void hideServerRoleContainer() {
        if (serverRoleContainer != null) {
            serverRoleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectItem(final int type, int state) {
        // No case matches state 1, so taps do nothing while an item is in that state, such as
        // before the areas load; for the area item, states 0 and 2 both open the area picker.
        if (type == 0) {
            switch (state) {
                case 0:
                case 2:
                    openServiceAreaDialog();
                    break;
            }
        } else if (type == 1) {
            switch (state) {
                case 0:
                    // A role tap in state 0 only shows a hint, and only when the area item is not
                    // in state 2.
                    if (2 != serviceAreaItem.getState()) {
                        ToastUtil.showToast(getContext(), AppResources.StringRes.get_gift_please_select_service_area);
                    }
                    break;
                case 2:
                    openGameRoleDialog();
                    break;
                // State 3 is what refreshSelectionState sets when the chosen area has no roles.
                // Tapping it launches the game by package name, broadcasts open_one_game with the
                // game id, and resets the dialog so the areas are fetched again on the next
                // resume.
                case 3:
                    AppLaunchUtils.launchApp(GlobalContext.getInstance().getApplication(), game.getPackageName());
                    Framework.getInstance().getEnvironment().sendNotification("open_one_game", new BundleBuilder()
                            .put("gameId", game.getGameId())
                            .build());
                    hookContext();
                    break;
            }
        }
    }

    private void openGameRoleDialog() {
        // 打开游戏角色选择页面
        Bundle bundle = new Bundle();
        // The role picker gets the selected area. Its result carries no data, so the refresh reads
        // whatever isSelect flags selectedServiceArea.roles hold.
        bundle.putParcelable(GetGameRoleDialogFragment.ARG_DATA, selectedServiceArea);
        getEnvironment().startFragmentForResult(GetGameRoleDialogFragment.class.getName(), bundle, new IResultListener() {
            @Override
            public void onResult(Bundle resultBundle) {
                refreshSelectionState();
            }
        });
    }

    private void openServiceAreaDialog() {
        // 打开选择服务分区页面
        Bundle bundle = new Bundle();
        // Passes the whole loaded list; the picker returns the tapped area, which replaces
        // selectedServiceArea.
        bundle.putParcelableArrayList(GetServiceAreaDialogFragment.ARG_ALL_SERVICE_AREA_INFOS, serviceAreaList);

        getEnvironment().startFragmentForResult(GetServiceAreaDialogFragment.class.getName(), bundle, new IResultListener() {
            @Override
            public void onResult(Bundle resultBundle) {
                if (resultBundle != null) {
                    ServiceAreaInfo serviceArea = resultBundle.getParcelable(GetServiceAreaDialogFragment.RESULT_SELECT_SERVICE_AREA_INFO);
                    if (serviceArea != null) {
                        selectedServiceArea = serviceArea;

                        refreshSelectionState();

                        // These override what refreshSelectionState just set for the role. The
                        // role item goes to state 1, so confirm stays blocked until
                        // requestGameRoles answers and refreshes again.
                        serviceAreaItem.setStateAndContent(2, selectedServiceArea.serverName);
                        roleItem.setStateAndContent(1, "");
                        // 当重新选择分区（或服务器）时，需要重新请求角色信息
                        requestGameRoles();
                    }
                }
            }
        });
    }

    /**
     * 获取服务分区列表
     */
    private void requestServiceAreas() {
        try {
            GetServerAreaAndGameRoleTask getServerAreaAndGameRoleTask = new GetServerAreaAndGameRoleTask(sceneId, game.getGameId(), 1);
            getServerAreaAndGameRoleTask.execute(new RequestManager.RequestListener() {

                @Override
                public void onRequestFinished(Request request, Bundle bundle) {
                    // This guard returns whenever the fragment is detached, so no views are
                    // updated without an activity.
                    if (!isAdded()) {
                        return;
                    }

                    // The first area is preselected only when has_game_role is true; otherwise
                    // selectedServiceArea stays null and both items show state 0. An empty or
                    // missing zone list closes this dialog and sends the business error that asks
                    // the user to open the game.
                    serviceAreaList = bundle.getParcelableArrayList("zone");
                    if (serviceAreaList != null && serviceAreaList.size() != 0) {
                        selectedServiceArea = serviceAreaList.get(0);
                        boolean hasRole = bundle.getBoolean("has_game_role", false);
                        if (hasRole) {
                            selectedServiceArea = serviceAreaList.get(0);
                        } else {
                            selectedServiceArea = null;
                        }
                        refreshSelectionState();
                    } else {
                        showBusinessError(getString(AppResources.StringRes.get_gift_please_open_game));
                    }
                }

                @Override
                public void onRequestError(Request request, Bundle bundle, int httpStatusCode, int netSDKError, String errorString) {
                    if (!isAdded() && getActivity() != null && getActivity().isFinishing()) {
                        return;
                    }
                    showErrorDialog();
                }
            });
        } catch (Exception e) {
            // An exception while building or starting the task is handled like a network error:
            // the dialog closes and the error dialog is broadcast.
            showErrorDialog();
            NgLog.warn(e);
        }
    }

    private void showBusinessError(String msg) {
        // Closes without a result before broadcasting, so the error dialog replaces this one; the
        // bundle carries the game, sceneId and the message text.
        finishSelection(false);

        Bundle bundle = new Bundle();
        bundle.putParcelable("game", game);
        bundle.putString("sceneId", sceneId);
        bundle.putString("content", msg);
        // 显示错误对话框
        Framework.getInstance().getEnvironment().sendNotification("msg_show_business_error_dialog", bundle);
    }

    void showErrorAndDismiss() {
        showErrorDialog();
    }

    /**
     * Shared failure path: closes without delivering a result and broadcasts the error
     * notification with an empty bundle.
     */
    private void showErrorDialog() {
        finishSelection(false);

        Bundle bundle = new Bundle();
        // 显示错误对话框
        Framework.getInstance().getEnvironment().sendNotification("msg_show_error_dialog", bundle);
    }

    /**
     * 获取角色信息
     */
    private void requestGameRoles() {
        // Captures the area at request time. A response that arrives after the user picked another
        // area, or after the fragment was detached, is dropped, so it cannot overwrite the newer
        // choice.
        final ServiceAreaInfo requestedArea = selectedServiceArea;
        new GetGameRoleTask(sceneId, requestedArea.serverId).execute(new BrivoViaRequestTask.ResponseBundleCallback() {

            @Override
            public void onFinish(Request request, Bundle bundle) {
                if (!isAdded() || requestedArea != selectedServiceArea) {
                    return;
                }
                if (bundle != null) {
                    ArrayList roles = bundle.getParcelableArrayList("result");
                    // Roles are replaced only by a non-empty list; otherwise the area keeps its
                    // earlier roles, and the refresh shows state 3 if it has none.
                    if (roles != null && roles.size() > 0) {
                        selectedServiceArea.roles = roles;
                    }
                }
                refreshSelectionState();
            }

            @Override
            public void onError(Request request, long entityCode, int errorCode, String errorMessage) {
                if (!isAdded() && getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                showErrorDialog();
            }
        });
    }

    /**
     * Maps selectedServiceArea onto the two items. With no area, both items get state 0. With an
     * area, the area item gets state 2 and its name. The role item shows the first flagged role;
     * if none is flagged, it flags and shows the first role; if the list is null or empty, it goes
     * to state 3. E.g. roles A and B with B flagged shows B; with neither flagged, A becomes
     * flagged and shown.
     */
    private void refreshSelectionState() {

        if (null == selectedServiceArea) {
            serviceAreaItem.setStateAndContent(0, "");
            roleItem.setStateAndContent(0, "");
        } else {
            serviceAreaItem.setStateAndContent(2, selectedServiceArea.serverName);
            selectedServiceArea.isSelect = true;

            if (selectedServiceArea.roles != null && selectedServiceArea.roles.size() > 0) {
                boolean hasSelect = false;
                int size = selectedServiceArea.roles.size();
                for (int i = 0; i < size; i++) {
                    if (selectedServiceArea.roles.get(i).isSelect) {
                        roleItem.setStateAndContent(2, selectedServiceArea.roles.get(i).roleName);
                        hasSelect = true;
                        break;
                    }
                }
                if (!hasSelect) {
                    roleItem.setStateAndContent(2, selectedServiceArea.roles.get(0).roleName);
                    selectedServiceArea.roles.get(0).isSelect = true;
                }
            } else {
                roleItem.setStateAndContent(3, "");
            }
        }
    }

    /**
     * Static entry point that finishes the given fragment the same way its own buttons do.
     */
    static void dismissWithResult(SelectGameAreaDialogFragment fragment, boolean isOK) {
        fragment.finishSelection(isOK);
    }

    /**
     * Delivers a result only when isOK: the result key holds toRoleInfoString of the selected
     * area, and the bundle stays empty if no area is selected. The dialog is closed either way,
     * and any exception is logged instead of propagating.
     */
    void finishSelection(boolean isOK) {
        try {
            if (isOK) {
                Bundle resultBundle = new Bundle();
                if (selectedServiceArea != null) {
                    resultBundle.putString("result", selectedServiceArea.toRoleInfoString());
                }
                deliverResult(resultBundle);
            }
            closeDialog();
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    /**
     * Resolves the string and the color through the application context; does nothing until
     * setupViews has created the confirm button.
     */
    private void updateConfirmButton(int textRes, int colorRes, boolean enable) {
        if (null != confirmButton) {
            confirmButton.setText(GlobalContext.getInstance().getApplication().getString(textRes));
            confirmButton.setTextColor(GlobalContext.getInstance().getApplication().getResources().getColor(colorRes));
            confirmButton.setEnabled(enable);
        }
    }

    private void checkGetGift(int checkType, int roleLevel, String roleId, String serverId) {
        new CheckGetGiftTask(sceneId, checkType, roleLevel, roleId, serverId).execute(new BrivoViaRequestTask.ResponseBundleCallback() {

            @Override
            public void onFinish(Request request, Bundle bundle) {
                if (!isAdded() && getActivity() != null && getActivity().isFinishing()) {
                    return;
                }

                // A null bundle re-enables the button with its normal text so the user can try
                // again. A true result confirms with the role string; a false one closes the
                // dialog and broadcasts the server's msg as a business error.
                if (bundle == null) {
                    updateConfirmButton(AppResources.StringRes.get_gift_get_gift, AppResources.ColorRes.color_f67b29, true);
                    return;
                }

                boolean result = bundle.getBoolean("result", false);
                if (result) {
                    finishSelection(true);
                } else {
                    showBusinessError(bundle.getString("msg"));
                }
            }


            @Override
            public void onError(Request request, long entityCode, int errorCode, String errorMessage) {
                if (!isAdded() && getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                showErrorDialog();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Lets a tap outside the dialog cancel it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }
}
