/*
 * Makes BusinessTypeItemModel usable as an android.os.Parcelable by subclassing it. Both the
 * Parcel constructor and writeToParcel delegate to com.baoyz.pg.b, and the copy constructor wraps
 * an existing model.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class BusinessTypeItemModel$$Parcelable extends BusinessTypeItemModel implements Parcelable{
    public BusinessTypeItemModel$$Parcelable(Parcel parcel)
    {
        b.b(this, parcel);
    }

    public BusinessTypeItemModel$$Parcelable(BusinessTypeItemModel model)
    {
        b.a(model, this);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        b.a(this, parcel);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Android finds this static field by name when unmarshalling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<BusinessTypeItemModel$$Parcelable> CREATOR = new Creator<BusinessTypeItemModel$$Parcelable>()
    {
        public BusinessTypeItemModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new BusinessTypeItemModel$$Parcelable(parcel);
        }

        public BusinessTypeItemModel$$Parcelable[] newArray(int size)
        {
            return new BusinessTypeItemModel$$Parcelable[size];
        }
    };
}
