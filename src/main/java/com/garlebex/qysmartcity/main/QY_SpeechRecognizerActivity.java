/*
 * Lets the user search shops by voice. A button opens the iFlytek recognizer dialog, and pieces of
 * the result are gathered as they arrive. When the last piece comes, the joined text is shown,
 * added to search history and, two seconds later, handed to the shop list screen as a search term.
 * initLayout creates the recognizer and the dialog with the same init listener and sets the
 * recognizer's parameters. onDestroy drops the pending launch and releases the recognizer.
 */
package com.garlebex.qysmartcity.main;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.util.LogUtils;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QY_SpeechRecognizerActivity extends BaseActivity implements
        View.OnClickListener {
    protected static final String LOG_TAG = QY_SpeechRecognizerActivity.class
            .getSimpleName();

    @ViewInject(R.id.tv_speechrecognizer_showTip)
    private TextView showTipText;
    @ViewInject(R.id.tv_speechrecognizer_result)
    private TextView resultText;
    @ViewInject(R.id.tv_speechrecognizer_tip)
    private TextView tipText;

    @ViewInject(R.id.btn_speechrecognizer_recognize)
    private Button recognizeButton;

    // 语音识别
    private SpeechRecognizer recognizer;
    // 语音识别结果显示窗口
    private RecognizerDialog recognizerDialog;
    // 识别结果
    private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();
    // 延时打开页面
    private Handler handler = new Handler();

    /**
     * 语音识别初始化监听器
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(LOG_TAG, "SpeechRecognizer init() code = " + code);
            // The code treats 0 as success; any other code is shown to the user in a toast, from
            // either the recognizer or the dialog.
            if (code != 0) {
                Toast.makeText(getApplicationContext(), "初始化失败，错误码：" + code,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 语音识别结果监听器
     */
    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Null results are dropped, so handleResult can assume it has a result object.
            if (null != results) {
                handleResult(results, isLast);
            }
        }

        @Override
        public void onError(SpeechError error) {
            // An error is only logged and brings the tip text back; pieces already gathered stay
            // in resultMap until the next button press.
            LogUtils.log(LOG_TAG, error.getPlainDescription(true));
            showTipText.setVisibility(View.VISIBLE);
        }

    };

    @Override
    public void initData() {
    }

    @Override
    public String initTitle() {
        return "语音搜索";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_speechrecognizer);
        ViewUtils.inject(this);

        recognizeButton.setOnClickListener(this);

        // 1.创建 SpeechRecognizer 对象
        recognizer = SpeechRecognizer.createRecognizer(this, initListener);

        // Shares initListener with the recognizer. configureRecognizer, which follows, calls
        // setParameter on recognizer and so must run after the recognizer is created.
        recognizerDialog = new RecognizerDialog(this, initListener);

        // 2.设置参数
        configureRecognizer();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_speechrecognizer_recognize:

                resultText.setText(null);// 清空显示内容
                // Clearing resultMap before each session keeps pieces of an earlier utterance out
                // of the new text.
                resultMap.clear();

                showTipText.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                resultText.setVisibility(View.GONE);

                // The result listener is attached again before every show.
                recognizerDialog.setListener(dialogListener);
                recognizerDialog.show();
                showToast("请开始说话…");
                break;
        }
    }

    /**
     * 解析识别结果，识别结束后打开搜索页面
     */
    private void handleResult(RecognizerResult result, boolean isLast) {
        // 读取json结果
        String text = parseResultText(result.getResultString());

        // 获取sn键值
        String sn = null;
        try {
            // The sn value comes from a second parse of the same string. If that parse fails, sn
            // stays null and the text is stored under the null key, which LinkedHashMap allows.
            // Results that lack sn all share one key, and each replaces the one before.
            JSONObject resultJson = new JSONObject(result.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // resultMap keeps insertion order, and a piece whose sn was seen before replaces that
        // piece in place. Example: sn 1 gives "ab", then sn 2 gives "cd", so the join below yields
        // "abcd".
        resultMap.put(sn, text);

        final StringBuffer sb = new StringBuffer();
        for (String key : resultMap.keySet()) {
            sb.append(resultMap.get(key));
        }

        // Only the last result triggers display and search. If the joined text is empty, nothing
        // is shown and no page opens.
        if (isLast && StringUtils.isNotEmpty(sb.toString())) {
            final String text2 = sb.toString();

            if (StringUtils.isNotEmpty(text2)) {

                resultText.setText("语音识别结果：\" " + text2 + "  \" ");

                showTipText.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                resultText.setVisibility(View.VISIBLE);

                // Saves the joined text through the inherited mCache before the delayed launch.
                StringUtils2.addSearchHistory(mCache, text2);

                // 延时2S打开页面
                handler.postDelayed(new Runnable() {
                    // Runs 2000 ms after the result is shown; onDestroy removes it, so it never
                    // fires after the activity is gone.
                    @Override
                    public void run() {
                        // 打开搜索页面
                        Bundle bundle = new Bundle();
                        // The list screen gets the spoken text under sh_name with method_type 1.
                        bundle.putString("sh_name", text2);
                        bundle.putInt("method_type", 1);
                        startActivity(QY_Shop_BusinessList_Activity.class, bundle);
                    }
                }, 2000);


            }
        }
    }

    /**
     * 参数设置
     */
    private void configureRecognizer() {
        // 清空参数
        recognizer.setParameter("params", null);
        // 设置听写引擎
        recognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");

        // 设置识别语言
        recognizer.setParameter("language", "zh_cn");

        // 设置口音
        recognizer.setParameter("accent", "mandarin");

        // 前端点超时
        recognizer.setParameter("vad_bos", "4000");

        // 后端点超时
        recognizer.setParameter("vad_eos", "1000");

        // 标点符号
        recognizer.setParameter("asr_ptt", "0");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including the delayed search launch. The
        // recognizer is cancelled before it is destroyed.
        handler.removeCallbacksAndMessages(null);
        recognizer.cancel();// 取消识别
        recognizer.destroy();// 释放资源
    }

    /**
     * 解析JSON
     */
    public String parseResultText(String resultString) {
        // Walks the "ws" array and appends the "w" string of the first entry in each "cw" array,
        // so only the top candidate for each word is kept. A missing key or bad JSON throws, the
        // trace is printed, and the text gathered so far is returned; if the third word lacks
        // "cw", the first two words come back.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(resultString);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray joWords = joResult.getJSONArray("ws");
            for (int i = 0; i < joWords.length(); i++) {
                JSONObject joWord = joWords.getJSONObject(i);
                JSONArray joCNWords = joWord.getJSONArray("cw");
                JSONObject joCNWord = joCNWords.getJSONObject(0);
                ret.append(joCNWord.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }
}
