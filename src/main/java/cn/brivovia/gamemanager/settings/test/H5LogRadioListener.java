/*
 * Maps the checked H5 log radio button to a LogConfig.Switch level: the close button gives 2, the
 * open button gives 1 and the w button gives 0. Any other id leaves the level unchanged. The
 * change is logged first, and only when the printLogKey tag is enabled.
 */
package cn.brivovia.gamemanager.settings.test;

import android.util.Log;
import android.widget.RadioGroup;

import cn.brivovia.library.util.LogTags;
import cn.brivovia.u3wrap.log.LogConfig;

import elritia.wk.R;

final class H5LogRadioListener implements RadioGroup.OnCheckedChangeListener {
    final TestPage page;

    H5LogRadioListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        if (LogTags.isTagEnabled(LogTags.printLogKey)) {
            Log.i(LogTags.printLogKey, "测试设置页修改了H5开关，选中的id是" + i);
        }
        switch (i) {
            case R.id.radiobutton_h5log_close:
                LogConfig.Switch.setLevel(2);
                break;
            case R.id.radiobutton_h5log_open:
                LogConfig.Switch.setLevel(1);
                break;
            case R.id.radiobutton_h5log_w:
                LogConfig.Switch.setLevel(0);
                break;
            default:
                break;
        }
    }
}
