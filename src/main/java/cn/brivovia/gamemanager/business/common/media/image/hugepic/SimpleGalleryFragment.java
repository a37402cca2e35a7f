/*
 * A full-screen gallery page. It reads a list of image URLs and a start index from its arguments,
 * shows one HugeImageItemView per URL in a ViewPager, and keeps an "n / total" label in step with
 * the current page. The URL list can arrive as a string list or as a JSON array string. An
 * optional jump_info bundle adds a button that calls a serialized callback, and supplies IDs for
 * the show and click stats. updateArguments swaps in a new list and index after the pager is set
 * up.
 */
package cn.brivovia.gamemanager.business.common.media.image.hugepic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SimpleGalleryFragment extends BaseBizRootViewFragment{

    private ViewPager viewPager;
    private TextView indexText;
    private TextView gotoText;
    /**
     * index is the zero-based current page. It is read from the arguments and then updated on each
     * page change.
     */
    private int index = 0;
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * An optional bundle carrying the jump button's callback and title, plus content and game IDs
     * used for stats.
     */
    private Bundle jumpInfo;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.fragment_huge_pic, container, false);
    }

    @Override
    public void initViews() {
        // Must run before the views are filled in, because it sets urlList, index and jumpInfo.
        initArguments();
        viewPager = (ViewPager) findRootView(AppResources.IdRes.view_pager);
        indexText = (TextView)findRootView(AppResources.IdRes.text_index);
        gotoText = (TextView)findRootView(AppResources.IdRes.text_goto);
        if(urlList != null){
            indexText.setText(formatPageIndex(index, urlList.size()));
        }
        if (jumpInfo != null) {
            // The jump button is shown only when jump_info carries a callback. A click calls it
            // and logs a click stat with the same IDs used for the show stat.
            final SimpleGalleryDetailListener listener = (SimpleGalleryDetailListener) jumpInfo.getSerializable("jump_info_callback");
            if (listener instanceof SimpleGalleryDetailListener) {
                String goToName = jumpInfo.getString("jump_info_title");
                gotoText.setVisibility(View.VISIBLE);
                gotoText.setText(goToName);
                gotoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick();
                        BizLogBuilder.ofStat("btn_click_tz").put("column_element_name", "tz"
                        ).put("content_id", jumpInfo.getString("content_id")
                        ).put("game_id", jumpInfo.getString("gameId")
                        ).commit();
                    }
                });
            }
        }
        setupViewPager();
    }

    /**
     * 埋点： 入口显示
     */
    private void initArguments() {
        Bundle bundle = getBundleArguments();
        // Bundle.getInt returns 0 when "index" is missing or was stored as a string.
        index = bundle.getInt("index");
        urlList = bundle.getStringArrayList("url_list");
        // When url_list is not a string list but is present as a string, both values are parsed
        // from their string forms.
        if (urlList == null && bundle.getString("url_list") != null) {
            parseBundle(bundle);
        }
        jumpInfo = bundle.getBundle("jump_info");
        Bundle params = new BundleBuilder().build();
        params.putString("column_element_name", "ckdt"); // 查看大图
        if (jumpInfo != null) {
            params.putString("content_id", jumpInfo.getString("content_id"));
            params.putString("game_id", jumpInfo.getString("gameId"));
        }
        // Logs a block_show stat each time the arguments are read, with the IDs added only when
        // jump_info exists.
        BizLogBuilder.ofStat("block_show").putBundle(params).commit();
    }

    /**
     * 解析Bundle里以字符串形式传入的index与url_list，url_list解析结果为空时退出页面
     */
    public void parseBundle(Bundle bundle) {
        String indexStr = bundle.getString("index");
        if (indexStr != null) {
            try {
                // An unparsable index string leaves the index read earlier.
                index = Integer.parseInt(indexStr);
            } catch (Exception e) {
            }
        }

        String arrayParamsStr = bundle.getString("url_list");
        List<String> list = new ArrayList<>();
        try {
            // A parse exception leaves the empty list, so the page stays open with no items. Only
            // a null parse result leads to goBack2.
            list = JSONObject.parseArray(arrayParamsStr, String.class);
        } catch (Exception e) {
        }
        if (list != null) {
            urlList = (ArrayList<String>) list;
        }else {
            urlList = new ArrayList<>();
            goBack2();
        }
    }

    public void updateArguments(Bundle bundle){
        if(bundle == null){
            return;
        }
        setBundleArguments(bundle);
        // Unlike initArguments, this method has no JSON string fallback and logs no stat.
        index = bundle.getInt("index");
        // Replaces the list and index, then refreshes the adapter and moves to the new index.
        ArrayList<String> list = bundle.getStringArrayList("url_list");
        urlList = list != null ? list : new ArrayList<String>();
        // Before setupViewPager has run there is no adapter, so only the fields and arguments
        // change here.
        if(viewPager != null && viewPager.getAdapter() != null){
            viewPager.getAdapter().notifyDataSetChanged();
            // setCurrentItem is called with smoothScroll false, so the pager jumps to the new
            // index without scrolling.
            viewPager.setCurrentItem(index, false);
            indexText.setText(formatPageIndex(viewPager.getCurrentItem(), urlList.size()));
        }
    }

    public void goBack2(){
        onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupViewPager() {
        // Each page gets a new HugeImageItemView that starts loading as soon as it is created.
        // Tapping the image calls onBackPressed.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                String url = urlList.get(position);
                HugeImageItemView imageView = new HugeImageItemView(getContext());
                imageView.setData(url, position);
                imageView.setExitListener(new HugeImageItemView.ExitListener() {
                    @Override
                    public void onExit() {
                        onBackPressed();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
                // replaced urlList is shown.
                return POSITION_NONE;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                indexText.setText(formatPageIndex(index, urlList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The pager already starts at page 0, so it only moves when the index is above 0.
        if (index > 0) {
            viewPager.setCurrentItem(index);
        }
    }

    private String formatPageIndex(int index, int total) {
        // Converts the zero-based index to a one-based label: index 2 of 5 gives "3 / 5".
        return index + 1 + " / " + total;
    }

    @Override
    public String getModuleName() {
        return "common";
    }
}
