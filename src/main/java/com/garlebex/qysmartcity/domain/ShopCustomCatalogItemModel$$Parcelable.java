/*
 * Lets ShopCustomCatalogItemModel travel through an Android Parcel by subclassing it and
 * implementing Parcelable. CREATOR rebuilds instances through the Parcel constructor, and that
 * constructor and writeToParcel both delegate to com.baoyz.pg.b.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class ShopCustomCatalogItemModel$$Parcelable extends ShopCustomCatalogItemModel implements Parcelable {
  public static final Parcelable.Creator<ShopCustomCatalogItemModel$$Parcelable> CREATOR = new Parcelable.Creator<ShopCustomCatalogItemModel$$Parcelable>() {
    public ShopCustomCatalogItemModel$$Parcelable createFromParcel(Parcel in) {
      return new ShopCustomCatalogItemModel$$Parcelable(in);
    }
    public ShopCustomCatalogItemModel$$Parcelable[] newArray(int size) {
      return new ShopCustomCatalogItemModel$$Parcelable[size];
    }
  };

  /**
   * Called from CREATOR.createFromParcel. It implicitly invokes the parent's no-argument
   * constructor before filling this instance.
   */
  public ShopCustomCatalogItemModel$$Parcelable(Parcel parcel) {
    b.b(this, parcel);
	}

	/**
	 * Turns an existing plain ShopCustomCatalogItemModel into this Parcelable subtype by passing
	 * both objects to b.a.
	 */
	public ShopCustomCatalogItemModel$$Parcelable(ShopCustomCatalogItemModel obj) {
    b.a(obj, this);
	}

	public int describeContents() {
  	return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
    b.a(this, parcel);
	}

}
