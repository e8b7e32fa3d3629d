/*
 * Checks for a newer app version in the background. onStartCommand stores the caller tag from the
 * "comefrom" extra, creates an UpdateHandler on the calling thread's looper and runs checkUpdate
 * with the URL from resources. checkUpdate fetches an XML document on a new thread, parses it with
 * parseUpdateInfo, compares its version with the installed versionName and posts a coded Message
 * to the handler. The handler turns codes 0, 1 and 4 into a broadcast limited to this package and
 * stops the service after any message. The handler must exist before checkUpdate starts, since the
 * worker thread posts to it.
 */
package com.garlebex.qysmartcity.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Xml;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CheckUpdateService extends Service {

    /**
     * Caller tag; the value MainActivity suppresses the broadcast when the app is already up to
     * date.
     */
    private String comeFrom;
    private UpdateHandler updateHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * @Description: 启动版本更新检查
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A check runs only for a start intent that carries extras; otherwise no handler is
        // created and nothing is checked.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                comeFrom = (String) bundle.get("comefrom");
                // onStartCommand runs on the main thread, so myLooper is the main looper and
                // handleMessage and stopSelf run there.
                updateHandler = new UpdateHandler(Looper.myLooper(), this);
                checkUpdate(getString(R.string.update_version_url));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @Description: Handler处理，广播检查结果并停止服务
     */
    public static class UpdateHandler extends Handler {

        /**
         * The service itself; handleMessage casts it back to Service in order to stop it.
         */
        private Context context;

        public UpdateHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Intent intent = new Intent();
                // setPackage limits delivery of the broadcast to receivers inside this app.
                intent.setPackage(context.getPackageName());
                switch (msg.what) {
                    // Code 0 means already up to date and is broadcast with no extras besides the
                    // code.
                    case 0:
                        intent.setAction("com.garlebex.qysmartcity.checkupdatedatareceiver.action");
                        intent.putExtra("code", "0");
                        context.sendBroadcast(intent);
                        break;
                    case 1: // 发现新版本
                        UpdateInfo info = (UpdateInfo) msg.obj;
                        intent.setAction("com.garlebex.qysmartcity.checkupdatedatareceiver.action");
                        intent.putExtra("code", "1");
                        intent.putExtra("apkversion", info.getVersion());
                        intent.putExtra("apkurl", info.getUrl());
                        intent.putExtra("apkdescription", info.getDescription());
                        context.sendBroadcast(intent);
                        break;
                    case 4:
                        intent.setAction("com.garlebex.qysmartcity.checkupdatedatareceiver.action");
                        intent.putExtra("code", "4");
                        // For code 4, msg.obj is the network error text taken from resources.
                        intent.putExtra("result", msg.obj.toString());
                        context.sendBroadcast(intent);
                        break;
                    // Code 2, sent when a MainActivity caller is already up to date, lands here:
                    // nothing is broadcast, but the service still stops below.
                    default:
                        break;
                }
                ((Service) context).stopSelf();
            }
        }
    }

    /**
     * @return String
     * @Title: getAppVersionName
     * @Description: 获取版本号
     */
    private String getAppVersionName() {
        // Falls back to "0" when the package info cannot be read, so any other server version then
        // counts as new.
        String versionName = "0";
        try {
            // Flags 0 request only basic package info, which already includes versionName.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 读取xml文件内容
     *
     * @param is
     * @return UpdateInfo
     * @Description: 读取XML
     */
    public UpdateInfo parseUpdateInfo(InputStream is) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();// Android中pull 解析的获取
        // The stream is decoded as UTF-8 regardless of any encoding the document declares.
        parser.setInput(is, "utf-8");
        int eventCode = parser.getEventType();// 获取当前事件类型

        UpdateInfo info = new UpdateInfo();

        // Walks every event up to the end; only start tags named version, url or description are
        // read, and a repeated tag overwrites the earlier value. A tag absent from the document
        // leaves that field unset by this parser.
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            switch (eventCode) {
                case XmlPullParser.START_TAG:
                    if ("version".equals(parser.getName())) {
                        info.setVersion(parser.nextText());
                    } else if ("url".equals(parser.getName())) {
                        info.setUrl(parser.nextText());
                    } else if ("description".equals(parser.getName())) {
                        info.setDescription(parser.nextText());
                    }
                    break;
            }
            // nextText leaves the parser on the element's end tag, so next moves past it.
            eventCode = parser.next();// 获取下一个事件类型

        }
        return info;// 返回此对象
    }

    /**
     * 从服务器获取xml解析并进行比对版本号
     *
     * @param path
     * @Description: 更新版本
     */
    public void checkUpdate(final String path) {
        // The network call runs off the main thread, where Android forbids network I/O, and
        // results come back only through updateHandler.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    // Connecting and reading the body are each limited to 5000 ms.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Any status other than 200 is reported as code 4 with the network error text.
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();// 获取到服务器的数据
                        //返回更新内容
                        UpdateInfo info;
                        try {
                            info = parseUpdateInfo(is);
                        } finally {
                            // Closing in finally releases the stream even when parsing throws.
                            is.close();
                        }
                        // 判断程序是否需要更新
                        if (info.getVersion().equals(getAppVersionName())) {
                            // Reaching this means the server version text equals the installed
                            // versionName exactly; a MainActivity caller then gets code 2, any
                            // other caller code 0.
                            if (comeFrom.equals("MainActivity")) {
                                /**
                                 * 已是最新版本，来自MainActivity时不广播结果
                                 */
                                Message msg = updateHandler.obtainMessage(2, "");
                                updateHandler.sendMessage(msg);
                            } else {
                                /**
                                 * 已是最新版本
                                 */
                                Message msg = updateHandler.obtainMessage(0, "");
                                updateHandler.sendMessage(msg);
                            }
                        } else {
                            // Any mismatch counts as new, e.g. server 1.2 against installed 1.2.0,
                            // or an older server version; the AppConfig flag is set on this worker
                            // thread before the message goes out.
                            AppConfig.hasNewVersion = true;
                            Message msg = updateHandler.obtainMessage(1, info);
                            updateHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = updateHandler.obtainMessage(4, getString(R.string.network_connected_error));
                        updateHandler.sendMessage(msg);
                    }
                } catch (ClientProtocolException e) {
                    Message msg = updateHandler.obtainMessage(4, getString(R.string.network_connected_error));
                    updateHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = updateHandler.obtainMessage(4, getString(R.string.network_connected_error));
                    updateHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = updateHandler.obtainMessage(4, getString(R.string.network_connected_error));
                    updateHandler.sendMessage(msg);
                } finally {
                    // Runs after success and failure alike, releasing the connection.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }
}
