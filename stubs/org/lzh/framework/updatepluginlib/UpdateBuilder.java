/* Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib, not served): UpdateBuilder.check(Activity)
 * fetches the configured URL with OkHttp on a worker thread, parses it with the configured UpdateParser and, on the
 * main thread, offers a newer version (versionCode above the installed one) in a dialog whose "Update" button opens
 * the update URL with ACTION_VIEW; otherwise it toasts that the app is up to date. */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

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
        Thread worker = new Thread(() -> {
            Update update = null;
            Exception error = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                update = parser.parse(body.string());
            } catch (Exception e) {
                error = e;
            }
            final Update result = update;
            final Exception failure = error;
            main.post(() -> onChecked(activity, result, failure));
        }, "UpdateBuilder-check");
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
                .setPositiveButton("Update", (dialog, which) -> {
                    String target = update.getUpdateUrl();
                    if (target == null) {
                        return;
                    }
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "cannot open " + target, e);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
