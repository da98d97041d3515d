/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration: names the Realm file (default.realm in the
 * app's files directory), which here is only the key of an in-memory store (see Realm).
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String path;

    RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {

        private final File directory;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        /**
         * The in-memory store lives no longer than the process, so its schema never has to migrate and
         * there is nothing to delete.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            // Nothing is recorded in the configuration, unlike Realm, which keeps this setting and
            // carries it into the built RealmConfiguration.
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, "default.realm").getPath());
        }
    }
}
