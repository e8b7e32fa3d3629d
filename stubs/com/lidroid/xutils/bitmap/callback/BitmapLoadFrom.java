// Stand-in for xUtils 2 BitmapLoadFrom: where a bitmap came from; nothing is cached, so always URI.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
