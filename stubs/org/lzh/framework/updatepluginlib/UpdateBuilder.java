/* Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib, not served): UpdateBuilder.check(Activity)
 * fetches the configured URL with OkHttp on a worker thread, parses it with the configured UpdateParser and, on the
 * main thread, offers a newer version (versionCode above the installed one) in a dialog; otherwise it toasts that the
 * app is up to date. Its "Update" button downloads the update URL whole on a worker thread into the app's cache, then
 * hands the file (a FileProvider7 content Uri, read permission granted) to the system installer with ACTION_VIEW;
 * a failed download is toasted. */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zhy.base.fileprovider.FileProvider7;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateBuilder {

    private static final String TAG = "UpdateBuilder";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public void check(final Activity activity) {
        UpdateConfig config = UpdateConfig.getConfig();
        final String url = (String) config.getCheckEntity();
        final UpdateParser parser = config.getJsonParser();
        if (parser == null) {
            throw new IllegalArgumentException("UpdateConfig: no jsonParser set");
        }
        fetch(url, "UpdateBuilder-check", body -> parser.parse(body.string()),
                (update, error) -> onChecked(activity, update, error));
    }

    /** What a worker makes of a successful response's body. */
    private interface BodyStep<T> {
        T run(ResponseBody body) throws Exception;
    }

    /** GETs url on a daemon worker, runs step on the body and hands its result or failure to done on the main thread. */
    private <T> void fetch(String url, String name, BodyStep<T> step, BiConsumer<T, Exception> done) {
        Thread worker = new Thread(() -> {
            T result = null;
            Exception error = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                result = step.run(body);
            } catch (Exception e) {
                error = e;
            }
            final T outcome = result;
            final Exception failure = error;
            main.post(() -> done.accept(outcome, failure));
        }, name);
        worker.setDaemon(true);
        worker.start();
    }

    private void onChecked(final Activity activity, final Update update, Exception error) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (error != null || update == null) {
            Log.w(TAG, "update check failed", error);
            Toast.makeText(activity, "Update check failed", Toast.LENGTH_SHORT).show();
            return;
        }
        long installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        if (update.getVersionCode() <= installed) {
            Toast.makeText(activity, "Already the latest version", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(update.getVersionName() == null ? "New version" : "New version " + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setPositiveButton("Update", (dialog, which) -> download(activity, update.getUpdateUrl()))
                .setNegativeButton("Later", null)
                .show();
    }

    private void download(final Activity activity, final String url) {
        if (url == null) {
            return;
        }
        final File apk = new File(activity.getCacheDir(), "update.apk");
        fetch(url, "UpdateBuilder-download", body -> Files.copy(body.byteStream(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING),
                (copied, error) -> onDownloaded(activity, apk, error));
    }

    private void onDownloaded(Activity activity, File apk, Exception error) {
        if (error != null) {
            Log.w(TAG, "update download failed", error);
            Toast.makeText(activity, "Update download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider7.getUriForFile(activity, apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(install);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no installer for " + apk, e);
        }
    }
}
