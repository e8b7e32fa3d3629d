package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

/**
 * Parcelable form of AddBankCardModel. Android rebuilds instances through the static CREATOR field,
 * which must keep that name.
 */
public class AddBankCardModel$$Parcelable extends AddBankCardModel implements Parcelable {

    public static final Parcelable.Creator<AddBankCardModel$$Parcelable> CREATOR = new Parcelable.Creator<AddBankCardModel$$Parcelable>() {
        public AddBankCardModel$$Parcelable createFromParcel(Parcel in) {
            return new AddBankCardModel$$Parcelable(in);
        }

        public AddBankCardModel$$Parcelable[] newArray(int size) {
            return new AddBankCardModel$$Parcelable[size];
        }
    };

    public AddBankCardModel$$Parcelable(Parcel in) {
        b.b(this, in);
    }

    /**
     * Builds the parcelable form from a plain AddBankCardModel, so it can be put into a Parcel.
     */
    public AddBankCardModel$$Parcelable(AddBankCardModel addBankCardModel) {
        b.a(addBankCardModel, this);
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
