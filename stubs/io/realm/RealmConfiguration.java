// A stand-in for Realm's RealmConfiguration, which can't be had here (see Realm): where a Realm's
// file lives.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File directory;
    private final String fileName;

    RealmConfiguration(File directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    public File getRealmDirectory() {
        return directory;
    }

    public String getRealmFileName() {
        return fileName;
    }

    /** The absolute path of the file. */
    public String getPath() {
        return new File(directory, fileName).getAbsolutePath();
    }
}
