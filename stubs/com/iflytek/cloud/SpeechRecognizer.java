// Stand-in for the iFlytek speech SDK's SpeechRecognizer: reports a successful set-up (code 0) to
// its InitListener on the main looper. The app listens through RecognizerDialog, so this object
// never records speech and its parameters are not kept.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public void setParameter(String key, String value) {
    }

    // Nothing is being recognised, so there is nothing to cancel.
    public void cancel() {
    }

    public void destroy() {
    }
}
