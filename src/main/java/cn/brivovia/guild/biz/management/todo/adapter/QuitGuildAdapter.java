/*
 * Shows a read-only list of guild quit records, one row each with the quit date and whether the
 * quit was initiative or passive. Rows keep a ViewHolder in the view's tag so recycled rows skip
 * the view lookups. There are no approval actions: the list is only set through setItems and read
 * by position.
 */
package cn.brivovia.guild.biz.management.todo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.modules.guild.model.management.todo.pojo.QuitGuildInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QuitGuildAdapter extends BaseAdapter {

    private ArrayList<QuitGuildInfo> items;
    private Context context;

    /**
     * quitType codes mapped to text in getView; any other code sets no type text.
     */
    private static final int QUIT_INITIATIVE = 2;
    private static final int QUIT_PASSIVE = 3;

    public QuitGuildAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<QuitGuildInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is stored in the tag on first inflation so recycled views can reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(GuildResources.LayoutRes.quit_guild_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //退团数据
        String quitTime = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(items.get(position).quitTime));
        viewHolder.quitTimeView.setText(quitTime);

        int i = items.get(position).quitType;

        // Code 2 shows the initiative-quit text and code 3 the passive-quit text.
        if (i == QUIT_INITIATIVE) {
            viewHolder.quitTypeView.setText(context.getString(GuildResources.StringRes.guild_initiative_quit));
        } else if (i == QUIT_PASSIVE) {
            viewHolder.quitTypeView.setText(context.getString(GuildResources.StringRes.guild_passive_quit));
        }

        return convertView;
    }

    /**
     * Caches the two text views, found once per inflated row.
     */
    class ViewHolder {
        public TextView quitTimeView;
        public TextView quitTypeView;

        public ViewHolder(View view) {
            quitTimeView = (TextView) view.findViewById(GuildResources.IdRes.tv_quit_time_item);
            quitTypeView = (TextView) view.findViewById(GuildResources.IdRes.tv_quit_type_item);
        }
    }
}
