/*
 * Builds the current account's collected-emoticon group from rows in EmoticonCollectDao, because
 * this package has no config file. Each row becomes a new CollectEmoticon. Its file and thumbnail
 * point at local copies under a per-account directory when a local name is stored, and at remote
 * addresses otherwise. Local files that already exist are registered with EmoticonManager while
 * the group is built.
 */
package cn.brivovia.library.emoticon;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.emoticon.model.EmoticonDownloadManager;
import cn.brivovia.library.emoticon.model.dao.EmoticonCollectDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.imageloader.NGScheme;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;

import java.io.File;
import java.net.URI;
import java.util.List;

/**
 * 收藏表情。该表情包中无配置文件config.json，因此直接读取 EmoticonCollectDao.
 */
public class CollectEmoticon extends EmoticonBean {

    private EmoticonCollectDao collectDao;

    public CollectEmoticon() {
        pkgId = "collect";
        type = 3;

        // Every instance gets its DAO through ReflectiveInstanceCache, including the per-row beans
        // that loadEmoticonSet creates.
        collectDao = ReflectiveInstanceCache.getOrCreate(EmoticonCollectDao.class);
    }


    @Override
    public String getEmoticonPackagePath() {
        // The path is worked out on every call from the logged-in account, so root "/r" and ucid
        // 42 give "/r/42".
        int ucId = AccountFacade.getService().getUcid();
        return EmoticonDownloadManager.getInstance().getRootPath() + File.separator + ucId;
    }

    @Override
    public EmoticonBean createInstance() {
        return new CollectEmoticon();
    }

    @Override
    public EmoticonGroup loadEmoticonSet(Context context) {
        String mEmPkgPath = getEmoticonPackagePath();
        String ICON = NGScheme.DRAWABLE.wrap(String.valueOf(R.drawable.emotion_tab_fav));

        EmoticonGroup mSet = new EmoticonGroup(EmoticonType.CollectEmotion, pkgId, "收藏", ICON);
        List<EmoticonInfo> infoList = collectDao.qryInfoList();
        // A null or empty list gives a group with no members.
        if(infoList != null && !infoList.isEmpty()) {
            for(EmoticonInfo info: infoList) {
                EmoticonBean bean = createInstance();
                bean.setPkgId(getPkgId());
                bean.setType(getType());
                bean.setWord(info.getWord());

                // A local thumb name "t.png" under "/r/42" becomes
                // NGScheme.FILE.wrap("/r/42/t.png"). Without a local name, the remote thumb
                // address is used as it is.
                if(!TextUtils.isEmpty(info.getThumbFileName())){
                    bean.setThumbFileName(NGScheme.FILE.wrap(mEmPkgPath + File.separator + info.getThumbFileName()));
                } else {
                    bean.setThumbFileName(info.getThumb());
                }
                if(!TextUtils.isEmpty(info.getFileName())){
                    bean.setFileName(NGScheme.FILE.wrap(mEmPkgPath +File.separator +info.getFileName()));
                } else {
                    bean.setFileName(info.getOriginalUrl());
                }

                bean.setOriginalUrl(info.getOriginalUrl());
                bean.setThumb(info.getThumb());
                bean.setUrl(info.getUrl());

                bean.setCode(info.getCode());
                bean.setFormat(info.getFormat());
                bean.setWidth(info.getWidth());
                bean.setHeight(info.getHeight());

                mSet.add(bean);

                // 收藏表情可能缓存到本地的文件， 因此需要重新缓存到map中
                if(!TextUtils.isEmpty(info.getFileName()) && new File(URI.create(bean.getFileName())).exists()) {
                    EmoticonManager.getInstance().recordFileName(bean);
                }
            }
        }

        return mSet;
    }

    @Override
    public String getEmoticonRegex() {
        // Matches a bracketed word token such as "[smile]".
        return "\\[\\w+\\]";
    }


}
