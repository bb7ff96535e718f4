package com.eldetec.watchme.database;

import static org.junit.Assert.*;

import com.eldetec.watchme.AppTestBase;
import com.eldetec.watchme.model.RemoteIncidentData;
import com.eldetec.watchme.util.Utils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

public class RealmUtilsTest extends AppTestBase {

    private static void put(RealmUtils r, String id, int type, long time) {
        RemoteIncidentData d = new RemoteIncidentData();
        d.setName(id + type);
        d.setType(type);
        d.setTime(new Date(time));
        r.saveRemoteIncident(id, d);
    }

    private static String names(List<IncidentTbl> rows) {
        return rows.stream().map(IncidentTbl::getName).collect(Collectors.joining(" "));
    }

    @Test
    public void queriesWritesAndKeepsData() {
        Calendar c = Utils.setTimeToMidnight(Calendar.getInstance());
        c.add(Calendar.DATE, -7);
        long edge = c.getTimeInMillis(), now = System.currentTimeMillis(), day = 86_400_000L;
        try (RealmUtils r = new RealmUtils()) {
            put(r, "old", 2, edge - 1);
            put(r, "edge", 1, edge);
            put(r, "rel", 2, now - day);
            put(r, "new", 1, now - 9);
            put(r, "later", 1, now + day);
            assertEquals("rel2", r.getLatestIncidentRelapse().getName());
            assertEquals("new1 rel2 edge1", names(r.get7DaysIncidents()));
            assertEquals("later1 new1 rel2 edge1 old2", names(r.getAllIncidents()));
            assertEquals("3 2", r.countAllUrges() + " " + r.countAllRelapse());
            put(r, "rel", 1, now - 2 * day);
            assertEquals("old2", r.getLatestIncidentRelapse().getName());
            r.deleteIncident("new");
            r.deleteIncident("nope");
        }
        try (RealmUtils r = new RealmUtils()) {
            assertEquals("later1 rel1 edge1 old2", names(r.getAllIncidents()));
        }
    }

    @Test
    public void brokenStoreIsRecreatedEmpty() throws Exception {
        try (RealmUtils r = new RealmUtils()) {
            put(r, "a", 2, 5);
        }
        File file = new File(app.getRealmConfig().getPath());
        File side = new File(file + ".lock");
        Files.write(file.toPath(), "x{".getBytes());
        assertTrue(side.createNewFile());
        try (RealmUtils r = new RealmUtils()) {
            assertFalse(side.exists());
            put(r, "b", 1, 5);
        }
        try (RealmUtils r = new RealmUtils()) {
            assertEquals("b1", names(r.getAllIncidents()));
        }
    }
}
