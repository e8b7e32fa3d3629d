/*
 * Gives UserMode an Android Parcelable form: both constructors and writeToParcel hand the UserMode
 * or Parcel straight to static calls on b from com.baoyz.pg, and CREATOR is what the framework
 * calls to build instances and arrays when a Parcel is unpacked.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class UserMode$$Parcelable extends UserMode implements Parcelable {
    public static final Parcelable.Creator<UserMode$$Parcelable> CREATOR = new Parcelable.Creator<UserMode$$Parcelable>() {
        @Override
        public UserMode$$Parcelable createFromParcel(Parcel parcel) {
            return new UserMode$$Parcelable(parcel);
        }

        @Override
        public UserMode$$Parcelable[] newArray(int size) {
            return new UserMode$$Parcelable[size];
        }
    };

    public UserMode$$Parcelable(Parcel parcel) {
        b.b(this, parcel);
    }

    public UserMode$$Parcelable(UserMode userMode) {
        b.a(userMode, this);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        b.a(this, out);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled content holds no special objects such as file
        // descriptors.
        return 0;
    }

}
