/*
 * Shows a two-entry grid menu, one entry to choose a picture and one to take a photo, and delivers
 * the chosen image `Uri` to a `PickListener`. A tap is matched by its label text: a photo goes
 * through `ImagePicker` and returns through `onActivityResult`, which the host must forward, and a
 * picture goes through a request to `LocalAlbumFragment`. Both paths end in `notifyPicked`.
 */
package cn.brivovia.modules.im.common.emoticon;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.forum.fragment.LocalAlbumFragment;
import cn.brivovia.modules.im.common.helper.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class PhotoMenuController {

    /**
     * The application context is used for strings and resources, so the menu holds no reference to
     * an activity.
     */
    private Context context = GlobalContext.getInstance().getApplication();

    private ImagePicker cameraHelper;
    private PickListener pickListener;
    private GridView menuGrid;

    public PhotoMenuController(BaseFragmentWrapper host) {
        cameraHelper = new ImagePicker(host);
    }

    /**
     * The previous grid is unbound first, so only the latest grid keeps an adapter from this
     * controller. The grid is centered only when there are more than four items.
     */
    public void bindMenu(GridView menuGrid) {
        unbindMenu();

        this.menuGrid = menuGrid;
        List<MenuItem> menuItems = new ArrayList<>();
        // 选择图片
        menuItems.add(new MenuItem(context.getString(AppResources.StringRes.im_chat_ex_menu_photo), AppResources.DrawableRes.im_chat_btn_select_picture_selector));
        // 拍照
        menuItems.add(new MenuItem(context.getString(AppResources.StringRes.im_chat_ex_menu_take_photo), AppResources.DrawableRes.im_chat_btn_take_photo_selector));
        if (menuItems.size() > 4) {
            menuGrid.setGravity(Gravity.CENTER);
        }
        MenuAdapter adapter = new MenuAdapter(menuItems);
        menuGrid.setAdapter(adapter);
    }

    public void unbindMenu() {
        if (menuGrid != null) {
            menuGrid.setAdapter(null);
        }
    }

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    /**
     * Labels are compared with the current localized strings, so the view tag set in `getView`
     * must be the exact label text; an unknown label does nothing. The album request allows one
     * image and passes this controller's hash as the caller.
     */
    public void onMenuItemSelected(String label) {
        if (label.equals(context.getString(AppResources.StringRes.im_chat_ex_menu_take_photo))) {
            cameraHelper.captureImage();
            StatManager.getInstance().track("btn_imcamera`imltxqy_all``");
        } else if (label.equals(context.getString(AppResources.StringRes.im_chat_ex_menu_photo))) {
            Bundle args = new Bundle();
            args.putInt(BundleArgs.extraCallerHash, this.hashCode());
            args.putInt(BundleArgs.extraImageMaxSize, 1);
            args.putParcelableArrayList(BundleArgs.extraImageSelectedList, null);
            args.putString(BundleArgs.extraConfirmBtnTxt, "\u53d1\u9001");
            args.putBoolean(BundleArgs.extraImageShowSequence, true);
            Framework.getInstance().getDispatcher().sendRequest(LocalAlbumFragment.class.getName(), args, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    // Only the first picture is used. The parcelable is cast to `Uri` and handed
                    // over on the UI thread through `TaskRunner`.
                    final ArrayList<Parcelable> pictures = bundle.getParcelableArrayList("select_album_pictures");
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pictures != null && pictures.size() > 0) {
                                notifyPicked((Uri) pictures.get(0));
                            }
                        }
                    });
                }
            }, false, 0);
            StatManager.getInstance().track("btn_impicture`imltxqy_all``");
        }
    }

    /**
     * Only camera results are handled here. A null `Uri` from the helper is ignored, so unrelated
     * activity results pass through safely.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理相机拍照结果回传
        Uri pickedUri = cameraHelper.handleActivityResult(requestCode, resultCode, data);
        if (pickedUri != null) {
            notifyPicked(pickedUri);
        }
    }

    private void notifyPicked(Uri uri) {
        if (pickListener != null) {
            pickListener.onImagePicked(uri);
        }
    }

    public interface PickListener {
        void onImagePicked(Uri uri);
    }

    /**
     * Each cell is a `TextView` with its icon on top, created once and reused through
     * `convertView`. The tag carries the label so the shared click listener can pass it to
     * `onMenuItemSelected`.
     */
    class MenuAdapter extends BaseAdapter implements View.OnClickListener {

        final Resources resources;
        List<MenuItem> items = new ArrayList<MenuItem>(4);


        MenuAdapter(List<MenuItem> data) {
            items = data;
            resources = context.getResources();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getMenuItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so only the position and tag tell items apart.
            return 0;
        }

        public MenuItem getMenuItem(int index) {
            return items.get(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem menuItem = getMenuItem(position);
            if (convertView == null) {
                TextView view = new TextView(context);
                convertView = view;
                view.setTextColor(resources.getColor(AppResources.ColorRes.color_66));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(AppResources.DimenRes.im_chat_text_small));
                view.setGravity(Gravity.CENTER);
                // Gap of 8 raw pixels between the icon and the text.
                view.setCompoundDrawablePadding(8);
                view.setOnClickListener(this);
            }
            convertView.setTag(menuItem.label);
            TextView view = (TextView) convertView;
            view.setText(menuItem.label);
            Drawable drawableTop = resources.getDrawable(menuItem.iconRes);
            view.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);

            return view;
        }

        @Override
        public void onClick(View v) {
            onMenuItemSelected(String.valueOf(v.getTag()));
        }
    }

    class MenuItem {
        String label;
        int iconRes;

        MenuItem(String text, int resId) {
            label = text;
            iconRes = resId;
        }
    }
}
