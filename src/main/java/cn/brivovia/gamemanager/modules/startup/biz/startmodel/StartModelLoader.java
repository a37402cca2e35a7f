/*
 * Chooses the loading strategy from the stored active-parameters string. When it is null or empty
 * the first-launch model is used; otherwise the cached model is used.
 */
package cn.brivovia.gamemanager.modules.startup.biz.startmodel;

import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.status.GlobalContext;

/**
 * 启动模式加载器
 */
public class StartModelLoader {

    /**
     * 根据记录的信息，选择合适的启动模式，并加载
     */
    public void loadStartUpModel(IResultListener listener) {
        String data = GlobalContext.getInstance().getStorage().getString("pref_key_app_active_data", null);
        if (TextUtils.isEmpty(data)) {
            //本地无缓存
            FirstStartUpModel model = new FirstStartUpModel();
            model.loadParams(listener);
        } else if (listener != null){
            CachedStartUpModel model = new CachedStartUpModel();
            model.loadParams(listener);
        }
    }
}
