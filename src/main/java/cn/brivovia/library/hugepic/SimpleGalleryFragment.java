/*
 * Full-screen gallery fragment that pages through image URLs with a ViewPager and shows a "current
 * / total" counter. The URL list and start index come from the bundle arguments. The adapter, page
 * listener and item views read and update the package-level urls, currentIndex and indexText
 * fields directly.
 */
package cn.brivovia.library.hugepic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;

import java.util.ArrayList;

import elritia.wk.R;

public class SimpleGalleryFragment extends BaseFragmentWrapper {
    private ViewPager viewPager;
    TextView indexText;
    int currentIndex = 0;
    ArrayList<String> urls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only while rootView is null, so later calls reuse the first view
        // hierarchy and the arguments are read only once.
        if (rootView == null) {
            Bundle args = getBundleArguments();
            currentIndex = args.getInt("args_index");
            urls = args.getStringArrayList("args_url_list");

            rootView = inflater.inflate(R.layout.huge_pic_fragment, container, false);
            viewPager = (ViewPager) findRootViewById(R.id.view_pager);
            indexText = (TextView) findRootViewById(R.id.text_index);

            if (urls != null) {
                indexText.setText(formatIndex(currentIndex, urls.size()));
            } else {
                // A missing list becomes empty, which gives a pager with no pages and leaves the
                // counter unset.
                urls = new ArrayList<>();
            }

            viewPager.setAdapter(new ImagePagerAdapter(this));
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            // The pager starts at position 0, so it only needs moving for a later start. The
            // adapter is set first because setCurrentItem does nothing without one.
            if (currentIndex > 0) {
                viewPager.setCurrentItem(currentIndex);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    static String formatIndex(int index, int size) {
        // Converts the zero-based index to one-based; for example, formatIndex(0, 4) gives "1 /
        // 4".
        return (index + 1) + " / " + size;
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
