/*
 * Feeds a list view with public account search results, one row per account, showing a logo, a
 * name, an optional summary and a platform mark. setAccounts swaps in a new list and triggers a
 * redraw. getView reuses recycled rows through a view holder kept in each row's tag, so the child
 * views are looked up only when a row is first inflated.
 */
package cn.brivovia.im.biz.publicaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.library.imageloader.NGImageView;

import java.util.Collections;
import java.util.List;

public class PublicAccountSearchAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 and no row is built before setAccounts is
     * first called.
     */
    private List<PublicAccountListInfo> accounts = Collections.emptyList();
    private LayoutInflater inflater ;
    private Context context;
    private final int markPlatformType = 3;//需要显示平台标记的platForm值

    public PublicAccountSearchAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     * A null argument keeps the current list, but the adapter still notifies, so the view redraws
     * its old rows. A non-null list is held by reference, not copied, so later changes to it show
     * up on the next redraw.
     */
    public void setAccounts(List<PublicAccountListInfo> accounts) {
        if (accounts != null) {
            this.accounts = accounts;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder = null ;
        View view = convertView;
        // A null convertView means no row can be recycled. A new row is then inflated without
        // attaching it to the parent, and its child views are cached in a holder.
        if (convertView == null) {
            holder = new SearchViewHolder();
            view = inflater.inflate(
                    ImResourceIds.Layout.im_public_account_search_by_name_list_item, parent, false);
            holder.logoView = (NGImageView) view.findViewById(ImResourceIds.ResourceIds.iv_public_account_logo);
            holder.nameView = (TextView) view.findViewById(ImResourceIds.ResourceIds.tv_public_account_name);
            holder.detailView = (TextView) view.findViewById(ImResourceIds.ResourceIds.tv_public_account_detail);
            holder.markView = (TextView) view.findViewById(ImResourceIds.ResourceIds.tv_public_account_mark_platform);
            view.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        holder.logoView.setImageURL(accounts.get(position).logoUrl);
        holder.nameView.setText(accounts.get(position).name);
        // Both branches set visibility because a recycled row may still carry another account's
        // state. A null or empty summary hides the line entirely.
        if (TextUtils.isEmpty(accounts.get(position).summary)) {
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(accounts.get(position).summary);
        }
        // Only an account whose platForm equals markPlatformType shows the mark. Any other value
        // hides it, which also resets recycled rows.
        if(markPlatformType == accounts.get(position).platForm){
            holder.markView.setVisibility(View.VISIBLE);
        }else{
            holder.markView.setVisibility(View.GONE);
        }
        return view;
    }

    static class SearchViewHolder {
        NGImageView logoView;
        TextView nameView;
        TextView detailView;
        TextView markView;
    }
}
