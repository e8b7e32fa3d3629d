// Stand-in for the iFlytek speech SDK's InitListener: told the outcome of setting up a recognizer
// (0 for success).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
