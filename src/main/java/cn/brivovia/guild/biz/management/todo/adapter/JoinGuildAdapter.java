/*
 * Backs a list of pending join-guild requests with ApproveItemView rows and sends each row's
 * approve or refuse decision as a guild_approve request through the Environment2 dispatcher. Rows
 * are inflated once, registered with this adapter as their listener and recycled by position.
 * Approving sends at once with isBlack 0. Refusing opens a dialog with the user's name and a
 * checkbox whose state becomes the isBlack flag, and sends only on confirm. Each result bundle is
 * tagged with page type 0, the join type and the opinion, and rebroadcast as a notification. Data
 * arrives through updateData, replaceData or setItems.
 */
package cn.brivovia.guild.biz.management.todo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.todo.widget.ApproveItemView;
import cn.brivovia.guild.biz.management.todo.widget.ApproveOperationListener;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

import java.util.List;

public class JoinGuildAdapter extends BaseAdapter implements ApproveDataSource<JoinGuildApproveInfo>, ApproveOperationListener {

    /**
     * Sent as approveType and echoed as approve_opinion; handleOperation sends nothing for any
     * other value.
     */
    public static final int OPINION_AGREE = 1;
    public static final int OPINION_REFUSE = 2;

    private List<JoinGuildApproveInfo> items;
    private Context context;
    private LayoutInflater inflater;
    private Resources resources;
    private Environment2 dispatcher;

    /**
     * Used only as approve_join_guild_type in the success notification.
     */
    private int joinGuildType;

    public JoinGuildAdapter(Context context, Environment2 dispatcher, int joinGuildType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.dispatcher = dispatcher;
        this.joinGuildType = joinGuildType;
    }

    public void setItems(List<JoinGuildApproveInfo> items) {
        this.items = items;
    }

    public List<JoinGuildApproveInfo> getItems() {
        return items;
    }

    /**
     * Empties the held list in place, which is the same instance given to setItems or updateData,
     * and needs a list to have been set first.
     */
    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }

        // Out-of-range positions give null, which getItemView treats as nothing to bind.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinGuildApproveInfo item = (JoinGuildApproveInfo) getItem(position);
        return this.getItemView(item, position, convertView, parent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View getItemView(JoinGuildApproveInfo item, int position, View convertView, ViewGroup parent) {
        ApproveItemView view;
        if (convertView == null) {
            // The layout root must be an ApproveItemView; the listener is attached only on
            // inflation since recycled views keep it.
            view = (ApproveItemView) inflater.inflate(GuildResources.LayoutRes.guild_list_item_sample_with_checkbox, null);
            convertView = view;
            view.setOperationListener(this);

        } else {
            view = (ApproveItemView) convertView;
        }

        // With no item the view is returned without rebinding.
        if (item == null) {
            return convertView;
        }

        view.setPosition(position, getCount());
        // Unlike gift rows, binding here also receives the dispatcher.
        view.bindJoinGuildApprove(dispatcher, context, item);
        return convertView;
    }

    @Override
    public void onRefuse(int position) {
        handleOperation(position, OPINION_REFUSE);
    }

    @Override
    public void onApprove(int position) {
        handleOperation(position, OPINION_AGREE);
    }

    /**
     * Rows are read directly by position, so position must be valid for the current list.
     */
    public void handleOperation(final int position, final int opinion) {
        NGDialog2.Builder dialog = new NGDialog2.Builder(this.context);
        View view = LayoutInflater.from(this.context).inflate(GuildResources.LayoutRes.check_box_item, null);
        dialog.setCustomView(view);
        TextView contentTv = (TextView) view.findViewById(GuildResources.IdRes.tv_prompt_info);
        final CheckBox checkBox = (CheckBox) view.findViewById(GuildResources.IdRes.checkbox);

        StringBuffer sb = new StringBuffer(items.get(position).userName);
        sb.append(String.format(this.context.getResources().getString(GuildResources.StringRes.guild_join_approve_select_target_one)));
        final String userNameContent = sb.toString();
        // Captured now as a plain string, for example "42" for id 42, not the JSON array form
        // GiftApproveAdapter sends.
        final String approveId = items.get(position).id + "";

        if (opinion == OPINION_AGREE) {
            // Approval reads the id again by position and always sends isBlack 0.
            sendApproveRequest(position, 0, opinion);
        } else if (opinion == OPINION_REFUSE) {
            contentTv.setText(this.context.getString(GuildResources.StringRes.guild_approve_refuse_prompt_info) + userNameContent);
            // The checkbox is shown only for refusals, labelled with the delete-member text.
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(this.context.getString(GuildResources.StringRes.delete_guild_member_checkbox));
            dialog.setTitle(this.context.getString(GuildResources.StringRes.dialog_title_brivovia_office))
                    .setCloseButton(true).setLeftButtonText(this.context.getString(GuildResources.StringRes.cancel)).dismissOnLeftClick()
                    .setRightButtonText(this.context.getString(GuildResources.StringRes.confirm))
                    .setRightButtonCallback((new NGDialog2.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The checkbox is read when confirm is pressed, so ticking it after
                            // the dialog opens still counts: 1 if ticked, 0 if not.
                            int isBlack = 0;
                            if (checkBox.isChecked()) {
                                isBlack = 1;
                            }
                            sendApproveRequest(approveId, isBlack, opinion);
                        }
                    }))
                    .build().show();
        }
    }

    /**
     * The id is read at call time by position; the refusal dialog captures it when opened.
     */
    private void sendApproveRequest(int position, int isBlack, final int opinion) {
        sendApproveRequest(items.get(position).id + "", isBlack, opinion);
    }

    private void sendApproveRequest(String approveId, int isBlack, final int opinion) {
        Bundle bundle = new Bundle();
        // Page type 0 marks a join approval, and only this adapter adds isBlack to the request.
        bundle.putInt("approve_page_type", 0);
        bundle.putString("approveId", approveId);
        bundle.putInt("approveType", opinion);
        bundle.putInt("isBlack", isBlack);

        dispatcher.sendRequest("guild_approve", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The result bundle is reused and tagged before broadcasting under the
                // notification name shared with gift approvals; page type 0 tells them apart.
                bundle.putInt("approve_page_type", 0);
                bundle.putInt("approve_join_guild_type", joinGuildType);
                bundle.putInt("approve_opinion", opinion);
                dispatcher.sendNotification(Notification2.create("guild_approve_join_guild_success", bundle));
            }
        });
    }

    @Override
    public void updateData(List<JoinGuildApproveInfo> items, boolean append) {
        // Without append, or with nothing held yet, the given list is adopted by reference, so
        // null empties the adapter. With append, items are added to the held list in place, and
        // null adds nothing.
        if (!append || this.items == null) {
            this.items = items;
        } else {
            if (items != null) {
                this.items.addAll(items);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void replaceData(List<JoinGuildApproveInfo> items) {
        // Does nothing and does not notify until a list is held. It then refills that same list
        // instance, so a list passed earlier to setItems or updateData changes as well.
        if (this.items == null) {
            return;
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public boolean hasData() {
        return this.items != null && this.items.size() > 0;
    }
}
