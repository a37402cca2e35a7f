/*
 * Bean for the emoji package that is installed beside the chat package by ChatEmoticonManager.
 * Loading turns each config entry, in config order, into a bean with file-scheme paths and records
 * existing files with EmoticonManager. EmoticonManager passes the resulting group to its emoji
 * parser.
 */
package cn.brivovia.library.emoticon;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.emoticon.packages.ChatEmoticonManager;
import cn.brivovia.library.imageloader.NGScheme;

import java.io.File;
import java.net.URI;
import java.util.List;

/**
 * 可下载的emoji
 */
public class RemoteEmojiEmoticon extends EmoticonBean {

    /**
     * Differs from the chat id, so the emoji group gets its own slot in EmoticonManager.
     */
    public static final String PKG_ID = "im_chat_emotion_emoji";

    public RemoteEmojiEmoticon() {
        pkgId = PKG_ID;
        type = 1;
    }


    @Override
    public String getEmoticonPackagePath() {
        // Same install directory as the chat package, with its own sub-folder named by PKG_ID.
        return ChatEmoticonManager.getInstance().getInstallDir() + File.separator + pkgId;
    }

    @Override
    public EmoticonBean createInstance() {
        return new RemoteEmojiEmoticon();
    }


    @Override
    public EmoticonGroup loadEmoticonSet(Context context) {
        EmoticonGroup groups = null;

        final String dir = getEmoticonPackagePath();

        // No config means null, which leaves the emoji parser unloaded so getEmojiSet retries
        // later.
        EmoticonPackageInfo pack = readConfigsForPackage();
        if (pack != null) {
            groups = new EmoticonGroup(
                    EmoticonType.ChatEmotion, pack.getPkgId(), pack.getTitle(), pack.getLogoUrl());
            List<EmoticonInfo> list = pack.getEmoticons();
            for (EmoticonInfo config : list) {
                EmoticonBean bean = createInstance();
                bean.setPkgId(pkgId);
                bean.setWord(config.getWord());
                bean.setThumbFileName(NGScheme.FILE.wrap(dir + File.separator + config.getThumbFileName()));
                bean.setFileName(NGScheme.FILE.wrap(dir + File.separator + config.getFileName()));
                bean.setCode(config.getCode());
                bean.setType(pack.getType());
                bean.setOriginalUrl(config.getOriginalUrl());
                bean.setThumb(config.getThumb());
                bean.setUrl(config.getUrl());
                // Width and height are copied from each entry unchanged.
                bean.setWidth(config.getWidth());
                bean.setHeight(config.getHeight());
                bean.setFormat(config.getFormat());
                groups.add(bean);
                if (!TextUtils.isEmpty(config.getFileName())) {
                    File file = new File(URI.create(bean.getFileName()));
                    if (file.exists()) {
                        // Records the original URL to local file mapping only for files present on
                        // disk.
                        EmoticonManager.getInstance().recordFileName(bean);
                    }
                }
            }
        }

        return groups;


    }

    @Override
    public String getEmoticonRegex() {
        // Returns an empty pattern, unlike the bracket pattern of the chat and package beans.
        return "";
    }
}
