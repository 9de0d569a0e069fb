/*
 * Runs an update download as a started service. onStartCommand reads the extras and calls
 * download, which subscribes to the bus, runs save on an io thread and, back on the main thread,
 * calls finishDownload and then install. Bytes counted by FileResponseBody come back through the
 * bus to onProgress, which posts each new whole percent to the static listener. Because the
 * listener is static, it must be set before the start for dialogShow to reach it.
 */
package com.pellenex.easypay.model.versioncheck;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pellenex.easypay.model.fileload.FileLoadingBean;
import com.pellenex.easypay.model.fileload.FileResponseBody;
import com.pellenex.easypay.model.fileload.RxBus;
import com.pellenex.easypay.util.L;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Downloads the new version named by the extra "downloadURL" to "savePath"/"mApkName", reports the
 * progress (FileLoadingBean events from FileResponseBody on the RxBus) to the static listener, then
 * opens the installer and stops.
 */
public class DownloadApkServiceDialog extends Service {
    private static final String TAG = "DownloadApkServiceDialog";

    /**
     * Shared by every instance; when it is null, dialog and progress calls are dropped.
     */
    private static downDialogFace listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Subscription progressSubscription;
    /**
     * Starts at -1 so the first event, even 0%, is reported; it is not reset per start, so a later
     * download in the same instance skips a first percent equal to the last one.
     */
    private int lastPercent = -1;

    public interface downDialogFace {
        void dialogShow();

        void dialogCancel();

        void progress(int totalLenth, String length);
    }

    public static void setOnClickListener(downDialogFace l) {
        listener = l;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may deliver a null intent; with nothing to fetch, the service stops at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("downloadURL");
        String savePath = intent.getStringExtra("savePath");
        String apkName = intent.getStringExtra("mApkName");
        download(url, new File(savePath, apkName));
        return START_NOT_STICKY;
    }

    private void download(final String url, final File apkFile) {
        if (listener != null) {
            listener.dialogShow();
        }
        // Subscribed before the fetch starts, since the bus only delivers events posted after
        // subscribing.
        progressSubscription = RxBus.getDefault().toObservable(FileLoadingBean.class)
                .subscribe(new Action1<FileLoadingBean>() {
                    @Override
                    public void call(FileLoadingBean bean) {
                        onProgress(bean.getProgress(), bean.getTotal());
                    }
                });
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onNext(save(url, apkFile));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "download failed: " + e);
                        finishDownload();
                    }

                    @Override
                    public void onNext(File file) {
                        // finishDownload runs before install: the progress subscription ends and
                        // the dialog closes, then the installer opens.
                        finishDownload();
                        install(file);
                    }
                });
    }

    /**
     * Fetches the file through a client whose responses count the bytes read (FileResponseBody).
     */
    private File save(String url, File apkFile) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder().body(new FileResponseBody(response)).build();
                    }
                })
                .build();
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx status becomes an IOException, so onError closes the dialog and no error
            // page is saved as the file.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File dir = apkFile.getParentFile();
            // If creating the folders fails, opening the sink throws and the download ends through
            // onError.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            BufferedSink sink = Okio.buffer(Okio.sink(apkFile));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
        } finally {
            response.close();
        }
        return apkFile;
    }

    /**
     * Runs on the download thread; the listener hears of each whole percent on the main thread.
     */
    private void onProgress(long read, long total) {
        // Whole percent, e.g. 5242880 of 10485760 bytes gives 50; read * 100 is long math, so big
        // files don't overflow. An unknown total (0 or -1) gives 0.
        final int percent = total > 0 ? (int) (read * 100 / total) : 0;
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        // Mebibytes to one decimal, e.g. "5.0M/10.0M" for the numbers above; Locale.US keeps the
        // decimal point a dot.
        final String length = total > 0
                ? String.format(Locale.US, "%.1fM/%.1fM", read / 1048576f, total / 1048576f)
                : String.format(Locale.US, "%.1fM", read / 1048576f);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.progress(percent, length);
                }
            }
        });
    }

    /**
     * Called on both success and error, so the bus subscription ends and the dialog closes either
     * way.
     */
    private void finishDownload() {
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
        if (listener != null) {
            listener.dialogCancel();
        }
        stopSelf();
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Failure to open the installer is only logged; the service has already been asked to
        // stop.
        try {
            startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, "cannot open the installer: " + e);
        }
    }
}
