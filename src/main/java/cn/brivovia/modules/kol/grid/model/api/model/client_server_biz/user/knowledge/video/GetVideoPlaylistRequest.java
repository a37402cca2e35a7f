/*
 * Request for the video playlist call: the outer request carries a Data payload with the game id,
 * type, type id, feed id and page. Data is Parcelable. Its parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and PlaylistDataCreator rebuilds instances through
 * that constructor.
 */
package cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.norrirel.cs.spi.dto.NGPage;

@ModelRef
public class GetVideoPlaylistRequest extends NGRequest<GetVideoPlaylistRequest.Data> {
    public GetVideoPlaylistRequest() {
        data = new Data();
    }

    /**
     * Builds a text form from the endpoint path followed by the Data fields joined together.
     */
    public String toString() {
        return "/api/client_server_biz.user.knowledge.video.getVideoPlaylist?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data implements Parcelable {
        public static final Parcelable.Creator<Data> CREATOR = new PlaylistDataCreator();

        public Integer gameId; // 游戏id

        public Integer type;

        public NGPage page;

        public String toString() {
            // Fields are joined with no separator and a null field prints as "null": gameId 5,
            // type 1 and the rest null give "51nullnullnull".
            return gameId + "" + type + typeId + feedId + page;
        }

        public Data() {
        }

        public Long typeId;

        /**
         * feed ID
         */
        public Long feedId;

        /**
         * Reads in the same order writeToParcel writes (gameId, type, typeId, feedId, page);
         * readValue restores a written null as null.
         */
        Data(Parcel in) {
            this.gameId = (Integer) in.readValue(Integer.class.getClassLoader());

            this.type = (Integer) in.readValue(Integer.class.getClassLoader());

            this.typeId = (Long) in.readValue(Long.class.getClassLoader());

            this.feedId = (Long) in.readValue(Long.class.getClassLoader());

            this.page = in.readParcelable(NGPage.class.getClassLoader());

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.gameId);

            dest.writeValue(this.type);

            dest.writeValue(this.typeId);

            dest.writeValue(this.feedId);

            // The page is written last, so any field added later must be written and read at the
            // same position in both methods.
            dest.writeParcelable(this.page, flags);

        }
    }
}
