// Stand-in for SQLCipher's Room open-helper factory (net.zetetic:android-database-sqlcipher).
// SQLCipher's native library doesn't load on the JVM that runs the app here, so the database opens
// through the framework SQLite (androidx.sqlite's framework helper); the passphrase it is given is
// kept with it, unused.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
