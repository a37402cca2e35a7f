/*
 * Caches public account details in memory and in the NoticeTable, keyed by the account ID written
 * as a decimal string. fetchPublicAccount installs a 12-hour expiry validator if none is set, then
 * passes a PublicAccountLoader to the inherited requestModel. Past the local lookup, the loader
 * makes two framework calls in sequence: account info first, then its dynamic menu, whose JSON is
 * attached before the single fetch callback fires. updatePublicAccount stamps modifyTime and fills
 * memCache at once, then saves to the table about 10 ms later on a posted task. Observers
 * registered under the same key are notified only when that save reports its second flag as true.
 */
package cn.brivovia.im.base.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.concurrent.TimeUnit;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.model.db.groupmember.NoticeTable;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

public class ChatPublicAccountModel extends ChatCacheModel<PublicAccountInfo> {
    /**
     * Expires an entry once 12 hours have passed since modifyTime; for example, an entry stamped
     * 13 hours ago gives 46,800,000 ms, which is at least 43,200,000, so it is expired. Null data
     * and any exception during the check count as not expired.
     */
    private CacheValidator<PublicAccountInfo> memoryCache = new EqualsComparator<PublicAccountInfo>() {
        @Override
        public boolean isExpired(PublicAccountInfo cacheData) {
            if (null == cacheData) return false;
            try {
                long deltaTimeMillis = System.currentTimeMillis() - cacheData.modifyTime;
                return deltaTimeMillis >= TimeUnit.HOURS.toMillis(12);
            } catch (Exception ex) {
                // 出错时视为未过期
            }
            return false;
        }
    };

    /**
     * Routes the base class's persistence through updatePublicAccount, so data must be a
     * PublicAccountInfo or the cast throws ClassCastException.
     */
    @Override
    public void persistData(String key, Object data) {
        this.updatePublicAccount(key, (PublicAccountInfo) data);
    }

    @Override
    protected int getCacheSize() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ChatPublicAccountModel";
    }

    protected ChatPublicAccountModel(ImManager imContext) {
        super(imContext);
    }

    /**
     * Registers the callback under the account's cache key; updatePublicAccount notifies it after
     * a successful save.
     */
    public void loadPublicAccount(long paId, ResultCallback2<PublicAccountInfo> resultCallback) {
        super.addObserver(buildCacheKey(paId), resultCallback);
    }

    /**
     * Removes the callback registered under the same key by loadPublicAccount.
     */
    public void refreshPublicAccount(long paId, ResultCallback2<PublicAccountInfo> resultCallback) {
        super.removeObserver(buildCacheKey(paId), resultCallback);
    }

    /**
     * The key is the plain decimal ID, for example 1024 becomes "1024". Observers, memCache and
     * the loader all use this form, so they must stay in step.
     */
    @NonNull
    public String buildCacheKey(long paId) {
        return String.valueOf(paId);
    }

    public void fetchPublicAccount(final long paId, boolean forceFetch, @Nullable LoadCallback<PublicAccountInfo> loadCallback) {
        // The inherited validator is set only while it is still null, so a validator installed
        // earlier is kept.
        if (null == this.validator) {
            this.validator = memoryCache;
        }

        PublicAccountLoader paLoader = new PublicAccountLoader(paId);
        requestModel(paLoader, forceFetch, loadCallback);
    }

    public void updatePublicAccount(String cacheKey, PublicAccountInfo paInfo) {
        // A null value is ignored, so nothing is stamped, cached or notified.
        if (null == paInfo) {
            return;
        }
        NgLog.d("updatePaModel > start");
        // Restamping here restarts the 12-hour window checked by the validator.
        paInfo.modifyTime = System.currentTimeMillis();

        memCache.put(cacheKey, paInfo);

        // memCache is already updated at this point, so readers see the new value before the table
        // write runs.
        TaskRunner.postDelayed(10L, new Runnable() {
            @Override
            public void run() {
                // Defaults to (false, false), so observers stay silent when the table is
                // unavailable.
                Pair<Boolean, Boolean> sqlExecStatus = new Pair<>(false, false);
                NoticeTable paTable = imContext.getChatDatabase().getTable(NoticeTable.class);
                if (null != paTable) {
                    sqlExecStatus = paTable.saveInfo(paInfo);
                }

                NgLog.d("updatePaModel > sqlite exec status: %s", sqlExecStatus.first);
                // Only the second flag triggers notification; the first flag is only logged.
                if (null != sqlExecStatus && sqlExecStatus.second) {
                    NgLog.d("updatePaModel > notifyUpdateObserver");
                    notifyObservers(cacheKey, paInfo);
                }
            }
        });
    }

    /**
     * Supplies the key, the local table lookup and the two-step remote fetch for one account ID.
     */
    class PublicAccountLoader extends DataSource {
        final long paId;

        PublicAccountLoader(long paId) {
            this.paId = paId;
        }

        @Override
        protected boolean isLocalOnly() {
            // Only negative IDs stay local; zero and above are fetched remotely.
            return paId < 0; // 检测是否为有效ID，如果无效，则只加载本地数据
        }

        @Override
        protected String getKey() {
            return buildCacheKey(paId);
        }

        @Override
        protected Object loadFromModel() {
            return queryLocalPublicAccount();
        }

        protected PublicAccountInfo queryLocalPublicAccount() {
            NoticeTable paTable = imContext.getChatDatabase().getTable(NoticeTable.class);
            if (null != paTable) {
                return paTable.queryInfo(paId);
            }
            return null;
        }

        @Override
        protected void fetch(final boolean enableCache, final DataSource.FetchCallback fetchCallback) {
            // This bundle is passed on to fetchMenuInfo, so the menu request carries the same
            // account ID.
            final Bundle param = new Bundle();
            param.putLong("key_public_account_id", paId);

            Framework.getInstance().getEnvironment().sendMessageForResult("im_fetch_public_account_info", param, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (null == bundle) {
                        log("fetchPublicAccountInfo # fail !!! --> PublicAccountController return null result");
                        fetchCallback.onResult(null);
                        return;
                    }
                    long code = bundle.getLong("code");
                    // 2000000 is the success code. Only on success does the menu request run, so
                    // fetchCallback fires after the second reply arrives.
                    if (code == 2000000L) {
                        PublicAccountInfo paInfo = bundle.getParcelable("key_bundle_result");
                        fetchMenuInfo(param, paInfo, fetchCallback);
                    } else {
                        log("fetchPublicAccountInfo # fail !!! --> PublicAccountController return null result");
                        fetchCallback.onResult(null);
                    }
                }
            });
        }

        /**
         * 独立拉取公众号菜单，结果写入 paInfo 后回调
         */
        void fetchMenuInfo(Bundle param, @Nullable final PublicAccountInfo paInfo, @NonNull final DataSource.FetchCallback<PublicAccountInfo> callback) {
            NgLog.d("fetchPublicAccountDynamicMenu >>>");

            Framework.getInstance().getEnvironment().sendMessageForResult("im_fetch_public_account_dynamic_menu", param, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // A failed menu request still delivers the account info, just without menu
                    // JSON.
                    if (bundle == null) {
                        log("fetchPaMenuInfo # fail !!! --> PublicAccountController return null bundle");
                        callback.onResult(paInfo);
                        return;
                    }

                    long code = bundle.getLong("code");
                    if (code == 2000000L) {
                        String paMenuJson = bundle.getString("key_bundle_result");
                        log("fetchPaMenuInfo # OK --> PublicAccountController return: %s", paMenuJson);
                        // paInfo is null when the first reply had no parcelable; the menu JSON is
                        // then dropped and the callback receives null.
                        if (null != paInfo) {
                            paInfo.menuInfoJson = paMenuJson;
                        }
                    } else {
                        log("fetchPaMenuInfo # fail !!! --> PublicAccountController return null bundle");
                    }

                    callback.onResult(paInfo);
                }
            });
        }
    }

}
