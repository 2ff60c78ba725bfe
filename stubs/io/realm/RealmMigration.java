// Stand-in for the Realm database, whose Android-native library cannot load on the JVM: the
// migration hook an app supplies. The stand-in stores nothing, so it never calls migrate.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
