package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

/**
 * Parcelable form of WXPAYParameterModel. Android rebuilds instances through the static CREATOR field,
 * which must keep that name.
 */
public class WXPAYParameterModel$$Parcelable extends WXPAYParameterModel implements Parcelable {

    public static final Parcelable.Creator<WXPAYParameterModel$$Parcelable> CREATOR = new Parcelable.Creator<WXPAYParameterModel$$Parcelable>() {
        public WXPAYParameterModel$$Parcelable createFromParcel(Parcel in) {
            return new WXPAYParameterModel$$Parcelable(in);
        }

        public WXPAYParameterModel$$Parcelable[] newArray(int size) {
            return new WXPAYParameterModel$$Parcelable[size];
        }
    };

    public WXPAYParameterModel$$Parcelable(Parcel in) {
        b.b(this, in);
    }

    /**
     * Builds the parcelable form from a plain WXPAYParameterModel, so it can be put into a Parcel.
     */
    public WXPAYParameterModel$$Parcelable(WXPAYParameterModel wxpayParameterModel) {
        b.a(wxpayParameterModel, this);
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
