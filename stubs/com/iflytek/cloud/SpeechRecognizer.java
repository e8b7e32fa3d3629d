// Stand-in for the iFlytek speech SDK's SpeechRecognizer: keeps its parameters and reports a
// successful set-up (code 0) to its InitListener on the main looper. The app listens through
// RecognizerDialog, so this object never records speech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> parameters = new HashMap<String, String>();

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

    // As in the SDK, "params" with a null value clears every parameter, and a null value removes
    // one parameter.
    public void setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }

    // Nothing is being recognised, so there is nothing to cancel.
    public void cancel() {
    }

    public void destroy() {
        parameters.clear();
    }
}
