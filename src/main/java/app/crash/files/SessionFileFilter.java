/*
 * FilenameFilter that passes the directory and entry name to CrashlyticsReportPersistence.a and
 * accepts the entry exactly when that returns true.
 */
package app.crash.files;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class SessionFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return CrashlyticsReportPersistence.a(file, name);
    }
}
