// Stand-in for ParcelableGenerator's public entry point PG.
package com.baoyz.pg;

public class PG {

    public static android.os.Parcelable createParcelable(Object obj) {
        return a.a(obj);
    }
}
