package cn.brivovia.gamemanager.modules.game.detail.model.pojo;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.game.detail.intro.model.EmptyCheckable;

/**
 * 游戏评测：the evaluation card of the game detail and comment lists (score, level, title and
 * summary); evaluationId opens the evaluation page. It counts as present only when it has a title
 * or content.
 */
public class GameEvaluating implements EmptyCheckable {

    public int evaluationId;

    public String score;

    public String scoreLevel;

    public String title;

    public String content;

    public int getEvaluationId() {
        return evaluationId;
    }

    public String getScore() {
        return score;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean isNull() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(content);
    }
}
