// Stand-in for the GeTui push SDK's PushManager: no push service is reachable here, so initialize
// does nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
    }
}
