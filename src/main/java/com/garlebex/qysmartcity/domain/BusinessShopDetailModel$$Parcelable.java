/*
 * Makes BusinessShopDetailModel usable as an android.os.Parcelable by subclassing it. The Parcel
 * constructor and writeToParcel both delegate to com.baoyz.pg.b, and CREATOR rebuilds instances
 * through the Parcel constructor. The copy constructor builds a wrapper from an existing plain
 * model.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class BusinessShopDetailModel$$Parcelable extends BusinessShopDetailModel implements Parcelable{
    public BusinessShopDetailModel$$Parcelable(Parcel parcel)
    {
        b.b(this, parcel);
    }

    public BusinessShopDetailModel$$Parcelable(BusinessShopDetailModel model)
    {
        b.a(model, this);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        b.a(this, parcel);
    }

    public int describeContents()
    {
        // Zero is the standard Parcelable value for contents that hold no special objects such as
        // file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<BusinessShopDetailModel$$Parcelable> CREATOR = new Parcelable.Creator<BusinessShopDetailModel$$Parcelable>()
    {
        public BusinessShopDetailModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new BusinessShopDetailModel$$Parcelable(parcel);
        }

        public BusinessShopDetailModel$$Parcelable[] newArray(int size)
        {
            return new BusinessShopDetailModel$$Parcelable[size];
        }
    };
}
