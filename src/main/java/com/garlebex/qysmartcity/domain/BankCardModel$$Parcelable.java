/*
 * Adds Android Parcel support to BankCardModel through a subclass implementing Parcelable. CREATOR
 * rebuilds an instance from a Parcel through the Parcel constructor and allocates typed arrays.
 * The Parcel constructor, the BankCardModel constructor and writeToParcel each pass their
 * arguments to a static method of class b.
 */
package com.garlebex.qysmartcity.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.b;

public class BankCardModel$$Parcelable extends BankCardModel implements Parcelable {

	/**
	 * Android requires a public static CREATOR field on a Parcelable; without it the class cannot
	 * be read back from a Parcel.
	 */
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<BankCardModel$$Parcelable> CREATOR=new Parcelable.Creator<BankCardModel$$Parcelable>(){
		public BankCardModel$$Parcelable createFromParcel(Parcel in){
			return new BankCardModel$$Parcelable(in);
		}
		
		public BankCardModel$$Parcelable[] newArray(int size){
			return new BankCardModel$$Parcelable[size];
		}
	};
	
	public BankCardModel$$Parcelable(Parcel in){
		b.b(this, in);
	}
	
	public BankCardModel$$Parcelable(BankCardModel bankCardModel){
		b.a(bankCardModel, this);
	}
	
	@Override
	public int describeContents(){
		// Zero declares that the parcel contents hold no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flag){
		b.a(this, dest);
	}

}
