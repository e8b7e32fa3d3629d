/*
 * Adds the android.os.Parcelable contract on top of ShopUserAddressModel so that an address record
 * can travel in a Parcel. Reading, writing and copying all go through static methods of b: the
 * Parcel constructor passes this and the source parcel, writeToParcel passes this and the
 * destination, and the copy constructor passes the source model and this.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class ShopUserAddressModel$$Parcelable extends ShopUserAddressModel implements Parcelable {

    public ShopUserAddressModel$$Parcelable(Parcel in) {
         b.b(this, in);
     }

     public ShopUserAddressModel$$Parcelable(ShopUserAddressModel r) {
         b.a(r, this);
     }

     @SuppressWarnings("unchecked")
     public void writeToParcel(Parcel dest, int flags) {
         b.a(this, dest);
     }

     /**
      * Returning 0 means the parcel has no special contents such as file descriptors.
      */
     public int describeContents() {
         return 0;
     }

     /**
      * CREATOR is the static factory Android looks up to rebuild objects, and createFromParcel
      * goes through the Parcel constructor.
      */
     public static final Parcelable.Creator<ShopUserAddressModel$$Parcelable> CREATOR = new Parcelable.Creator<ShopUserAddressModel$$Parcelable>() {
         @Override
         public ShopUserAddressModel$$Parcelable createFromParcel(Parcel in) {
             return new ShopUserAddressModel$$Parcelable(in);
         }
         @Override
         public ShopUserAddressModel$$Parcelable[] newArray(int size) {
             return new ShopUserAddressModel$$Parcelable[size];
         }
     };
}
