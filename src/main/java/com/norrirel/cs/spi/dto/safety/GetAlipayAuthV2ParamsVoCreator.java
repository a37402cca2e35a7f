/*
 * Rebuilds GetAlipayAuthV2ParamsVo objects from a parcel through their parcel constructor, and
 * allocates GetAlipayAuthV2ParamsVo arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.safety;

import android.os.Parcel;
import android.os.Parcelable;

final class GetAlipayAuthV2ParamsVoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GetAlipayAuthV2ParamsVo(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GetAlipayAuthV2ParamsVo[i];
    }
}
