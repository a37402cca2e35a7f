/*
 * Dialog for editing one member's privileges, built from fragment arguments: a Privilege
 * parcelable, the target ucid and an isFirstSet flag. Grid items follow the order of local
 * resource arrays, using the server entry with a matching code or a placeholder with the local id
 * and name. Confirming collects the enabled ids, fetches the guild id, sends an update request and
 * shows a loading dialog. On a finished request of type 50003, it posts two notifications and
 * closes; an error of that type shows a toast.
 */
package cn.brivovia.guild.biz.management.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.adapter.PrivilegeAdapter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限设置对话框
 */
public class PrivilegeDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        RequestManager.RequestListener {

    private long ucId;
    private GridView privilegeGrid;
    private PrivilegeAdapter adapter;
    private LegacyDialog loadingDialog;
    private boolean isFirstSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's own layout params are not applied.
        View rootView = inflater.inflate(GuildResources.LayoutRes.privilege_dialog_page, null);

        privilegeGrid = (GridView) rootView.findViewById(GuildResources.IdRes.gv_privilege_dialog);
        rootView.findViewById(GuildResources.IdRes.account_dialog_close).setOnClickListener(this);
        rootView.findViewById(GuildResources.IdRes.btn_messagebox1).setOnClickListener(this);
        rootView.findViewById(GuildResources.IdRes.btn_messagebox2).setOnClickListener(this);

        loadingDialog = new LegacyDialog(getContext());

        initPrivilegeViews(getArguments(), rootView);

        return rootView;
    }

    public static PrivilegeDialogFragment newInstance(Bundle args) {
        PrivilegeDialogFragment fragment = new PrivilegeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initPrivilegeViews(Bundle bundle, View rootView) {
        Privilege data = bundle.getParcelable("privilege");
        // The target member of the update request.
        ucId = BundleArgs.getLong(bundle, "ucid");
        isFirstSet = BundleArgs.getBoolean(bundle, "isFirstSet", false);

        // The title depends only on isFirstSet.
        if (isFirstSet) {
            ((TextView) rootView.findViewById(GuildResources.IdRes.account_dialog_title))
                    .setText(getString(GuildResources.StringRes.first_manage_privielge));
        } else {
            ((TextView) rootView.findViewById(GuildResources.IdRes.account_dialog_title))
                    .setText(getString(GuildResources.StringRes.manage_privielge));
        }

        List<PrivilegeInfo> list = null;

        if (data != null) {
            list = data.privilegeInfoList;
        }

        // names and ids are read in parallel by index, so the names array must be at least as long
        // as ids, or names[i] throws.
        String[] names = getContext().getResources().getStringArray(
                GuildResources.ArrayRes.max_guild_privilege_dialog_menu_names);
        String[] ids = getContext().getResources().getStringArray(
                GuildResources.ArrayRes.max_guild_privilege_dialog_menu);

        // 权限顺序以本地配置为准
        List<PrivilegeInfo> infoList = new ArrayList<PrivilegeInfo>(ids.length);
        for (int i = 0; i < ids.length; ++i) {
            // Example: with ids ["a","b"] and a server list holding only "b", the grid shows a
            // placeholder for "a" followed by the server entry for "b".
            PrivilegeInfo priv = findPrivilege(list, ids[i], names[i]);
            infoList.add(priv);
        }

        adapter = new PrivilegeAdapter(getContext(), infoList);
        privilegeGrid.setAdapter(adapter);
    }

    /**
     * Returns the first server entry whose code equals id, compared with the null-safe
     * TextUtils.equals. Otherwise it returns a new PrivilegeInfo with only code and name set. A
     * null list goes straight to the placeholder.
     */
    private PrivilegeInfo findPrivilege(List<PrivilegeInfo> list, String id, String name) {
        if (list != null) {
            for (PrivilegeInfo priv : list) {
                if (TextUtils.equals(id, priv.code)) {
                    return priv;
                }
            }
        }

        PrivilegeInfo result = new PrivilegeInfo();

        result.code = id;
        result.name = name;

        return result;
    }

    private void hookContext() {
        // Enabled ids are captured at click time, before the async guild-id reply arrives.
        final List ids = adapter.getEnabledPrivilegeIds();
        getEnvironment().sendMessageForResult("guild_info_get_id", null, new IResultListener() {

            @Override
            public void onResult(Bundle result) {
                if (result == null)
                    return;
                Long guildId = result.getLong("guildId");
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getUpdatePrivilegeRequest(guildId,
                                ucId, true, ids),
                        PrivilegeDialogFragment.this);
            }
        });
        // The loading dialog shows at once. Only the type 50003 callbacks below dismiss it.
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the first button both just close; the second button submits the
        // update.
        if (id == GuildResources.IdRes.account_dialog_close || id == GuildResources.IdRes.btn_messagebox1) {
            closeDialog();
        } else if (id == GuildResources.IdRes.btn_messagebox2) {
            hookContext();
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (request.getRequestType() == 50003) {
            loadingDialog.dismissDialog();
            // This notification makes MemberUnActivateFragment reload its first page.
            // guild_member_manage_event is the same event that fragment broadcasts.
            getEnvironment().sendNotification(Notification2.create("guild_privilege_set_vice_prisident", null));

            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("guild_member_manage_event"));
            closeDialog();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errCode, int subErrorCode, String msg) {
        if (request.getRequestType() == 50003) {
            loadingDialog.dismissDialog();
            // The raw message is shown, without the ResponseCode mapping the member page uses.
            ToastUtil.showToast(msg);
        }
    }
}
