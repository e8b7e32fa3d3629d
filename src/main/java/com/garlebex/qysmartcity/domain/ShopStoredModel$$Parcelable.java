/*
 * Adds the android.os.Parcelable contract to ShopStoredModel so that instances can be written to a
 * Parcel and rebuilt from one. The Parcel constructor, writeToParcel and the copy constructor each
 * pass their objects to static methods of b. Android rebuilds instances through the static
 * CREATOR, which calls the Parcel constructor.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class ShopStoredModel$$Parcelable extends ShopStoredModel implements Parcelable {

    public ShopStoredModel$$Parcelable(Parcel in) {
         b.b(this, in);
     }

     public ShopStoredModel$$Parcelable(ShopStoredModel r) {
         b.a(r, this);
     }

     @SuppressWarnings("unchecked")
     public void writeToParcel(Parcel dest, int flags) {
         b.a(this, dest);
     }

     public int describeContents() {
         // Returning 0 tells Android that the parcel carries no special contents such as file
         // descriptors.
         return 0;
     }

     /**
      * Android looks up this public static CREATOR to unparcel the type. newArray only allocates
      * an array of nulls of the requested size.
      */
     public static final Parcelable.Creator<ShopStoredModel$$Parcelable> CREATOR = new Parcelable.Creator<ShopStoredModel$$Parcelable>() {
         @Override
         public ShopStoredModel$$Parcelable createFromParcel(Parcel in) {
             return new ShopStoredModel$$Parcelable(in);
         }
         @Override
         public ShopStoredModel$$Parcelable[] newArray(int size) {
             return new ShopStoredModel$$Parcelable[size];
         }
     };
}
