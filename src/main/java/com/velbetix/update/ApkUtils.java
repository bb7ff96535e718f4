package com.velbetix.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system installer for a downloaded apk.
 */
public class ApkUtils {

    /**
     * The file must lie under a path that file_paths.xml shares (the cache directory); the
     * installer gets read access to it through the FileProvider uri.
     */
    public static void installAPk(Context context, File file) {
        // The authority must match the provider declared for package name + ".fileprovider". A
        // file outside the shared paths makes getUriForFile throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a non-activity context such as DownloadService.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
