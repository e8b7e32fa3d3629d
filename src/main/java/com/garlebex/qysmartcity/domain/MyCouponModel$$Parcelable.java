package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

/**
 * Parcelable form of MyCouponModel. Android rebuilds instances through the static CREATOR field,
 * which must keep that name.
 */
public class MyCouponModel$$Parcelable extends MyCouponModel implements Parcelable {

    public static final Parcelable.Creator<MyCouponModel$$Parcelable> CREATOR = new Parcelable.Creator<MyCouponModel$$Parcelable>() {
        public MyCouponModel$$Parcelable createFromParcel(Parcel in) {
            return new MyCouponModel$$Parcelable(in);
        }

        public MyCouponModel$$Parcelable[] newArray(int size) {
            return new MyCouponModel$$Parcelable[size];
        }
    };

    public MyCouponModel$$Parcelable(Parcel in) {
        b.b(this, in);
    }

    /**
     * Builds the parcelable form from a plain MyCouponModel, so it can be put into a Parcel.
     */
    public MyCouponModel$$Parcelable(MyCouponModel myCouponModel) {
        b.a(myCouponModel, this);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        b.a(this, dest);
    }

}
