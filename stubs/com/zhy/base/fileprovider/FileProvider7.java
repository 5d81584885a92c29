/* Stand-in for the com.zhy.base:fileprovider library (not served): FileProvider7 hands a file on as a content://
 * Uri through androidx FileProvider, authority "<package>.android7.fileprovider" (declared in the manifest). */
package com.zhy.base.fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
    }
}
