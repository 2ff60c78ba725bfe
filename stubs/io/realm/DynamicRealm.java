// Stand-in for the Realm database, whose Android-native library cannot load on the JVM: the
// schema-level view passed to a RealmMigration. It holds nothing.
package io.realm;

/**
 * This class is empty here; Realm's DynamicRealm gives access to the schema and the data.
 */
public class DynamicRealm {
}
