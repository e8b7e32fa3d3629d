/*
 * Runs as a started service that downloads an APK from the "apkurl" extra, reports progress in a
 * notification and, when done, turns that notification into a tap-to-install entry. onStartCommand
 * builds the notification and an UpdateHandler on the calling thread's looper, checks external
 * storage, then downloadApk streams the file on a new thread. The worker thread touches no views:
 * it posts what-codes to the handler (3 for progress, 2 with the finished File, 4 with an error
 * text), and the handler updates the notification and stops the service. The notification objects
 * and progress are static, so the thread, the handler and any later instance share them.
 */
package com.garlebex.qysmartcity.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garlebex.qysmartcity.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {

    /**
     * Static so the inner handler and the download thread reach the same notification; a second
     * start replaces these objects.
     */
    private static NotificationManager notificationManager;
    private static Notification notification;
    private static RemoteViews notificationView;

    /**
     * Last percentage that was reported. The handler draws this static value, not msg.obj, and
     * success resets it to 0 for the next download.
     */
    private static int progress = 0;
    private static int notificationId = 6626;

    private UpdateHandler handler;
    /**
     * Set on the worker thread to either a file in the external download folder or an app-private
     * file, depending on sdCardAvailable.
     */
    private FileOutputStream outputStream;
    private File apkFile = null;
    /**
     * Checked after every buffer read, and when true the loop stops and the success message is
     * skipped.
     */
    private boolean cancelled = false;
    /**
     * Decided once in onStartCommand before the download starts; it picks the target location and
     * whether a cancelled file is deleted.
     */
    private boolean sdCardAvailable = false;
    private String apkName = "qysmartcity.apk";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can receive a null intent. It then stops itself and returns
        // START_NOT_STICKY so the system does not restart it again without an intent.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.bcb48;
        notification.tickerText = getString(R.string.update_version_title);
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationView = new RemoteViews(this.getPackageName(), R.layout.service_update_layout);
        // Placeholder content intent so the notification has one while downloading; the install
        // intent replaces it in the handler's success case.
        PendingIntent emptyIntent = PendingIntent.getActivity(this, 0, new Intent(Intent.ACTION_VIEW), 0);
        notification.setLatestEventInfo(UpdateService.this, "", "", emptyIntent);
        notification.contentView = notificationView;
        notificationManager.notify(notificationId, notification);

        // onStartCommand runs on the main thread, so this handler processes the worker's messages
        // there, where notification and toast calls belong.
        handler = new UpdateHandler(Looper.myLooper(), this);
        // Shows the progress layout straight away at the current static progress value before any
        // bytes arrive.
        Message msg = handler.obtainMessage(3, 0);
        handler.sendMessage(msg);
        try {
            // Only a mounted external storage state counts as available; anything else, including
            // an exception here, leaves the private-file path in use.
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                sdCardAvailable = true;
                Log.d("down", "isSDcard = true");
            } else {
                Log.d("down", "isSDcard = false");
            }
        } catch (Exception ex) {
            Log.d("down", ex.getMessage());
        }

        // The URL is taken from the intent extras under "apkurl", so a caller that starts the
        // service must put it there.
        final String downloadPath = (String) intent.getExtras().get("apkurl");
        downloadApk(downloadPath);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载apk.
     *
     * @param url     the url
     */
    private void downloadApk(final String url) {
        Toast.makeText(UpdateService.this, getString(R.string.update_version_begin_download), Toast.LENGTH_SHORT).show();
        // Network and file I/O run on this new thread; every outcome is reported through handler
        // messages, never by touching the UI directly.
        new Thread() {
            @SuppressLint("WorldReadableFiles")
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse response = httpClient.execute(httpGet);
                    HttpEntity entity = response.getEntity();
                    // Any status other than 200 takes the else branch, which sends message 4; the
                    // handler then toasts the error, removes the notification and stops the
                    // service.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // Used as the denominator for the percentage; the server's Content-Length
                        // header supplies it.
                        long allFileSize = entity.getContentLength(); // apk总长度
                        InputStream is = entity.getContent();
                        if (is != null) {
                            if (sdCardAvailable) {
                                // Files go into a "download" folder under the external storage
                                // root, which is created here if it is missing.
                                File file = new File(Environment.getExternalStorageDirectory(), "/download");
                                if (!file.exists() && !file.isDirectory()) {
                                    file.mkdir();
                                }
                                apkFile = new File(file, apkName);
                                // An old file of the same name is deleted and recreated, so each
                                // download starts from an empty file.
                                if (apkFile.exists()) {
                                    apkFile.delete();
                                }
                                apkFile.createNewFile();
                                outputStream = new FileOutputStream(apkFile);
                            } else {
                                // Before Android N the private file is opened world-readable so
                                // the package installer can read it through a file URI. From N on,
                                // that mode throws, so the file stays private and the handler
                                // shares it through a FileProvider URI instead.
                                outputStream = UpdateService.this.openFileOutput(apkName,
                                        Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? MODE_WORLD_READABLE : MODE_PRIVATE);
                                apkFile = getFileStreamPath(apkName);
                            }
                            long downloadedSize = 0;
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            BufferedInputStream bis = new BufferedInputStream(is);
                            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                            try {
                                // 开始下载apk
                                while ((ch = bis.read(buf)) != -1) {
                                    if (cancelled) {
                                        break;
                                    }
                                    bos.write(buf, 0, ch);
                                    downloadedSize += ch;
                                    // The division is done in double: with 1,048,576 of 10,485,760
                                    // bytes read it gives 10; an integer division first would stay
                                    // at 0 until the end.
                                    int proc = (int) ((double) downloadedSize / allFileSize * 100);
                                    // A progress message is sent only when the value has risen 5
                                    // points since the last report, e.g. 0, 5, 10, which limits
                                    // notification updates to about 20 per download.
                                    if (proc - progress >= 5) {
                                        progress = proc;
                                        Message msg = handler.obtainMessage(3, proc);
                                        handler.sendMessage(msg);
                                    }
                                }
                                // Flushing before close ensures the last buffered bytes reach the
                                // file before the file is handed to the installer.
                                bos.flush();
                            } finally {
                                // Closing each buffered stream closes the stream it wraps.
                                try {
                                    // The nested finally still closes the input side if closing
                                    // the output throws.
                                    bos.close();
                                } finally {
                                    bis.close();
                                }
                            }
                        } else {
                            Message msg = handler.obtainMessage(4, getString(R.string.network_connected_error));
                            handler.sendMessage(msg);
                            return;
                        }
                    } else {
                        Message msg = handler.obtainMessage(4, getString(R.string.network_connected_error));
                        handler.sendMessage(msg);
                        return;
                    }

                    // A cancelled download never reaches the installer. Only the external copy is
                    // deleted; the private file is overwritten by the next run.
                    if (!cancelled) {
                        // 更新UI
                        Message msg = handler.obtainMessage(2, apkFile);
                        handler.sendMessage(msg);
                    } else {
                        if (sdCardAvailable) {
                            apkFile.delete();
                        }
                    }
                } catch (ClientProtocolException e) {
                    Message msg = handler.obtainMessage(4, getString(R.string.network_connected_error));
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = handler.obtainMessage(4, getString(R.string.network_connected_error));
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = handler.obtainMessage(4, getString(R.string.network_connected_error));
                    handler.sendMessage(msg);
                }
            }

        }.start();
    }

    /**
     * Built with the service itself as context, which the success and error cases cast to Service
     * to stop it.
     */
    public class UpdateHandler extends Handler {

        private Context context;

        public UpdateHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // Shows the shared static progress, capped at 100 on the bar, in the same
                        // notification id so it updates in place.
                        String text = String.format(context.getString(R.string.update_version_download_persent), progress);
                        notificationView.setTextViewText(R.id.tvProcess, text);
                        notificationView.setProgressBar(R.id.pbDownload, 100, progress, false);
                        notification.contentView = notificationView;
                        notificationManager.notify(notificationId, notification);
                        break;
                    case 2:
                        Log.d("down case 2", msg.obj.toString());
                        // Reset here because the field is static and would otherwise carry over
                        // into the next download's threshold check.
                        progress = 0;
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installIntent.setAction(Intent.ACTION_VIEW);
                        File file = (File) msg.obj;
                        // From Android N a file URI given to another app is rejected, so the APK
                        // is exposed through the app's FileProvider authority with a temporary
                        // read grant.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri apkUri = FileProvider.getUriForFile(UpdateService.this.getApplicationContext(), "com.garlebex.qysmartcity.fileprovider", file);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            installIntent.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
                        }

                        // The pending intent makes a tap on the finished notification open the
                        // installer for the downloaded APK.
                        PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 0, installIntent, 0);
                        notification.setLatestEventInfo(context, context.getString(R.string.app_name), context.getString(R.string.update_version_download_complete),
                                updatePendingIntent);
                        notificationView.setTextViewText(R.id.tvProcess, context.getString(R.string.update_version_download_complete));
                        notification.icon = R.drawable.bcb48;
                        notification.contentView = notificationView;
                        notificationManager.notify(notificationId, notification);

                        // A 100 ms vibration, then the service stops itself; the notification
                        // stays until it is tapped, which removes it because of FLAG_AUTO_CANCEL.
                        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
                        vibrator.vibrate(100);

                        ((Service) this.context).stopSelf();
                        break;
                    case 4:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        // On failure the progress notification is removed before the service
                        // stops, so no stale progress bar is left behind.
                        notificationManager.cancel(notificationId);
                        ((Service) this.context).stopSelf();
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
