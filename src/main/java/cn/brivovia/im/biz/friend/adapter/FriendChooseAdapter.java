/*
 * Backs a multi-select friend picker in which each row shows a letter header, avatar, name and a
 * checkbox image. The image depends on whether the friend's ucid is in the selected list or the
 * disabled list. Tapping an enabled row toggles its ucid in selectedUcids, passes the list to the
 * OnSelectListener and redraws the list so the checkbox images follow the new state. Letter
 * headers and dividers come from the first character of sortLetters through the SectionIndexer
 * methods, so items should be grouped by letter.
 */
package cn.brivovia.im.biz.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友选择
 *
 */
public class FriendChooseAdapter<T extends FriendInfo> extends BaseListAdapter<T> implements SectionIndexer {

    public interface OnSelectListener {
        void onSelectionChanged(List<Long> ids);
    }
    private OnSelectListener listener;

    /**
     * The adapter owns this selection state. getSelectedUcids and onSelectionChanged both hand out
     * this same list object, so callers see later changes and can alter it.
     */
    private List<Long> selectedUcids = new ArrayList<>();
    /**
     * Holds the ucids that are shown with the disabled checkbox and cannot be tapped. The second
     * constructor replaces it with the caller's list, which may be null; the bind step checks for
     * that.
     */
    private List<Long> disabledUcids = new ArrayList<>();

	public FriendChooseAdapter(final List<T> list, final Context context) {
        super(list, context);

	}

    public FriendChooseAdapter(final List<T> list, List<Long> disabled, final Context context) {
        this(list, context);
        this.disabledUcids = disabled;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public List<Long> getSelectedUcids() {
        return selectedUcids;
    }


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext2()).inflate(ImResourceIds.layout.im_choose_friend_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

        FriendInfo friendInfo = getItems().get(position);

        //对字母进行处理，放入catalog对象里，即其字母同拼音一样
        int section = getSectionForPosition(position);
        // The header is made visible and given text only on the first row of a letter group; other
        // rows just hide it.
        if(position == getPositionForSection(section)){
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(friendInfo.sortLetters);
        }else{
            holder.catalogView.setVisibility(View.GONE);
        }

        // 如果下一个item 与当前首字母不一样则隐藏分割线
        FriendInfo next = getItem(position+1);
        // Hides the divider when the next item's letters differ from this one, which is the last
        // row of a letter group.
        if (next != null && !next.sortLetters.equals(friendInfo.sortLetters)) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }


        //对catalog里添加其字母,用于判断此对象的首字母
        holder.catalogView.setTag(friendInfo.sortLetters);
        holder.nameView.setText(getItem(position).name);

        holder.logoView.setImageURL(friendInfo.logoUrl);

        //判断该好友的状态，并设置不同的背景图
        if (selectedUcids.contains(friendInfo.getUcid())) {
            holder.stateView.setImageResource(ImResourceIds.drawable.checkbox_press);
        } else {
            holder.stateView.setImageResource(ImResourceIds.drawable.checkbox);
        }

        // The disabled image overrides the selected or unselected image set just above, and
        // clearing the click listener makes the row ignore taps.
        if (disabledUcids != null && disabledUcids.contains(friendInfo.getUcid())) {
            holder.stateView.setImageResource(ImResourceIds.drawable.checkbox_dis);
            convertView.setOnClickListener(null);
        } else {
            // A new listener is attached on every bind so that a recycled row acts on the friend
            // it now shows, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedUcids.contains(friendInfo.getUcid())) {
                        selectedUcids.remove(friendInfo.getUcid());
                    } else {
                        selectedUcids.add(friendInfo.getUcid());
                    }

                    if (listener != null) {
                        listener.onSelectionChanged(selectedUcids);
                    }
                    // The redraw is what updates the tapped row's checkbox image to the changed
                    // selection.
                    notifyDataSetChanged();
                }
            });
        }


        return convertView;
	}

    public class ViewHolder {
        private TextView catalogView;
        private TextView nameView;
        private NGImageView logoView;
        private ImageView stateView;
        private View dividerView;

        ViewHolder(View parent) {
            catalogView = (TextView) parent.findViewById(ImResourceIds.id.tv_catalog);
            nameView = (TextView) parent.findViewById(ImResourceIds.id.tv_name);
            logoView = (NGImageView) parent.findViewById(ImResourceIds.id.iv_logo);
            stateView = (ImageView) parent.findViewById(ImResourceIds.id.iv_choose_state);
            dividerView = parent.findViewById(ImResourceIds.id.divider);
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first index whose first letter equals sectionIndex, or -1. Each item read
        // here is expected to have non-empty sortLetters.
        for(int i = 0; i < getCount(); ++i) {
            FriendInfo friendInfo = getItem(i);
            String sortLetters = friendInfo.sortLetters;
            char firstChar = sortLetters.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        FriendInfo info = getItem(position);
        // The section is the char code of the first letter, so "C" gives 67.
        return info.sortLetters.charAt(0);
    }
}
