/*
 * Renders a placeholder tab whose whole view is a single centered black TextView built in code,
 * with no layout resource and no setup in initViews.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;

public class IndexGuildFragment extends BaseBizRootViewFragment {

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is created in code, so the inflater, container and saved state go unused.
        TextView textView = new TextView(getContext());
        textView.setText("首页公会Tab");
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initViews() {

    }

}
