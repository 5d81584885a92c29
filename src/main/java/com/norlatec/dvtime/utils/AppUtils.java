/*
 * Static helpers for the app. They open the Wi-Fi settings screen, format IPv4 integers, find the
 * Activity behind a Context, grab video frames and read the app version. They also set the push
 * alias and tags from the cached brand, and upload a file in pieces. doPost cuts the file into 100
 * KB piece files next to the source and posts each one as a multipart request. A failed piece is
 * retried from the same offset. After every attempt the static postRun flag is checked to allow
 * cancelling. Progress, cancel and success are reported to the reporter through the application's
 * main handler.
 */
package com.norlatec.dvtime.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.norlatec.dvtime.base.BaseApplication;
import com.norlatec.dvtime.base.PageManager;
import com.norlatec.dvtime.jpush.TagAliasOperatorHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;

public class AppUtils {

    /**
     * doPost reads this after every piece attempt; if it is false, the upload closes the file,
     * posts reporter.cancel() and returns, so it must be true before doPost starts.
     */
    public static boolean postRun;

    /**
     * If the Wi-Fi settings screen cannot be started, a toast is shown and the general settings
     * screen is opened instead.
     */
    public static void startWiFiActivity(Context context){
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            Toast.makeText(context, "找不到WiFi界面", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >>= 8) & 0xFF) + "." + ((i >>= 8) & 0xFF) + "." + ((i >>= 8) & 0xFF);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity; it
     * returns null for a null context or when the chain ends at a context that is neither an
     * Activity nor a wrapper.
     */
    public static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    //获取视频指定时间附近的关键帧
    public static Bitmap getVideoThumnail(String videoItemPath, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoItemPath);
        // OPTION_CLOSEST_SYNC returns the sync frame nearest the requested time, not the exact
        // frame, and may return null if no frame can be decoded.
        Bitmap bitmap = retriever.getFrameAtTime(timeMs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            // release() is declared to throw IOException, hence the catch; the bitmap is still
            // returned.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Depends on PageManager having a current Activity; a package lookup failure propagates to the
     * caller as a checked exception.
     */
    public static String getVersionName() throws Exception {
        PackageManager packageManager = PageManager.getCurrentActivity().getPackageManager();
        // getPackageName()包名
        PackageInfo packInfo = packageManager.getPackageInfo(PageManager.getCurrentActivity().getPackageName(), 0);
        return packInfo.versionName;
    }

    public static int getVersionCode() throws Exception {
        PackageManager packageManager = PageManager.getCurrentActivity().getPackageManager();
        // getPackageName()包名
        PackageInfo packInfo = packageManager.getPackageInfo(PageManager.getCurrentActivity().getPackageName(), 0);
        return packInfo.versionCode;
    }


    /**
     * Example: cached brand "AB_C1" gives alias "AB_C1" and the single tag "AB" (text before the
     * first underscore; a brand without '_' is its own tag).
     */
    public static void setOrDelAlias() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        String brand = CacheUtils.getString(BaseApplication.instance,"brand",StringUtil.getDefaultBrandStr());
        String tag = brand.split("_")[0];
        Set<String> tagsSet = new TreeSet<>();
        tagsSet.add(tag);
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.alias = brand;
        tagAliasBean.isAliasAction = true;
        tagAliasBean.tags = tagsSet;
        // Each request gets a fresh sequence number: first the alias request, then the same bean,
        // switched to a tags action, as a second request.
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(PageManager.getCurrentActivity(), TagAliasOperatorHelper.sequence, tagAliasBean);
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(PageManager.getCurrentActivity(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }


    /**
     * Runs blocking file and network I/O on the calling thread, so Android requires it to run off
     * the main thread.
     */
    public static void doPost(String url, String filePath, final HttpPostProgressHandler reporter) {

        Boolean isContinue = false;
        File fp = new File(filePath);
        System.out.println("File Size: " + fp.length());

        // 100KB
        long fildSplitSize = 1024 * 100;
        // Ceiling division: a 256000-byte file gives 2 full pieces plus a remainder of 51200, so
        // fildCnt is 3; an empty file gives 0, the loop is skipped and success is reported at
        // once.
        int fildCnt = (int)(fp.length() / fildSplitSize);
        if ((int)(fp.length() % fildSplitSize) != 0) {
            fildCnt++;
        }
        System.out.println("File cnt:" + fildCnt);

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(fp, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("Main File not found:" + filePath);
            return;
        }

        byte[] buffer = new byte[(int) fildSplitSize];
        int fileindex = 0;
        long sum = 0;
        long thisLen = fildSplitSize;

        for (int step = 0; step < fildCnt; step++) {

            // Shrinks only the last read: in the example the pieces are 102400, 102400 and 51200
            // bytes.
            if (fp.length() - sum < thisLen) {
                thisLen = fp.length() - sum;
            }

            try {

                // After a successful piece the file pointer already sits at sum; only a retry has
                // to seek back to the start of the failed piece.
                if (isContinue) {
                    raf.seek(sum);
                }
                int readLen = raf.read(buffer, 0, (int) thisLen);


                String uri;
                // 最后一个文件分片以end结尾,为了判断上传的文件分片是否完成
                if (step == fildCnt - 1) {
                    // Indexes below 10 are zero-padded, so the names run path00, path01, ...
                    // path09, path10; in the 3-piece example the last is path02end.
                    if (fileindex < 10) {
                        uri = filePath + "0" + fileindex + "end";
                    } else
                        uri = filePath + fileindex + "end";
                } else {
                    if (fileindex < 10) {
                        uri = filePath + "0" + fileindex;
                    } else
                        uri = filePath + fileindex;
                }

                FileOutputStream outStream = new FileOutputStream(uri);
                outStream.write(buffer, 0, (int) thisLen);
                outStream.close();

                {
                    System.out.println("File found:" + uri);

                    File file = new File(uri);
                    if (!file.exists()) {
                        System.out.println("File not found:" + filePath);
                        return;
                    }

                    // Each piece is sent as a multipart part named "file"; its content length goes
                    // to the reporter on the main handler before the request runs.
                    final HttpPostMultipartUpload entity = new HttpPostMultipartUpload(HttpMultipartMode.BROWSER_COMPATIBLE, reporter);

                    entity.addPart("file", new FileBody(file));
                    HttpPost httppost = new HttpPost(url);
                    httppost.setEntity(entity);

                    if (null != reporter) {
                        BaseApplication.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                reporter.setPostDataSize(entity.getContentLength());
                            }
                        });
                    }

                    boolean isSuccess = false;

                    BasicHttpParams httpParams = new BasicHttpParams();


                    HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
                    HttpConnectionParams.setSoTimeout(httpParams, 30000);
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
                    BasicHttpContext localContext = new BasicHttpContext();

                    HttpResponse res = null;

                    try {
                        res = httpClient.execute(httppost, localContext);
                        Log.d("Upload", "Result:  ,code:" + res.getStatusLine().toString());

                        // Success is decided by searching the status line text, for example
                        // "HTTP/1.1 200 OK", for "200"; exceptions, including the 30-second
                        // connect or read timeouts, count as failure.
                        if (res.getStatusLine().toString().contains("200")) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }

                    } catch (Exception e) {
                        System.out.println("Failed for mHttpClient.execute :!!!");
                        e.printStackTrace();
                        isSuccess = false;
                    }
                    httpClient.getConnectionManager().shutdown();

                    // On success the offset advances by the bytes read and the piece index moves
                    // on; on failure step is decremented so the same piece, with the same name, is
                    // read and sent again.
                    if (isSuccess) {
                        fileindex++;
                        sum += readLen;
                        isContinue = false;
                    } else {
                        step--;

                        isContinue = true;
                    }
                    // The piece file is deleted after every attempt; a retry writes it anew from
                    // the source.
                    file.delete();
                    System.out.println("offset: " + sum);
                    if (!postRun){
                        try {
                            raf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        BaseApplication.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (reporter != null) reporter.cancel();
                            }
                        });
                        return;
                    }
                }

            } catch (IOException e1) {
                e1.printStackTrace();
                System.out.println("Failed:!!!");
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        System.out.println("finished: " + sum);
        // Reached only after every piece has been accepted; sum then equals the file length.
        BaseApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                if (reporter != null) reporter.uploadFileSuccess();
            }
        });

        try {
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
