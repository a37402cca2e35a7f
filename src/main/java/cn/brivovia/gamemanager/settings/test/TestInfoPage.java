/*
 * Shows a fixed list of label and value rows, namely uuid, version code, channel id and template
 * version, built once while rootView is null. Each row is inflated by addInfoRow, appended to
 * infoContainer and given an InfoItemClickListener. The top bar's back button routes through
 * onClick to handleBackPress.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import elritia.wk.R;

public class TestInfoPage extends BrivoviaBizFragment implements View.OnClickListener {

    private LinearLayout infoContainer;

    public TestInfoPage() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.settings_test_info, container, false);

            // infoContainer must be assigned before any addInfoRow call, because every row is
            // added to it.
            infoContainer = (LinearLayout) findRootViewById(R.id.linearLayoutParent);

            RelativeLayout topBar = (RelativeLayout) findRootViewById(R.id.top_bar_linearlayout);
            View mBackButton = topBar
                    .findViewById(R.id.btnHeaderBarBack);
            mBackButton.setOnClickListener(this);

            addInfoRow("uuid: ", AppUtil.getUuid());
            addInfoRow("versionCode: ", String.valueOf(AppUtils.getVersionCode(app)));
            addInfoRow("ch渠道ID: ", AppUtil.getChannelId(app));

            ResourceUnpacker.SingletonHolder.getInstance();
            addInfoRow("template_version: ", "2000");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void addInfoRow(String name, String value) {
        // The row is inflated without a parent, so its layout params come from addView on the
        // LinearLayout. That is why the cast to LinearLayout.LayoutParams only works after
        // addView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.linearlayout_items, null);
        TextView textViewTitle = (TextView) view.findViewById(R.id.title);
        textViewTitle.setText(name);

        TextView textViewValue = (TextView) view.findViewById(R.id.value);
        textViewValue.setText(value);

        infoContainer.addView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Margins are in pixels, so this gap is 10 px regardless of screen density.
        params.bottomMargin = 10;

        view.setOnClickListener(new InfoItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled; clicks on any other view routed here do nothing.
        switch (v.getId()) {
            case R.id.btnHeaderBarBack:
                handleBackPress();
                break;
        }
    }
}
