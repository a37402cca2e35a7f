/*
 * A full-screen popup that shows a remote guide picture above a group name label. The first touch
 * anywhere on it dismisses it. setGroupName fills the label and the onDismiss callback empties it.
 */
package cn.brivovia.im.biz.group.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * 搜索群提醒蒙层
 */
public class FindGroupGuidePopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private static final String TAG = "IM加群引导蒙层";

    /**
     * Context used to inflate the content and to supply resources for the background drawable.
     */
    private Context context;

    private TextView groupNameView;

    public FindGroupGuidePopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(ImResourceIds.layout.search_group_guide, null);
        groupNameView = (TextView) contentView.findViewById(ImResourceIds.ResourceIds.tv_group_name);
        // 设置View
        setContentView(contentView);
        // Matches the parent in both directions, so the content covers the whole window it is
        // shown in.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        
        // 设置可点击
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background to react to outside touches and the back key on
        // older Android releases; an empty BitmapDrawable serves for that.
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));

        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the popup closes on the first touch event
                // rather than after a complete tap.
                dismiss();
                return true;
            }
        });

        NGImageView guideView = (NGImageView) contentView.findViewById(ImResourceIds.ResourceIds.iv_group_guide);
        // The guide picture is loaded from a fixed remote address each time the popup is built.
        guideView.setImageURL("http://images.example/s/uae/g/0h/webres/im_find_group_guide_picture.png");
    }

    public void setGroupName(String groupName) {
        groupNameView.setText(groupName);
    }

    /**
     * Clearing the label means a later setGroupName starts from an empty view.
     */
    @Override
    public void onDismiss() {
        // 清空群名称
        groupNameView.setText("");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
