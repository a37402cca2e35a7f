package cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;

import java.util.List;

@ModelRef
public class GetDetailResponse extends NGResponse<GetDetailResponse.Result> {

    public GetDetailResponse() {
        this.result = new Result();
    }

    @ModelRef
    public static class Result {

        public NGState state;

        public ResponseData data;
    }

    @ModelRef
    public static class ResponseData {

        public ResponseDataArticle article;

        public ResponseDataGameintro gameIntro;
    }

    /**
     * The article: its title and its blocks in order.
     */
    @ModelRef
    public static class ResponseDataArticle {

        public String title;

        public List<ResponseDataArticleList> list;
    }

    /**
     * One block of the article: type is text, pic, video, subtitle or summary; data is the
     * block's JSON (text, url, width, height, format, imgUrl); descr is a caption.
     */
    @ModelRef
    public static class ResponseDataArticleList {

        public String type;

        public String data;

        public String descr;
    }

    /**
     * The evaluated game with its score, level, audiences, date, tester, pros and cons.
     */
    @ModelRef
    public static class ResponseDataGameintro {

        public int gameId;

        public String gameName;

        public String imgUrl;

        public String testScore;

        public String testScoreLevel;

        public String audiences;

        public String publishTime;

        public String tester;

        public List<String> advList;

        public List<String> disadvList;
    }
}
