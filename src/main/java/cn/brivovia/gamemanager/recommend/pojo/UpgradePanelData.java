/*
 * Panel for one game that has an update: it pairs the locally installed game with a Game built
 * from the server's upgrade JSON, and formats the display strings. Name and icon come from the
 * installed record first and fall back to the parsed game, while the new version and size text
 * need the parsed game. setGameFromJson should run after the installed game is set, because it
 * copies the id, name and icon from that record into the new Game.
 */
package cn.brivovia.gamemanager.recommend.pojo;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.model.game.Base;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.PkgBase;
import cn.brivovia.gamemanager.model.game.PkgData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 升级数据 PanelData
 */

public class UpgradePanelData extends AbsPanelData {

    /**
     * Copied from the installed game, and used as the Game's id when no installed game exists.
     */
    public int gameId;

    public Game mGame; // 新版本的游戏数据

    public InstalledGameVo mInstallGame; // 已安装了的游戏，本地

    public  String mUpgradeDesc;

    public  String mUploadTime;

    public boolean underInstall = false; // 是否正在安装中

    public UpgradePanelData(){
        mType = 5;
    }

    public UpgradePanelData(InstalledGameVo installedGame){
        // On null input the constructor returns early, leaving gameId, mInstallGame and mType at
        // their defaults of 0 and null.
        if(installedGame==null){
            return;
        }
        this.mInstallGame = installedGame;
        this.gameId = installedGame.gameId;
        mType = 5;
    }

    public String getGameName(){
        if(mInstallGame!=null){
            return mInstallGame.gameName;
        }else if(mGame!=null){
            return mGame.base.name;
        }
        return "";
    }

    public String getCurrentVersion(){
        if(mInstallGame!=null){
            return mInstallGame.versionName;
        }
        return "";
    }

    public String getUpdateTime(){
        // String concatenation turns a null upload time into the text "null", so this is only
        // meaningful after setGameFromJson has run.
        return "更新时间："+mUploadTime;
    }

    public String getUpdateDesc(){
        // A null or empty description gives an empty string instead of a bare label.
        if(mUpgradeDesc!=null && mUpgradeDesc.length()>0){
            return "更新内容："+mUpgradeDesc;
        }

        return "";
    }

    public String getNewVersion(){
        if(mGame!=null){
            // Joins the parsed version name and the formatted file size with a vertical bar; stays
            // empty until setGameFromJson has built mGame.
            return "版本："+mGame.pkgBase.versionName + " | "+ DownloadHelper.formatSize(mGame.getGameFileSize());
        }
        return "";
    }

    public String getGameIcon() {
        if(mInstallGame != null){
            return mInstallGame.iconUrl;
        }else if(mGame!=null) {
            return mGame.base.iconUrl;
        }
        return "";
    }



    // 通过服务器返回的JSON解析出Game
    public void setGameFromJson(JSONObject gameData) {

        if (gameData == null) {
            return;
        }

        // fastjson's getString returns null for a missing key, and getUpdateDesc turns that null
        // into an empty string.
        mUpgradeDesc =gameData.getString("description");

        // 更新时间
        mUploadTime = gameData.getString("pkgUploadTime");

        // 解析Game对象
        Game game = new Game();

        Base base = new Base();
        // Defaults to the panel's gameId; an installed record then overrides it, along with the
        // name and icon.
        base.gameId = gameId;
        if (mInstallGame != null) {
            base.gameId = mInstallGame.gameId;
            base.name = mInstallGame.gameName;
            base.iconUrl = mInstallGame.iconUrl;
        }
        game.base = base;

        // 游戏包信息
        PkgBase pkgBase = new PkgBase();
        pkgBase.pkgId = gameData.getInteger("pkgId");
        pkgBase.pkgName = gameData.getString("pkgName");
        pkgBase.versionCode = gameData.getInteger("versionCode");
        pkgBase.versionName = gameData.getString("versionName");
        pkgBase.downloadUrl = gameData.getString("downloadUrl");
        // hashSize is fixed at 10, both for the main package and for each data package below.
        pkgBase.hashSize = 10;
        pkgBase.headMd5 = gameData.getString("headMd5");
        pkgBase.tailCrc = gameData.getString("tailCrc");
        pkgBase.fileSize = gameData.getInteger("fileSize");
        pkgBase.bigFileSize = gameData.getLong("bigFileSize");
        game.pkgBase = pkgBase;

        // 数据包信息
        JSONArray dataArray = gameData.getJSONArray("dataPkgsField");
        // pkgDatas is created only when the array is present and non-empty, and null elements
        // inside the array are skipped.
        if (dataArray != null && !dataArray.isEmpty()) {

            game.pkgDatas = new ArrayList<>();

            for (int i = 0; i < dataArray.size(); i++) {

                JSONObject object = dataArray.getJSONObject(i);
                if (object != null) {
                    PkgData pkgData = new PkgData();
                    pkgData.pkgId = object.getInteger("pkgId");
                    pkgData.downloadUrl = object.getString("downloadUrl");
                    pkgData.hashSize = 10;
                    pkgData.headMd5 = object.getString("headMd5");
                    pkgData.tailCrc = object.getString("tailCrc");
                    pkgData.fileSize = object.getInteger("fileSize");
                    pkgData.bigFileSize = object.getLong("bigFileSize");
                    game.pkgDatas.add(pkgData);
                }
            }
        }

        // mGame is replaced only once the whole object is built, although mUpgradeDesc and
        // mUploadTime were already overwritten earlier in this call.
        mGame = game;
    }
}
