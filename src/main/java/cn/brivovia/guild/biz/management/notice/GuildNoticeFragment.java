/*
 * Shows a guild's notice list, but only to members whose privilege includes announcements. Setup
 * reads the privilege from the arguments, or asks for it by message, then checks it and loads the
 * list. Loading first gets the guild id by message, then sends a network request whose result
 * comes back through onRequestFinished or onRequestError. Deletes go the same way, with
 * selectedPosition carrying the tapped row from the click to the response. A
 * "guild_notice_send_success" notification either patches the first row in place or reloads the
 * whole list.
 */
package cn.brivovia.guild.biz.management.notice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.guild.GuildResources.LayoutRes;
import cn.brivovia.guild.GuildResources.StringRes;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.listadapter.AbsHolderAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.notice.pojo.NoticeListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the same event string that onNotify compares against, so the handler only reacts to this
 * notification.
 */
@NotifyEvent(value = "guild_notice_send_success")
public class GuildNoticeFragment extends GuildBaseFragmentWrapper implements View.OnClickListener,
        AdapterView.OnItemClickListener, NotificationListener, RequestManager.RequestListener {

    private View emptyView;
    private TextView editButton;
    ListView noticeListView;
    private AbsHolderAdapter noticeAdapter;
    /**
     * Starts empty, but each successful list load replaces it with the list from the response,
     * which may be null.
     */
    private List<NoticeListInfo> notices = new ArrayList<>();
    /**
     * Written by a row's delete click and read when the delete response arrives, so it holds only
     * the most recently tapped row.
     */
    private int selectedPosition;
    private Privilege privilege;

    /**
     * onNotify reads the new notice text under this key.
     */
    public static String sendTimeKey = "send_time";
    /**
     * onNotify reads the edit-mode boolean under this key.
     */
    public static String sendContentKey = "send_content";
    /**
     * The same keys under the names the notice editor uses: the edit-mode flag rides under the
     * content key and the notice text under the time key.
     */
    public static final String KEY_IS_EDIT_MODE = "send_content";
    public static final String KEY_NOTICE_CONTENT = "send_time";

    @Override
    protected void onFirstTimeInitialize(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views must exist before the privilege check, because that check drives the state
        // switcher and may start a list load that binds into noticeListView.
        setContentView(LayoutRes.guild_notice_page);
        initViews();
        // Must run before requestPrivilegeIfMissing, which decides from a null privilege whether
        // to ask for it.
        loadPrivilegeFromArguments();
        requestPrivilegeIfMissing();
    }

    private void loadNoticeList() {
        getStateSwitcher().showLoading();
        // The guild id arrives asynchronously; on a null reply the method returns and the loading
        // state stays on screen.
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                // Bundle.getLong yields 0 when "guildId" is absent, so a reply without the id
                // still sends a request.
                Long id = bundle.getLong("guildId");
                BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildNoticeListRequest(id), GuildNoticeFragment.this);
            }
        });
    }

    private void loadPrivilegeFromArguments() {
        privilege = getBundleArguments().getParcelable("myPrivilege");
    }

    private void requestPrivilegeIfMissing() {
        if (privilege == null) {
            getStateSwitcher().showLoading();
            sendMessageForResult("guild_get_my_privilege", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle.getBoolean("result")) {
                        // Without the Privilege class loader, the Parcelable inside a bundle that
                        // crossed a process or was unparcelled could not be rebuilt.
                        bundle.setClassLoader(Privilege.class.getClassLoader());
                        privilege = bundle.getParcelable("myPrivilege");
                        checkAnnouncePrivilege();
                    } else {
                        getStateSwitcher().showError(getContext().getString(StringRes.get_user_privilege_failed));
                    }
                }
            });
        } else {
            // The privilege came from the arguments, so the check runs at once without a round
            // trip.
            checkAnnouncePrivilege();
        }
    }

    private void checkAnnouncePrivilege() {
        // A missing privilege is treated the same as lacking the announcement right.
        if (privilege == null ||
                !privilege.hasPrivilege((getContext().getString(StringRes.value_announcement)))) {
            //无权限
            String noNotice = getContext().getString(StringRes.guild_notice);
            // Inserts the notice page's own name into the generic no-privilege message.
            String errorMsg = getContext().getString(StringRes.guild_approve_no_privilege, noNotice);
            getStateSwitcher().showError(errorMsg);
        } else {
            loadNoticeList();
        }
    }

    private void initViews() {
        emptyView = findViewById(IdRes.empty_view);
        editButton = (TextView) findViewById(IdRes.bt_edit_notice);
        editButton.setOnClickListener(this);
        menuInfo = new TitleMenuModel();
        noticeListView = (ListView) findViewById(IdRes.lv_notice_list);
        noticeListView.setOnItemClickListener(this);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(StringRes.guild_notice));
        headerBar.reset();
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onTitleClick() {
                // Tapping the title scrolls the list back to the first notice.
                noticeListView.setSelection(0);
            }
        });
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateView) {
        stateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry repeats the whole chain. If the privilege was already obtained, this goes
                // straight to the check and reloads the list.
                requestPrivilegeIfMissing();

            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.bt_edit_notice) {
            // Opens the editor with no arguments, so it is not in edit mode, unlike onItemClick,
            // which passes is_edit_model true.
            startFragment(GuildEditNoticeFragment.class);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        int requestType = request.getRequestType();
        switch (requestType) {
            case 50008:
                // Skips a response that arrives after the fragment left its activity, since the
                // views and context below would not be usable.
                if (!isAdded()) {
                    return;
                }
                getStateSwitcher().showContent();
                // Needed so the NoticeListInfo parcelables in the array list can be unmarshalled.
                resultData.setClassLoader(NoticeListInfo.class.getClassLoader());
                notices = resultData.getParcelableArrayList("dataList");
                // A new adapter is built on every successful load rather than refilling the old
                // one.
                bindNoticeList(notices);
                noticeListView.setSelection(0);
                break;
            case 50065:
                ToastUtil.showToast(StringRes.delete_success);
                // Relies on selectedPosition still naming the row whose delete was tapped.
                removeSelectedNotice();
                break;
            default:
                break;
        }
    }

    private void removeSelectedNotice() {
        // Removes by index, so a reload between the tap and the response would point this at a
        // different row.
        notices.remove(selectedPosition);
        noticeAdapter.notifyDataSetChanged();
    }

    private void updateNoticeAfterSend(String content, boolean isEditModel) {
        if (isEditModel) {
            // In edit mode only row 0 is touched: it takes the new text and the device's current
            // time as its timestamp.
            notices.get(0).content = content;
            notices.get(0).noticeTime = System.currentTimeMillis();
            notices.set(0, notices.get(0));
        } else {
            // A newly sent notice is not in the local list, so the list is fetched again from the
            // server.
            loadNoticeList();
        }
        // Runs in both branches; the adapter exists only after the list has loaded once.
        if (noticeAdapter != null) {
            noticeAdapter.notifyDataSetChanged();
        }
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);

        TextView textView = (TextView) emptyView.findViewById(IdRes.tv_empty_prompt);
        // Reuses the shared empty layout, replacing its prompt text and hiding its description
        // line.
        textView.setText(StringRes.guild_no_notice_prompt_info);
        emptyView.findViewById(IdRes.tv_empty_prom_descr).setVisibility(View.GONE);
    }

    private void bindNoticeList(List<NoticeListInfo> notices) {
        noticeAdapter = new AbsHolderAdapter<NoticeListInfo>(getContext(), notices, LayoutRes.guild_notice_list_item) {
            @Override
            protected void bindView(ViewHolder holder, @NonNull final NoticeListInfo item, final int position) {
                holder
                        .setText2(IdRes.tv_title, item.content)
                        .setText2(IdRes.tv_time, DateUtil.formatMinute(item.noticeTime))
                        .setOnClickListener2(IdRes.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Recorded here because the delete response carries nothing that
                                // tells which row to drop.
                                selectedPosition = position;
                                NoticeListInfo model = (NoticeListInfo) getItem(position);
                                long id = model.noticeId;
                                deleteNotice(position, id);
                            }
                        });
                // Row 0 is the one onItemClick opens for editing, and its delete control is
                // hidden. Both branches are needed because list rows are recycled, and a view
                // reused from row 0 would otherwise stay GONE.
                if (position == 0) {
                    holder.setVisibility2(IdRes.tv_delete, View.GONE);
                } else {
                    holder.setVisibility2(IdRes.tv_delete, View.VISIBLE);
                }
            }
        };
        noticeListView.setAdapter(noticeAdapter);
        noticeAdapter.notifyDataSetChanged();
        // The empty prompt appears only when the response held no list at all; a non-null empty
        // list hides it.
        if (notices == null) {
            showEmptyView();
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int type, int code, String message) {
        // The error text is chosen from the error type and the server message.
        String errorMsg = ResponseCode.getMsgForErrorCode(type, message);
        // If the error code has a readable message it is shown as a toast and the current state is
        // kept, except for the list request, which also switches to the error state; otherwise the
        // page switches to the error state.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
            if (request.getRequestType() == 50008) {
                getStateSwitcher().showErrorState();
            }
        } else {
            getStateSwitcher().showErrorState();
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("guild_notice_send_success".equals(notification.name)) {
            Bundle bundle = notification.bundle;
            // Despite the variable name, this is the edit-mode flag. For example, a bundle of
            // {send_content: true, send_time: "text"} patches row 0 with "text" and shows the
            // edit-success toast.
            boolean hasContent = bundle.getBoolean(sendContentKey);
            updateNoticeAfterSend(bundle.getString(sendTimeKey), hasContent);
            if (!hasContent) {
                ToastUtil.showToast(StringRes.guild_notice_send_success);
            } else {
                ToastUtil.showToast(StringRes.guild_success_to_edit);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Only the first row reacts to a click, matching the row whose delete control is hidden.
        if (position == 0) {
            long noticeId = notices.get(0).noticeId;
            String content = notices.get(0).content;
            Bundle bundle = new Bundle();
            bundle.putLong("noticeId", noticeId);
            bundle.putString("content", content);
            bundle.putBoolean("is_edit_model", true);
            startFragment(GuildEditNoticeFragment.class, bundle);
        }
    }

    private void deleteNotice(final int position, final long id) {
        // The guild id is requested again for each delete rather than cached from the list load.
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                Long guildId = bundle.getLong("guildId");
                // The fragment is the listener, so the result arrives in onRequestFinished, which
                // then drops the row at selectedPosition.
                BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getDeleteGuildNoticeRequest(guildId, id), GuildNoticeFragment.this);
            }
        });
    }
}
