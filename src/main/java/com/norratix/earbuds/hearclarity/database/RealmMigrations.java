/*
 * A Realm migration that changes nothing.
 */
package com.norratix.earbuds.hearclarity.database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Moves the stored data from one schema version to the next. This part of the app stores no
 * Realm model yet, so there is nothing to move.
 */
public class RealmMigrations implements RealmMigration {

    /**
     * Makes no change for any pair of oldVersion and newVersion.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
