/*
 * Backs a list of pending gift approvals with ApproveItemView rows. Each row's approve or refuse
 * tap becomes a guild_approve request sent through the Environment2 dispatcher. Rows are inflated
 * once, registered with this adapter as their operation listener, then recycled and rebound by
 * position. Approving sends at once, while refusing first shows a confirmation dialog naming the
 * user and sends only on confirm. When the request returns, its result bundle is tagged with page
 * type 1, the gift type and the opinion, then broadcast as a notification. The list is filled
 * through updateData, replaceData or setItems, and handleOperation and clear expect it to be set.
 */
package cn.brivovia.guild.biz.management.todo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.todo.widget.ApproveItemView;
import cn.brivovia.guild.biz.management.todo.widget.ApproveOperationListener;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.modules.guild.model.management.todo.pojo.GiftApproveInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GiftApproveAdapter extends BaseAdapter implements ApproveDataSource<GiftApproveInfo>, ApproveOperationListener {

    private List<GiftApproveInfo> items;
    private Context context;
    private LayoutInflater inflater;
    private Resources resources;
    private Environment2 dispatcher;
    /**
     * Not used in requests; it is only copied into the success notification as approve_gift_type.
     */
    private int giftType;

    /**
     * Sent as approveType and echoed as approve_opinion; handleOperation sends nothing for any
     * other value.
     */
    public static final int OPINION_AGREE = 1;
    public static final int OPINION_REFUSE = 2;

    public GiftApproveAdapter(Context context, Environment2 dispatcher, int giftType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.dispatcher = dispatcher;
        this.giftType = giftType;
    }

    public void setItems(List<GiftApproveInfo> items) {
        this.items = items;
    }

    public List<GiftApproveInfo> getItems() {
        return items;
    }

    /**
     * Empties the held list in place, which is the same instance handed to setItems or updateData,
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

        // Out-of-range positions give null rather than an exception, and getItemView treats null
        // as nothing to bind.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftApproveInfo item = (GiftApproveInfo) getItem(position);
        return this.getItemView(item, position, convertView, parent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View getItemView(GiftApproveInfo item, int position, View convertView, ViewGroup parent) {
        ApproveItemView view;
        if (convertView == null) {
            // The layout root must be an ApproveItemView; the listener is attached only here
            // because a recycled view already carries it from its first inflation.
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

        // Passes the total count along with the position, then binds the gift data into the row.
        view.setPosition(position, getCount());
        view.bindGiftApprove(context, item);

        return convertView;
    }

    @Override
    public void onRefuse(final int position) {
        handleOperation(position, OPINION_REFUSE);
    }

    @Override
    public void onApprove(final int position) {
        handleOperation(position, OPINION_AGREE);
    }

    /**
     * Reads the row at position directly, so position must be within the current list. Approval
     * skips the dialog and sends immediately; refusal fills the prompt with the refuse text plus
     * the user name and asks for confirmation.
     */
    public void handleOperation(final int position, final int opinion) {
        NGDialog2.Builder dialog = new NGDialog2.Builder(context);
        View view = LayoutInflater.from(context).inflate(GuildResources.LayoutRes.check_box_item, null);
        dialog.setCustomView(view);
        TextView promptTv = (TextView) view.findViewById(GuildResources.IdRes.tv_prompt_info);

        // User name followed by the target text; used only in the refusal prompt.
        StringBuffer sb = new StringBuffer(items.get(position).userName);
        sb.append(String.format(context.getString(GuildResources.StringRes.guild_gift_approve_select_target_one)));
        final String userNameContent = sb.toString();

        // The id goes out as a one-element JSON array string, so for a numeric id 42 approveId is
        // [42]; a JSONException is only logged.
        final JSONArray ids = new JSONArray();
        try {
            ids.put(0, items.get(position).id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (opinion == OPINION_AGREE) {
            sendApproveRequest(ids.toString(), opinion);
        } else if (opinion == OPINION_REFUSE) {
            promptTv.setText(context.getString(GuildResources.StringRes.guild_approve_refuse_prompt_info) + userNameContent);
            showConfirmDialog(dialog, ids.toString(), opinion);
        }
    }

    /**
     * 展示确认拒绝dialog
     */
    private void showConfirmDialog(NGDialog2.Builder dialog, final String approveId, final int opinion) {
        // Cancel only dismisses the dialog; the confirm callback is the only path that sends a
        // refusal.
        dialog.setTitle(context.getString(GuildResources.StringRes.dialog_title_brivovia_office))
                .setCloseButton(true).setLeftButtonText(context.getString(GuildResources.StringRes.cancel)).dismissOnLeftClick()
                .setRightButtonText(context.getString(GuildResources.StringRes.confirm))
                .setRightButtonCallback((new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        sendApproveRequest(approveId, opinion);
                    }
                }))
                .build().show();
    }

    /**
     * send approve request
     */
    private void sendApproveRequest(String approveId, final int opinion) {
        // approve_page_type 1 marks a gift approval; JoinGuildAdapter sends 0 on the same
        // guild_approve request.
        Bundle bundle = new Bundle();
        bundle.putInt("approve_page_type", 1);
        bundle.putString("approveId", approveId);
        bundle.putInt("approveType", opinion);

        dispatcher.sendRequest("guild_approve", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The result bundle is reused and tagged before broadcasting; the notification
                // name is shared with join approvals, so approve_page_type is what separates the
                // two.
                bundle.putInt("approve_page_type", 1);
                bundle.putInt("approve_gift_type", giftType);
                bundle.putInt("approve_opinion", opinion);
                dispatcher.sendNotification(Notification2.create("guild_approve_join_guild_success", bundle));
            }
        });
    }

    @Override
    public void updateData(List<GiftApproveInfo> items, boolean append) {
        // Without append, or when nothing is held yet, the given list replaces the held one by
        // reference, so a null list empties the adapter. With append, items are added to the held
        // list in place, and a null list adds nothing.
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
    public void replaceData(List<GiftApproveInfo> items) {
        // Unlike updateData, this does nothing and does not notify until a list is held. It then
        // refills that same list instance, so any list passed earlier to setItems or updateData is
        // changed too.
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
