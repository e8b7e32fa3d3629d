/*
 * Lets SharedCutPriceModel travel through an Android Parcel by subclassing it and implementing
 * Parcelable. CREATOR rebuilds an instance through the Parcel constructor, and both that
 * constructor and writeToParcel pass their work to com.baoyz.pg.b.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class SharedCutPriceModel$$Parcelable extends SharedCutPriceModel implements Parcelable {
  public static final Parcelable.Creator<SharedCutPriceModel$$Parcelable> CREATOR = new Parcelable.Creator<SharedCutPriceModel$$Parcelable>() {
    public SharedCutPriceModel$$Parcelable createFromParcel(Parcel in) {
      return new SharedCutPriceModel$$Parcelable(in);
    }
    public SharedCutPriceModel$$Parcelable[] newArray(int size) {
      return new SharedCutPriceModel$$Parcelable[size];
    }
  };

  public SharedCutPriceModel$$Parcelable(Parcel parcel) {
    b.b(this, parcel);
	}

	/**
	 * Builds the Parcelable subtype from an existing plain SharedCutPriceModel by handing both
	 * objects to b.a.
	 */
	public SharedCutPriceModel$$Parcelable(SharedCutPriceModel obj) {
    b.a(obj, this);
	}

	/**
	 * Returns 0, which flags no special contents such as file descriptors.
	 */
	public int describeContents() {
  	return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
    b.a(this, parcel);
	}

}
