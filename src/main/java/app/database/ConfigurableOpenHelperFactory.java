/*
 * Wraps another SupportSQLiteOpenHelper.Factory so that every helper it creates gets a
 * SchemaHashCallback built around the caller's own callback. The delegate does the actual creation
 * from the rebuilt configuration.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.courier.SchemaHashCallback;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ConfigurableOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    public final SupportSQLiteOpenHelper.Factory delegate;

    public ConfigurableOpenHelperFactory(SupportSQLiteOpenHelper.Factory factory) {
        this.delegate = factory;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {

        // setOf builds a read-only set of 17 strings, accuracy among them, which
        // SchemaHashCallback receives together with the original callback.
        Set expectedHashes = SetsKt.setOf(new String[]{"altitude", "mountain", "gravity", "trail", "steps", "couriers", "imagery", "accuracy", "backtracking", "monument", "nationwide", "attribute", "bugs", "fair", "map", "base", "peninsula"});

        // Copies the configuration, wrapping its callback together with the table names above
        SupportSQLiteOpenHelper.Configuration newConfig = SupportSQLiteOpenHelper.Configuration.f.a(configuration.a)
                .d(configuration.b)
                .e(configuration.d)
                .a(configuration.e)
                .c(new SchemaHashCallback(expectedHashes, configuration.c))
                .b();

        // The delegate sees only the rebuilt configuration, never the one passed in.
        return this.delegate.create(newConfig);
    }
}
