// Stand-in for the iFlytek speech SDK's RecognizerDialog: no microphone or window. What was "heard"
// is given beforehand by whoever drives the app: setNextResult(text) or setNextError(code, text).
// show() delivers that one pending answer to the listener on the main looper, a text as a single
// last result in the SDK's JSON form; with nothing pending it reports error 10118 "没有听到声音".
// An error also shows its text, as the SDK's dialog does in its window. A successful set-up
// (code 0) is reported to the InitListener on the main looper.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONObject;

public class RecognizerDialog {

    private static final int NO_SPEECH_CODE = 10118;
    private static final String NO_SPEECH_DESCRIPTION = "没有听到声音";

    private static String nextText;
    private static SpeechError nextError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        this.context = context;
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
    }

    public static synchronized void setNextResult(String text) {
        nextText = text;
        nextError = null;
    }

    public static synchronized void setNextError(int code, String description) {
        nextError = new SpeechError(code, description);
        nextText = null;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final String text;
        final SpeechError error;
        synchronized (RecognizerDialog.class) {
            text = nextText;
            error = nextText == null && nextError == null
                    ? new SpeechError(NO_SPEECH_CODE, NO_SPEECH_DESCRIPTION) : nextError;
            nextText = null;
            nextError = null;
        }
        final RecognizerDialogListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    target.onResult(new RecognizerResult(toResultJson(text)), true);
                } else {
                    Toast.makeText(context, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
                    target.onError(error);
                }
            }
        });
    }

    private static String toResultJson(String text) {
        return "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":" + JSONObject.quote(text) + "}]}]}";
    }
}
