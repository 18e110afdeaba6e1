/*
 * Comparator over File objects that casts both arguments and leaves the ordering to
 * CrashlyticsReportPersistence.d. A non-File argument throws ClassCastException.
 */
package app.crash.files;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class FileOrderAscending implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        return CrashlyticsReportPersistence.d(file, file2);
    }
}
