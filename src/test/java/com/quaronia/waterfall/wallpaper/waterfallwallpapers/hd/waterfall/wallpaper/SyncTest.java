/*
 * Checks the settings record synced with Firebase at the path built from strawberry and jewel. A
 * first start uploads the local record. A later start takes the remote one only when its pour is
 * larger than the local hiranmay value.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import static org.junit.Assert.*;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;

public class SyncTest extends AppTest {
    static DatabaseReference record() {
        // AppTest clears DATABASE_PATH before each test, and the first test checks that this path
        // equals it.
        return FirebaseDatabase.getInstance().getReference(prefs().getString("strawberry", "") + prefs().getString("jewel", ""));
    }

    static VersionedRecord stored() {
        // The one-element array lets the listener hand the value out. idle delivers the callback,
        // and null is returned if none came.
        VersionedRecord[] read = new VersionedRecord[1];
        record().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(VersionedRecord.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return read[0];
    }

    static VersionedRecord remote(long pour, String skins21) {
        VersionedRecord record = new VersionedRecord();
        record.pour = pour;
        // Copies the local lawn record so only pour and skins21 differ from what the app holds.
        record.admiral = new Gson().fromJson(prefs().getString("lawn", ""), SettingsRecord.class);
        record.admiral.skins21 = skins21;
        return record;
    }

    @Test
    public void aFirstStartUploadsTheLocalRecord() throws Exception {
        start();
        assertEquals(DATABASE_PATH, prefs().getString("strawberry", "") + prefs().getString("jewel", ""));
        VersionedRecord uploaded = stored();
        assertEquals(Long.parseLong(prefs().getString("lamb", null)), uploaded.pour);
        assertEquals(prefs().getString("happenings21", null), uploaded.admiral.skins21);
        assertEquals(Long.parseLong(prefs().getString("addict", null)), uploaded.admiral.snorkeling);
    }

    @Test
    public void aNewerRecordIsTakenOnTheNextStartAndAnEqualOneIsNot() throws Exception {
        start();
        long local = prefs().getLong("hiranmay", 0);
        String lawn = prefs().getString("lawn", null);

        record().setValue(remote(local, "1,0,1,0,1,101,admob,ca-app-pub-1/1"));
        start();
        // An equal pour leaves lawn and hiranmay unchanged; pour larger by 5 replaces both on the
        // next start.
        assertEquals(lawn, prefs().getString("lawn", null));
        assertEquals(local, prefs().getLong("hiranmay", 0));

        record().setValue(remote(local + 5, "2,0,1,0,1,101,admob,ca-app-pub-2/2"));
        start();
        assertEquals(local + 5, prefs().getLong("hiranmay", 0));
        assertEquals("2,0,1,0,1,101,admob,ca-app-pub-2/2", new Gson().fromJson(prefs().getString("lawn", ""), SettingsRecord.class).skins21);
    }
}
