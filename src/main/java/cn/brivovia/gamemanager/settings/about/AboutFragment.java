/*
 * Shows the About page: version labels, links to the user agreement, regulations and privacy
 * policy, and a list of contact rows rendered by AboutAdapter in an NGLineBreakLayout. Rows come
 * from a JSON string stored under prefs_key_about_data_list, or from built-in defaults when that
 * string is empty. Tapping a row that has a url opens it through ACTION_VIEW. Taps on the logo,
 * name, version and build views go to recordClickSequence, which opens TestAfuFragment when eight
 * taps in a row match CLICK_SEQUENCE_IDS.
 */
package cn.brivovia.gamemanager.settings.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.business.common.text.AgreementPages;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.business.common.upgrade.afu.TestAfuFragment;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.NGLineBreakLayout;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于页面
 */

public class AboutFragment extends BizSubFragmentWraper implements View.OnClickListener, NGLineBreakLayout.OnItemClickListener {

    /**
     * Set by bindJsonItems or loadDefaultItems; onItemClick reads rows through it.
     */
    private AboutAdapter adapter;
    private NGLineBreakLayout listView;

    /**
     * Eight taps in order: logo, name, version, build, then the same four in reverse. They are
     * compared position by position with clickHistory.
     */
    private final static int[] CLICK_SEQUENCE_IDS = {
            AppResources.id.logoImage,
            AppResources.id.tvAppName,
            AppResources.id.tvVersion,
            AppResources.id.tvBuild,
            AppResources.id.tvBuild,
            AppResources.id.tvVersion,
            AppResources.id.tvAppName,
            AppResources.id.logoImage
    };

    /**
     * 记录页面点击历史（记录之前的n次点击，n是最大参数数组中的元素数量）
     */
    private final List<Integer> clickHistory = new ArrayList<>();

    /**
     * Content view must be set before initViews, which looks up its children.
     */
    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(AppResources.layout.about_layout);
        initViews();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle("关于");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the root layout reach this listener and are ignored.
        if (id != AppResources.id.about_layout) {
            if (id == AppResources.id.tv_user_agreement) {
                // 用户协议
                AgreementPages.openUserAgreement();
            } else if (id == AppResources.id.tvRegulations) {
                // Regulations open in the in-app WebViewFragment, which takes the "url" and
                // "title" arguments from string resources.
                Bundle args = new Bundle();
                args.putString("url", getResources().getString(AppResources.string.about_9game_regulations_default_url));
                args.putString("title", getResources().getString(AppResources.string.about_label_regulations_title));
                Navigation.navigate(WebViewFragment.class, args);
            } else if (id == AppResources.id.tvPrivacy) {
                // 隐私政策
                AgreementPages.openPrivacyPolicy();
            } else if (id == AppResources.id.logoImage) {
                recordClickSequence(id);
            } else if (id == AppResources.id.tvAppName) {
                recordClickSequence(id);
            } else if (id == AppResources.id.tvVersion) {
                recordClickSequence(id);
            } else if (id == AppResources.id.tvBuild) {
                recordClickSequence(id);
            }
        }
    }

    private void initViews() {
        findViewById(AppResources.id.about_layout).setOnClickListener(this);
        TextView tvVersion = (TextView) findViewById(AppResources.id.tvVersion);
        TextView tvBuild = (TextView) findViewById(AppResources.id.tvBuild);
        // Version and build labels are fixed strings here, not read from the package.
        tvVersion.setText("v7.1.11.0");
        tvBuild.setText(" Build 200710032208");

        findViewById(AppResources.id.logoImage).setOnClickListener(this);
        findViewById(AppResources.id.tvAppName).setOnClickListener(this);
        tvVersion.setOnClickListener(this);
        tvBuild.setOnClickListener(this);

        listView = (NGLineBreakLayout) findViewById(AppResources.id.about_listview);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        findViewById(AppResources.id.tv_user_agreement).setOnClickListener(this);
        findViewById(AppResources.id.tvRegulations).setOnClickListener(this);
        findViewById(AppResources.id.tvPrivacy).setOnClickListener(this);
        // Runs last because binding needs listView to be assigned already.
        loadItems();

    }

    @Override
    public void onItemClick(NGLineBreakLayout adapterView, View view, int position) {
        AboutItem item = (AboutItem) adapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the link open in another app's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(item.url));
            // If no installed app handles the URL, the failure is only logged and the tap does
            // nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                NgLog.warn(e);
            }
        }

    }

    private void loadItems() {
        // A missing key yields null, which is treated the same as an empty string and falls back
        // to the defaults.
        String storeData = GlobalContext.getInstance().getStorage().getString("prefs_key_about_data_list", null);
        if (!TextUtils.isEmpty(storeData)) {
            bindJsonItems(storeData);
        } else {
            // 如果本地数据为空，就使用默认的数据
            loadDefaultItems();
        }

    }

    /**
     * Each array element becomes one AboutItem with content, groupId, name and url read through
     * JsonUtils, in array order. Rows of the same group should be next to each other so that
     * separators fall only at group changes.
     */
    private void bindJsonItems(String jsonStr) {
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            List<AboutItem> aboutItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AboutItem item = new AboutItem();
                JSONObject object = JsonUtils.getJsonObject(jsonArray, i);
                item.content = JsonUtils.getString(object, "content");
                item.groupId = JsonUtils.getString(object, "groupId");
                item.name = JsonUtils.getString(object, "name");
                item.url = JsonUtils.getString(object, "url");
                aboutItems.add(item);
            }

            // An empty array sets no adapter, so the list stays empty and the defaults are not
            // loaded.
            if (aboutItems.size() > 0) {
                adapter = new AboutAdapter(getActivity(), aboutItems);
                listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; no adapter is set and the defaults are not used.
            e.printStackTrace();
        }

    }

    /**
     * 加载默认数据
     */
    private void loadDefaultItems() {
        // Group "1" holds three text rows (phone, WeChat, QQ group) and group "2" holds two link
        // rows. The add order below keeps each group next to itself, so the adapter shows one
        // separator, above the first row of group "2".
        List<AboutItem> items = new ArrayList<>();

        AboutItem item1 = new AboutItem();
        item1.name = getResources().getString(AppResources.string.about_label_tel);
        item1.content = getResources().getString(AppResources.string.about_tel_default_value);
        item1.groupId = "1";

        AboutItem item2 = new AboutItem();
        item2.name = getResources().getString(AppResources.string.about_label_weixin);
        item2.content = getResources().getString(AppResources.string.about_weixin_default_value);
        item2.groupId = "1";

        AboutItem item5 = new AboutItem();
        item5.name = getResources().getString(AppResources.string.about_label_qqgroup);
        item5.content = getResources().getString(AppResources.string.about_qqgroup_default_value);
        item5.groupId = "1";

        AboutItem item3 = new AboutItem();
        item3.name = getResources().getString(AppResources.string.about_label_follow_9game);
        item3.groupId = "2";
        item3.url = getResources().getString(AppResources.string.about_9game_default_url);

        AboutItem item4 = new AboutItem();
        item4.name = getResources().getString(AppResources.string.about_label_follow_9game_weibo);
        item4.groupId = "2";
        item4.url = getResources().getString(AppResources.string.about_9game_weibo_default_value);

        items.add(item1);
        items.add(item2);
        items.add(item5);
        items.add(item3);
        items.add(item4);

        adapter = new AboutAdapter(getActivity(), items);
        listView.setAdapter(adapter);

    }

    /**
     * 记录一次点击事件，并判断是否触发测试页面
     */
    private void recordClickSequence(int clickId) {
        // Taps are appended until eight have been collected. Those eight are then checked and
        // discarded whether or not they matched. One stray tap before the sequence therefore
        // shifts the window, and the whole sequence fails and must be started again.
        try {
            clickHistory.add(clickId);
            if (clickHistory.size() >= CLICK_SEQUENCE_IDS.length) {
                boolean isTestPageClick = true;
                for (int i = 0; i < CLICK_SEQUENCE_IDS.length; i++) {
                    if (CLICK_SEQUENCE_IDS[i] != clickHistory.get(i)) {
                        isTestPageClick = false;
                        break;
                    }
                }
                if (isTestPageClick) {
                    getEnvironment().startFragment(TestAfuFragment.class.getName(), null);
                }
                clickHistory.clear();
            }
        } catch (Throwable t) {
            // Any failure, including one thrown while starting the fragment, is logged instead of
            // being passed to the click handler.
            NgLog.warn(t);
        }
    }

}
