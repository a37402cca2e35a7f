/*
 * Drives the extra grid menu of the chat input. MenuAdapter renders each MenuItem as an
 * icon-over-text cell. On click it either starts the camera through CameraHelper or opens
 * LocalAlbumFragment for a single image, with AlbumResultCallback taking the result.
 * notifyUriSelected forwards a Uri to the one registered OnUriSelectedListener. The grid, listener
 * and helper are public fields set by outside code, and releaseAdapter undoes the adapter binding.
 */
package cn.brivovia.modules.im.common.emoticon;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.fragment.LocalAlbumFragment;
import cn.brivovia.modules.im.common.summary.CameraHelper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 更多扩展菜单的控制
 */
public final class ExtendSubMenuController {
    
    public Context context;
    BaseFragmentWrapper fragment;
    //管理照相机的工具
    public CameraHelper cameraHelper;
    public GridView gridView;
    public OnUriSelectedListener uriListener;
    
    public static interface OnUriSelectedListener {
        void onUriSelected(Uri uri);
    }
    
    public ExtendSubMenuController(BaseFragmentWrapper fragment) {
        // The activity is read from the fragment here, so the fragment must be attached when the
        // controller is built. Only the application context is kept, not the activity itself.
        this.context = fragment.getActivity().getApplicationContext();
        cameraHelper = new CameraHelper(fragment);
        this.fragment = fragment;
    }
        
    /**
     * Release the adapter 
     */
    public final void releaseAdapter() {
        if (gridView != null) {
            // Detaching lets the grid drop the adapter, which as an inner class also holds this
            // controller.
            gridView.setAdapter(null); // detach
        }
    }
    
    /**
     * Using to notify the URI listener
     * @param uri
     */
    public void notifyUriSelected(Uri uri) {
        // With no listener registered the Uri is simply dropped.
        if (uriListener != null) {
            uriListener.onUriSelected(uri);
        }
    }
    
    final class MenuItem {
        public MenuItem(String title, int iconResId) {
            this.label = title;
            this.iconRes = iconResId;
        }
        /**
         * Serves both as the visible text and as the key that onClick compares.
         */
        String label;
        int iconRes;
    }
    
    final class MenuAdapter extends BaseAdapter implements View.OnClickListener {
        
        List<MenuItem> items = new ArrayList<MenuItem>(4);
        final Resources resources;
        
        @Override
        public final Object getItem(int pos) {
            return getItemAt(pos);
        }
        
        public MenuAdapter(List<MenuItem> list) {
            this.items = list;
            this.resources = context.getResources();
        }
        
        @Override
        public final int getCount() {
            return items.size();
        }
        
        private MenuItem getItemAt(int pos) {
            return items.get(pos);
        }
        
        @Override
        public final long getItemId(int pos) {
            return 0;
        }
        
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TextView label;
            MenuItem item = getItemAt(position);
            // Styling and the click listener are set only on newly built cells, and recycled cells
            // keep them. Tag, text and icon are rewritten on every call, so a reused cell always
            // acts for its current item.
            if (convertView == null) {
                label = new TextView(context);
                label.setTextColor(resources.getColor(R.color.color_66));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.im_chat_text_small));
                label.setGravity(Gravity.CENTER);
                label.setCompoundDrawablePadding(8);
                label.setOnClickListener(this);
            } else {
                label = (TextView) convertView;
            }
            label.setTag(item.label);
            label.setText(item.label);
            label.setCompoundDrawablesWithIntrinsicBounds(null, 
                            resources.getDrawable(item.iconRes), null, null);
            return label;
        }
        
        @Override
        public final void onClick(View v) {
            String label = String.valueOf(v.getTag());
            // Matching is by localized string, so only labels equal to the take-photo or photo
            // resource react; any other label does nothing.
            if (label.equals(context.getString(R.string.im_chat_ex_menu_take_photo))) {
                cameraHelper.dispatchTakePictureIntent();
                StatManager.getInstance().submit("btn_imcamera`imltxqy_all``", true);
            } else if (label.equals(context.getString(R.string.im_chat_ex_menu_photo))) {
                Bundle args = new Bundle();
                // The album request asks for at most one image, passes no preselected list and
                // shows the selection order. It labels the confirm button with the send string and
                // tags the request with this controller's hashCode.
                args.putInt(LocalAlbumFragment.extraCallerHash, ExtendSubMenuController.this.hashCode());
                args.putInt(LocalAlbumFragment.extraImageMaxSize, 1);
                args.putParcelableArrayList(LocalAlbumFragment.extraImageSelectedList, null);
                args.putString(LocalAlbumFragment.extraConfirmBtnText, context.getString(R.string.send));
                args.putBoolean(LocalAlbumFragment.extraImageShowSequence, true);
                fragment.openClassForResult(LocalAlbumFragment.class, args, new AlbumResultCallback(ExtendSubMenuController.this));
                StatManager.getInstance().submit("btn_impicture`imltxqy_all``", true);
            }
        }
    }
}
