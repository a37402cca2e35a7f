/*
 * Shows a single guide page with a background image and two buttons, and hands control back
 * through a HomeJumpCallback. The callback and a GestureDetector are created in onCreate, before
 * the view exists. onCreateView wires both buttons to onClick and attaches a touch listener to the
 * root. Either button reports the same false result.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import elritia.wk.R;

/**
 * 引导页
 */
public class NewGuideFragment extends BaseFragmentWrapper implements View.OnClickListener {
    private ImageView bgImage;
    private TextView skipButton;
    private StartupHelper.ResultCallback callback;
    TextView experienceButton;
    GestureDetector gestureDetector;

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is bound to the hosting activity at creation, so it exists before any
        // button can be clicked.
        callback = new StartupHelper.HomeJumpCallback(getActivity());
        // The detector is built with a GuideGestureListener holding this fragment. It is
        // package-visible, so other classes in this package can reach it.
        gestureDetector = new GestureDetector(getContext(), new GuideGestureListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the superclass call at the end, and that call's result is
        // what this method returns.
        rootView = inflater.inflate(R.layout.layout_new_guide, container, false);
        bgImage = findViewByIdTyped(R.id.bg_img);
        bgImage.setBackgroundResource(R.drawable.user_guide_img);
        skipButton = findViewByIdTyped(R.id.btn_skip);
        experienceButton = findViewByIdTyped(R.id.btn_to_experience);
        skipButton.setOnClickListener(this);
        experienceButton.setOnClickListener(this);
        // The root view gets its own touch listener in addition to the button click listeners.
        rootView.setOnTouchListener(new GuideTouchListener(this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
            case R.id.btn_to_experience:
                if (callback != null) {
                    // Skip and experience are treated identically, both reporting false. Clicks on
                    // any other id fall through the switch and are ignored.
                    callback.onResult(false);
                }
                break;
        }
    }
}
