/*
 * Android Parcelable form of CutPriceModel. It extends the model, so it can be passed wherever a
 * CutPriceModel is expected, and it routes its Parcel constructor, copy constructor and
 * writeToParcel through the com.baoyz.pg class b. CREATOR lets the platform rebuild instances from
 * a Parcel.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class CutPriceModel$$Parcelable extends CutPriceModel implements Parcelable {

    public CutPriceModel$$Parcelable(Parcel in) {
        b.b(this, in);
    }

    public CutPriceModel$$Parcelable(CutPriceModel model) {
        b.a(model, this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        b.a(this, parcel);
    }

    /**
     * Android looks up this public static CREATOR field when rebuilding the object;
     * createFromParcel goes through the Parcel constructor above.
     */
    public static final Parcelable.Creator<CutPriceModel$$Parcelable> CREATOR = new Parcelable.Creator<CutPriceModel$$Parcelable>() {

        @Override
        public CutPriceModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CutPriceModel$$Parcelable(parcel);
        }

        @Override
        public CutPriceModel$$Parcelable[] newArray(int i) {
            return new CutPriceModel$$Parcelable[i];
        }

    };

    /**
     * Returning 0 means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
