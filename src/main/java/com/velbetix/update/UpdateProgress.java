/*
 * State of one download: progress from 0 to 100, the APK file, or an error text.
 */
package com.velbetix.update;

import java.io.File;

public class UpdateProgress {
    public int progress;        //0 -> 100
    public File apkFile;
    public String error;

    public UpdateProgress() {
    }

    public UpdateProgress(int progress, File apkFile, String error) {
        this.progress = progress;
        this.apkFile = apkFile;
        this.error = error;
    }
}
