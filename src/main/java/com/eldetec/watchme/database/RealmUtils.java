/*
 * Wraps one Realm instance, opened in the constructor, with queries and writes for IncidentTbl
 * rows. Callers use the query methods or getRealm and must call close when done, which
 * try-with-resources can do through AutoCloseable. If opening the default Realm throws, the
 * constructor deletes the database files, calls Realm.init again and wipes the new instance, so
 * stored incidents are lost on that path. Query results are live objects tied to this instance and
 * cannot be used after close.
 */
package com.eldetec.watchme.database;

import com.eldetec.watchme.model.RemoteIncidentData;
import com.eldetec.watchme.util.LogWrapper;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class RealmUtils implements AutoCloseable {
    private Realm realm;

    public RealmUtils() {
        try {
            //Check if instance created okay
            realm = Realm.getDefaultInstance();
            // Logs the global and local open-instance counts for this configuration, which shows
            // instances left open.
            LogWrapper.i("dev-realm", "global: " + Realm.getGlobalInstanceCount(realm.getConfiguration())
                    + "| local: " + Realm.getLocalInstanceCount(realm.getConfiguration()));
        } catch (Exception exception) {
            LogWrapper.e("realm-error", exception.getLocalizedMessage());

            // On the recovery path the app's configured Realm directory and file name locate the
            // database files.
            RealmConfiguration defaultConfig = MyApplication.getInstance().getRealmConfig();
            String realmDir = defaultConfig.getRealmDirectory().getPath();
            String realmFileName = defaultConfig.getRealmFileName();
            File file = new File(realmDir);
            if (file.isDirectory()) {
                // Deletes every file in the directory whose name starts with the Realm file name.
                // A failed delete is only printed, and the loop goes on.
                for (File fileToDelete : file.listFiles()) {
                    if (fileToDelete.getName().startsWith(realmFileName)) {
                        try {
                            LogWrapper.i("realm-error", "delete: " + fileToDelete.getName());
                            Utils.delete(fileToDelete);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }
            //Create a new realm instance for our app
            Realm.init(MyApplication.getInstance());
            // Reopens the default instance after Realm.init, and if this call throws too, the
            // exception propagates out of the constructor.
            realm = Realm.getDefaultInstance();
            // Removes all objects from the reopened instance in one transaction.
            realm.executeTransaction(realm -> realm.deleteAll());

            LogWrapper.i("realm-error","realm instance: " + realm.getPath());
        }
    }

    public Realm getRealm() {
        return realm;
    }

    public IncidentTbl getLatestIncidentRelapse() {
        // Picks the relapse (type 2) with the latest time, or null when no relapse exists, because
        // findFirst gives null on an empty result.
        return realm.where(IncidentTbl.class)
                .equalTo("type", 2)
                .sort("time", Sort.DESCENDING)
                .findFirst();
    }

    // Add 7 days range
    public RealmResults<IncidentTbl> get7DaysIncidents() {
        // The window ends now and starts seven calendar days before the time that
        // Utils.setTimeToMidnight leaves in a calendar set to now, and Realm between includes both
        // ends.
        Date endTime = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        Utils.setTimeToMidnight(calendar);
        calendar.add(Calendar.DATE, -7);
        Date startTime = calendar.getTime();
        return realm.where(IncidentTbl.class)
                .between("time", startTime, endTime)
                .sort("time", Sort.DESCENDING)
                .findAll();
    }

    public RealmResults<IncidentTbl> getAllIncidents() {
        return realm.where(IncidentTbl.class)
                .sort("time", Sort.DESCENDING)
                .findAll();
    }

    public long countAllUrges() {
        // Counts urge rows (type 1) over all time, without any date filter.
        return realm.where(IncidentTbl.class).equalTo("type", 1).count();
    }

    public long countAllRelapse() {
        return realm.where(IncidentTbl.class).equalTo("type", 2).count();
    }

    public void saveRemoteIncident(String id, RemoteIncidentData incidentData) {
        realm.executeTransaction(realm -> {
            // Builds an IncidentTbl under the given id from the remote data and upserts it, so
            // saving the same id twice overwrites the row instead of adding a second one.
            IncidentTbl incidentTbl = new IncidentTbl(id, incidentData.getName(), incidentData.getTime(), incidentData.getType());
            realm.copyToRealmOrUpdate(incidentTbl);
        });
    }

    public void deleteIncident(String id) {
        realm.executeTransaction(realm -> {
            // Because id is the primary key this matches at most one row, and when nothing matches
            // the delete changes nothing.
            RealmResults<IncidentTbl> incidentTbl = realm.where(IncidentTbl.class).equalTo("id", id).findAll();
            incidentTbl.deleteAllFromRealm();
        });
    }

    @Override
    public void close() {
        // Closes the single instance held here, and any later use of getRealm or of earlier
        // results then fails.
        realm.close();
    }
}
