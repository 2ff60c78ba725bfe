// Stand-in for the Realm database, whose Android-native library cannot load on the JVM: it keeps
// the default configuration and hands out instances that store nothing.
package io.realm;

import android.content.Context;

public final class Realm {
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    /**
     * This method is empty here; Realm's init also installs a default configuration, so this
     * stub's getDefaultInstance throws until setDefaultConfiguration is called.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("no default configuration has been set");
        }
        return new Realm();
    }

    public void close() {
    }
}
