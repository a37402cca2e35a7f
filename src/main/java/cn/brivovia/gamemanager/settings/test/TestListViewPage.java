/*
 * Lists every notification record from the notify database in a ListView. The query runs once, on
 * the first onCreateView, and the result is kept in the notifications field. The inner adapter
 * reads that field directly for count, items and row text. Each row shows the record's ids, type
 * key, title, content and formatted display time.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.notify.NotificationRecord;
import cn.brivovia.gamemanager.notify.NotifyDbVersions;
import cn.brivovia.library.storage.db.DbManager;

import java.text.SimpleDateFormat;
import java.util.List;

import elritia.wk.R;

public class TestListViewPage extends BrivoviaBizFragment {


    private ListView listView;
    private List<NotificationRecord> notifications;

    /**
     * The pattern gives a four-digit year, two-digit month and day, and 24-hour time with seconds,
     * because HH is used rather than hh.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.settings_test_listview, container, false);

            listView = (ListView) findRootViewById(R.id.listview);

            RelativeLayout topBar = (RelativeLayout) findRootViewById(R.id.top_bar_linearlayout);
            ImageButton mBackButton = (ImageButton) topBar
                    .findViewById(R.id.btnHeaderBarBack);
            mBackButton.setOnClickListener(new BackClickListener(this));

            NotifyDbVersions db = DbManager.getInstance(NotifyDbVersions.class);
            // This must be assigned before the adapter is attached, because getCount and getItem
            // read the field directly.
            notifications = db.queryAll();

            NotifyListAdapter adapter = new NotifyListAdapter();
            listView.setAdapter(adapter);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A non-static inner class, so it reads the fragment's notifications list and dateFormat. Item
     * ids are simply list positions.
     */
    final class NotifyListAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return notifications.size();
        }

        @Override
        public final Object getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh row is inflated once and tagged with its holder. Recycled rows fetch the
            // holder from the tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.settings_test_listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // Rows 0, 2, 4 and so on get the gray drawable; nothing is set for odd positions.
            if (position%2 == 0) {
                convertView.setBackgroundDrawable(app.getResources().getDrawable(R.color.gray));
            }

            viewHolder.itemView = convertView;
            viewHolder.position = position;

            // The cast holds because getItem returns an element of the notifications list.
            NotificationRecord notification = (NotificationRecord) getItem(position);
            // For msgId 12, typeId 3 and typeKey k, the first line reads "12 | 3 | k", followed by
            // the title, the content and the display time, each on its own line. format accepts
            // either a Date or a Number of milliseconds.
            String content = notification.msgId
                    + " | " + notification.typeId + " | " + notification.typeKey
                    + "\n" + notification.title
                    + "\n" + notification.content
                    + "\n" + dateFormat.format(notification.displayTime);
            viewHolder.contentView.setText(content);

            return convertView;
        }

        /**
         * Cached per row view through setTag. contentView is found once, while itemView and
         * position are refreshed on each getView call.
         */
        public final class ViewHolder {
            TextView contentView;

            View itemView;
            int position;
        }
    }

}
