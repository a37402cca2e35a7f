/*
 * Builds the app's own Game object from an NGGameInfo DTO by copying each sub-object field by
 * field into the matching local type. Seven sections are handled: package list, trial, package
 * base, game base, package detail, detail and evaluation. Each is converted only when its source
 * is non-null, so an absent section leaves that Game field as a new Game holds it. The class has
 * no state of its own, and convert returns null only for null input.
 */
package cn.brivovia.gamemanager.game.base;

import cn.brivovia.gamemanager.game.base.pojo.Base;
import cn.brivovia.gamemanager.game.base.pojo.Detail;
import cn.brivovia.gamemanager.game.base.pojo.Evaluation;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.PkgBase;
import cn.brivovia.gamemanager.game.base.pojo.PkgData;
import cn.brivovia.gamemanager.game.base.pojo.PkgDetail;
import cn.brivovia.gamemanager.game.base.pojo.Trial;

import com.norrirel.cs.spi.dto.game.NGGameBase;
import com.norrirel.cs.spi.dto.game.NGGameDetail;
import com.norrirel.cs.spi.dto.game.NGGameEvaluation;
import com.norrirel.cs.spi.dto.game.NGGameInfo;
import com.norrirel.cs.spi.dto.game.NGGameTrialWays;
import com.norrirel.cs.spi.dto.game.NGPkgBase;
import com.norrirel.cs.spi.dto.game.NGPkgData;
import com.norrirel.cs.spi.dto.game.NGPkgDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GameInfoConverter {

    /**
     * Null input yields null rather than an empty Game, so callers must null-check the result.
     */
    public static Game convert(NGGameInfo ngGameInfo) {
        if (ngGameInfo == null) {
            return null;
        }
        Game game = new Game();
        // A null or empty package list leaves game.pkgDatas unset instead of assigning an empty
        // list.
        if (ngGameInfo.pkgDatas != null && !ngGameInfo.pkgDatas.isEmpty()) {
            ArrayList<PkgData> pkgDatas = new ArrayList<>();
            List<NGPkgData> inputList = ngGameInfo.pkgDatas;
            PkgData tempData;
            for (NGPkgData data : inputList) {
                // Null entries are dropped rather than kept, so the output can be shorter than the
                // input: [a, null, b] becomes two PkgData objects.
                if (data == null) {
                    tempData = null;
                } else {
                    tempData = new PkgData();
                    tempData.bigFileSize = data.bigFileSize;
                    tempData.downloadUrl = data.downloadUrl;
                    tempData.extractPath = data.extractPath;
                    tempData.fileSize = data.fileSize;
                    tempData.hashSize = data.hashSize;
                    tempData.headMd5 = data.headMd5;
                    tempData.pkgId = data.pkgId;
                    tempData.tailCrc = data.tailCrc;
                }
                if (tempData != null) {
                    pkgDatas.add(tempData);
                }
            }
            game.pkgDatas = pkgDatas;
        }
        if (ngGameInfo.trial != null) {
            Trial trial = new Trial();
            // trialGameId is copied even when there are no trial ways; in that case the three way
            // collections stay unset.
            trial.trialGameId = ngGameInfo.trial.trialGameId;
            if (ngGameInfo.trial.trialWays != null && !ngGameInfo.trial.trialWays.isEmpty()) {
                ArrayList<Integer> loginWay = new ArrayList<>();
                ArrayList<String> trialIds = new ArrayList<>();
                HashMap<Integer, String> trialWays = new HashMap<>();
                List<NGGameTrialWays> inputWay = ngGameInfo.trial.trialWays;
                // The ways are split into two parallel lists and one map keyed by wayId. The lists
                // keep order and duplicates, while the map keeps the last trialId for each wayId.
                // For example, ways (1, a), (2, b), (1, c) give loginWay [1, 2, 1], trialIds [a,
                // b, c] and trialWays {1=c, 2=b}. Entries are not null-checked here, so a null
                // entry throws NullPointerException.
                for (NGGameTrialWays ways : inputWay) {
                    loginWay.add(ways.wayId);
                    trialIds.add(ways.trialId);
                    trialWays.put(ways.wayId, ways.trialId);
                }
                trial.loginWay = loginWay;
                trial.trialIds = trialIds;
                trial.trialWays = trialWays;
            }
            game.trial = trial;
        }
        if (ngGameInfo.pkgBase != null) {
            NGPkgBase ngPkgBase = ngGameInfo.pkgBase;
            PkgBase pkgBase;
            if (ngPkgBase == null) {
                pkgBase = null;
            } else {
                pkgBase = new PkgBase();
                // Fourteen fields are copied one to one with no validation; a field added to
                // either type needs its own line here.
                pkgBase.bigFileSize = ngPkgBase.bigFileSize;
                pkgBase.chId = ngPkgBase.chId;
                pkgBase.downloadUrl = ngPkgBase.downloadUrl;
                pkgBase.fileSize = ngPkgBase.fileSize;
                pkgBase.hashSize = ngPkgBase.hashSize;
                pkgBase.headMd5 = ngPkgBase.headMd5;
                pkgBase.isDefaultCh = ngPkgBase.isDefaultCh;
                pkgBase.isOld = ngPkgBase.isOld;
                pkgBase.pkgId = ngPkgBase.pkgId;
                pkgBase.pkgName = ngPkgBase.pkgName;
                pkgBase.tailCrc = ngPkgBase.tailCrc;
                pkgBase.versionCode = ngPkgBase.versionCode;
                pkgBase.versionName = ngPkgBase.versionName;
                pkgBase.zipComment = ngPkgBase.zipComment;
            }
            game.pkgBase = pkgBase;
        }
        if (ngGameInfo.base != null) {
            NGGameBase ngBase = ngGameInfo.base;
            Base base;
            if (ngBase == null) {
                base = null;
            } else {
                base = new Base();
                // Eighteen game base fields are assigned directly, with no conversion or checks on
                // values such as playType or downloadInfo.
                base.iconUrl = ngBase.iconUrl;
                base.gameId = ngBase.gameId;
                base.name = ngBase.name;
                base.category = ngBase.category;
                base.downloadCharge = ngBase.downloadCharge;
                base.downloadChargeType = ngBase.downloadChargeType;
                base.downloadInfo = ngBase.downloadInfo;
                base.downloadThirdType = ngBase.downloadThirdType;
                base.gameOldId = ngBase.gameOldId;
                base.isAttentionEnable = ngBase.isAttentionEnable;
                base.isBreak = ngBase.isBreak;
                base.isCommercial = ngBase.isCommercial;
                base.isNeedRealName = ngBase.isNeedRealName;
                base.isOldH5 = ngBase.isOldH5;
                base.isSimple = ngBase.isSimple;
                base.playType = ngBase.playType;
                base.serverUrl = ngBase.serverUrl;
                base.shortName = ngBase.shortName;
            }
            game.base = base;
        }
        if (ngGameInfo.pkgDetail != null) {
            NGPkgDetail ngPkgDetail = ngGameInfo.pkgDetail;
            PkgDetail pkgDetail;
            if (ngPkgDetail == null) {
                pkgDetail = null;
            } else {
                pkgDetail = new PkgDetail();
                // Only the three version fields are carried over.
                pkgDetail.highVer = ngPkgDetail.highVer;
                pkgDetail.lowVer = ngPkgDetail.lowVer;
                pkgDetail.targetVer = ngPkgDetail.targetVer;
            }
            game.pkgDetail = pkgDetail;
        }
        if (ngGameInfo.detail != null) {
            NGGameDetail ngDetail = ngGameInfo.detail;
            Detail detail;
            if (ngDetail == null) {
                detail = null;
            } else {
                detail = new Detail();
                // Detail keeps four fields: description, lang, readme and supportInfo.
                detail.description = ngDetail.description;
                detail.lang = ngDetail.lang;
                detail.readme = ngDetail.readme;
                detail.supportInfo = ngDetail.supportInfo;
            }
            game.detail = detail;
        }
        if (ngGameInfo.evaluation != null) {
            NGGameEvaluation ngEvaluation = ngGameInfo.evaluation;
            Evaluation evaluation = null;
            if (ngEvaluation != null) {
                evaluation = new Evaluation();
                // Scores and counts are copied as they are; nothing is recomputed from
                // commentCount or scoreCount.
                evaluation.avgScore = ngEvaluation.avgScore;
                evaluation.commentCount = ngEvaluation.commentCount;
                evaluation.expertScore = ngEvaluation.expertScore;
                evaluation.instruction = ngEvaluation.instruction;
                evaluation.scoreCount = ngEvaluation.scoreCount;
            }
            game.evaluation = evaluation;
        }
        return game;
    }
}
