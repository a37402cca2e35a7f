/*
 * Parcelable creator for GetVideoPlaylistRequest.Data: createFromParcel calls the package-private
 * parcel constructor, and newArray allocates a typed Data array of the given size.
 */
package cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaylistDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new GetVideoPlaylistRequest.Data(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GetVideoPlaylistRequest.Data[size];
    }
}
