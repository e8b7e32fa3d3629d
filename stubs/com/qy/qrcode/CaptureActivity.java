// Stand-in for the QR capture activity: no camera. It finishes at once with RESULT_OK and the
// extra "result" holding the text given in its start intent's extra "scan_text", or with
// RESULT_CANCELED when that extra is missing.
package com.qy.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("scan_text");
        if (text != null) {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
