/*
 * A base list adapter that loads eleven localized download-button labels once, when it is
 * constructed. Its BaseAdapter methods report an empty list: the count is zero, getItem returns
 * null and getView returns null. A list using it therefore shows no rows unless a subclass
 * overrides these methods.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import elritia.wk.R;

public abstract class DownloadButtonAdapter extends BaseAdapter {

    public String title;
    public int sortOrder;

    /**
     * Starts at 0; no code shown here reads or changes it.
     */
    protected int status = 0;

    protected String pauseText;
    protected String resumeText;
    protected String installText;
    protected String retryText;
    protected String downloadText;
    protected String openText;
    protected String subscribeText;
    protected String willOpenText;
    protected String downloadingText;
    protected String needUpgradeText;
    protected String cancelText;

    /**
     * Each label is read from the given context's resources at this point, so the labels match
     * that context's configuration at construction time. The context itself is not kept.
     */
    public DownloadButtonAdapter(Context context) {
        pauseText = context.getResources().getString(R.string.pause);
        resumeText = context.getResources().getString(R.string.resume);
        installText = context.getResources().getString(R.string.install);
        retryText = context.getResources().getString(R.string.retry);
        downloadText = context.getResources().getString(R.string.download_text);
        openText = context.getResources().getString(R.string.open);
        subscribeText = context.getResources().getString(R.string.text_subscribe);
        willOpenText = context.getResources().getString(R.string.will_open);
        downloadingText = context.getResources().getString(R.string.downloading);
        needUpgradeText = context.getResources().getString(R.string.need_upgrade);
        cancelText = context.getResources().getString(R.string.btn_text_cancel);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
