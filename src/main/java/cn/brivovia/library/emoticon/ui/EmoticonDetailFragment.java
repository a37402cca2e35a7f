/*
 * Previews one emoticon passed in the arguments, scaled to fit between the minimum and maximum
 * emoticon dimensions and loaded from its local file. The header offers a favorite option only
 * when the viewer is not the owner, and tapping it sends a "collect_emoticon" message that carries
 * the emoticon.
 */
package cn.brivovia.library.emoticon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.util.ImageUtils;

public class EmoticonDetailFragment extends BizSubFragmentWraper {

    public static final String EXTRA_EMOTICON_INFO = "extra_emoticon_info";
    public static final String EXTRA_IS_OWNER = "extra_emoticon_isowner";

    private EmoticonAnimatedImageView imageView;
    private EmoticonInfo emoticon;
    private boolean isOwner;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.layout_emoticon_detail);

        // The parcel may be absent, and showEmoticon then leaves the image empty; the owner flag
        // defaults to false.
        emoticon = getBundleArguments().getParcelable(EXTRA_EMOTICON_INFO);
        isOwner = getBundleArguments().getBoolean(EXTRA_IS_OWNER, false);

        showEmoticon();
        setupListeners();
        loadData();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getString(R.string.emoticon_preview));
        headerBar.setMoreVisible(false);
        headerBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onOptionClick() {
                Bundle bundle = new Bundle();
                // The emoticon goes under "emoticon_info", the key the collect message carries it
                // in.
                bundle.putParcelable("emoticon_info", emoticon);
                Framework.getInstance().getNotifier().sendMessage("collect_emoticon", bundle);
            }
        });

        // Owners get no favorite option; everyone else gets it.
        if (!isOwner) {
            headerBar.setOptionText(getString(R.string.favorite));
            headerBar.setOptionVisible(true);
        }
    }

    private void showEmoticon() {
        imageView = (EmoticonAnimatedImageView) findViewById(R.id.detail_iv);

        if (emoticon != null) {
            int maxSize = (int) getContext().getResources().getDimension(R.dimen.emoticon_max_size);
            int minSize = (int) getContext().getResources().getDimension(R.dimen.emoticon_min_size);

            // Sizes the view from the emoticon's natural width and height within the two bounds;
            // the result is {width, height}.
            int[] size = ImageUtils.calculateScaledSize(emoticon.getWidth(), emoticon.getHeight(), maxSize, minSize);
            imageView.setSize(size[0], size[1]);

            // The image is shown from the local file name mapped from the original URL, not from
            // the URL itself.
            String uri = EmoticonManager.getInstance().getLocalFileName(emoticon.getOriginalUrl());
            ImageLoader.display(imageView, uri, EmoticonManager.getInstance().getImageOptions());
        }
    }

    private void setupListeners() {

    }

    private void loadData() {

    }
}
