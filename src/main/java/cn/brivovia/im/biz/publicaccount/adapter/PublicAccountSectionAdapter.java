/*
 * Renders a grouped public account list in which a letter header appears only above the first
 * account of each group. An account's section is the character code of the first character of its
 * sortLetters. getView gets that code from getSectionForPosition, then asks getPositionForSection
 * for the first index with the same code, and shows the header only when the two positions match.
 * Groups come out right only when the list is ordered by sortLetters; otherwise each letter's
 * header shows once, at its first occurrence. The floatLayout flag picks which row layout newly
 * inflated rows use.
 */
package cn.brivovia.im.biz.publicaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;

import java.util.List;

/**
 * 带class标示的公众号列表Adapter
 *
 */
public class PublicAccountSectionAdapter<T extends PublicAccountListInfo> extends BaseListAdapter<T> implements SectionIndexer {

    public PublicAccountSectionAdapter(List<T> list, Context context) {
        super(list, context);
    }

    /**
     * Read only when a row is inflated. Rows that already exist keep their layout, so set this
     * before the list is first drawn.
     */
    private boolean floatLayout = false;

    public void setFloatLayout(boolean floatLayout) {
        this.floatLayout = floatLayout;
    }
    
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		SectionViewHolder holder = null ;
		if(convertView == null){
            if (floatLayout) {
                convertView = LayoutInflater.from(getContext2())
                        .inflate(ImResourceIds.Layout.im_float_public_account_list_item, null);
            } else {
                convertView = LayoutInflater.from(getContext2())
                        .inflate(ImResourceIds.Layout.im_public_account_list_item, null);
            }
			holder = new SectionViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (SectionViewHolder) convertView.getTag();
		}
		PublicAccountListInfo mContent = (PublicAccountListInfo)getItems().get(position);
		// 获取当前position的首字母
		int section = getSectionForPosition(position);
		
		// Example: with sortLetters B, B, C the sections are 66, 66, 67. Position 1 finds that
		// section 66 starts at 0, so its header is hidden, while positions 0 and 2 show B and C.
		// An item without sortLetters gets section -1, which no item matches, so it shows no
		// header.
		if(position == getPositionForSection(section)){
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(mContent.sortLetters);
		}else{
			holder.catalogView.setVisibility(View.GONE);
		}
			
		// The tag is set on every bind, so a recycled header view always holds the current item's
		// letters.
		holder.catalogView.setTag(mContent.sortLetters);
		holder.nameView.setText(mContent.name);
		holder.logoView.setImageURL(mContent.logoUrl);
		return convertView;
	}

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    //根据section获取列表中的位置
    @Override
    public int getPositionForSection(int section) {
        
   	 	// A linear scan on each call, so each getView costs time proportional to the list length.
   	 	// Null items and items with empty sortLetters are skipped, and -1 means no item starts
   	 	// with that code.
   	 	int count = getCount();
         for (int i = 0; i < count; i++) {
        	PublicAccountListInfo con = (PublicAccountListInfo) getItem(i);
        	if(con == null || TextUtils.isEmpty(con.sortLetters)){
        		continue;
        	}
        	char firstChar = con.sortLetters.charAt(0);
             if (firstChar == section) {
                 return i;
             }
         }
         return -1;
    }

    //根据公众号列表的位置获取section
    @Override
    public int getSectionForPosition(int position) {
    	// Returns the first character widened to int, so "A" gives 65. A null item or empty
    	// sortLetters gives -1.
    	PublicAccountListInfo con = (PublicAccountListInfo) getItem(position);
    	if(con == null || TextUtils.isEmpty(con.sortLetters)){
    		return -1;
    	}
        return con.sortLetters.charAt(0);
    }

    public class SectionViewHolder {
        private TextView catalogView;
        private TextView nameView;
        private NGImageView logoView;

        SectionViewHolder(View view) {
            catalogView = (TextView) view.findViewById(ImResourceIds.ResourceIds.tv_catalog);
            nameView = (TextView) view.findViewById(ImResourceIds.ResourceIds.tv_name);
            logoView = (NGImageView) view.findViewById(ImResourceIds.ResourceIds.iv_logo);
        }
    }

}
