/*
 * Parcelable creator that rebuilds each PullupParam from a Parcel and allocates PullupParam arrays
 * of a requested size.
 */
package cn.brivovia.accountsdk.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PullupParamCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcelIn) {
    return new PullupParam(parcelIn);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PullupParam[size];
  }
}
