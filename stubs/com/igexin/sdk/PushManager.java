// Stand-in for the GeTui push SDK's PushManager: no push service is reachable here, so initialize
// only records the application context it was given.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static PushManager instance;

    private Context context;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context;
    }
}
