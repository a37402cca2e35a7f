package cn.brivovia.framework.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DaoProxy;
import cn.brivovia.library.storage.db.ModuleDaoProxyManager;

/**
 * Lets a module take part in creating and migrating the app database: "msg_register_dao_proxy"
 * names its {@link DaoProxy} class in "dao_proxy_class"; the proxy is created and registered with
 * {@link ModuleDaoProxyManager}, which replays any operation that happened before.
 */
@RegisterMessages(messages = {"msg_register_dao_proxy"})
public class ModuleDaoController extends BaseController {

    @Override
    public void onMessage(String name, Bundle args, IResultListener listener) {
        if (!"msg_register_dao_proxy".equals(name) || args == null) {
            return;
        }
        String className = args.getString("dao_proxy_class");
        if (TextUtils.isEmpty(className)) {
            return;
        }
        try {
            DaoProxy proxy = (DaoProxy) Class.forName(className).newInstance();
            ModuleDaoProxyManager.getInstance().registerDaoProxy(proxy);
            ModuleDaoProxyManager.getInstance().getWritableDatabase();
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
