/*
 * Wraps the stored Context's PackageManager, AppOpsManager and permission checks to look up
 * package info, labels and icons and to vet the calling process. Most lookups pass straight
 * through and let PackageManager.NameNotFoundException reach the caller. isCallerInstantApp
 * combines the Binder calling UID with InstantAppChecker's cached check when the caller is this
 * process.
 */
package app.context;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import w0.d_2;

import w9.n_2;

public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Checks the permission for the current IPC caller, or for this process outside an IPC call;
     * the result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkSelfPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel2(String packageName)
            throws PackageManager.NameNotFoundException {
        Context c = context;
        PackageManager pm = c.getPackageManager();
        return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
    }

    /**
     * Flag 0 asks for basic ApplicationInfo; the label and icon both come from that one info
     * object and are passed together to d_2.a.
     */
    public d_2 getApplicationNameAndIcon(String packageName)
            throws PackageManager.NameNotFoundException {
        Context c = context;
        PackageManager pm = c.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        return d_2.a(pm.getApplicationLabel(info), pm.getApplicationIcon(info));
    }

    public PackageInfo getPackageInfo2(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // Outside an IPC call Binder.getCallingUid() equals this process's UID, so such calls also
        // reuse the cached self check instead of a per-package lookup.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppChecker.isInstantApp2(context);
        }
        if (n_2.g()) {
            Context c = context;
            PackageManager pm = c.getPackageManager();
            // getNameForUid can return null for an unknown UID; in that case, or when n_2.g() is
            // false, the caller is reported as not an instant app.
            String nameForUid = pm.getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return pm.isInstantApp(nameForUid);
            }
        }
        return false;
    }

    /**
     * AppOpsManager.checkPackage throws SecurityException when the package does not belong to the
     * UID, and that becomes false here. A missing service throws NullPointerException, which is
     * not caught.
     */
    public final boolean checkPackageOwnership(int uid, String packageName) {
        AppOpsManager appOpsManager = null;
        try {
            appOpsManager = (AppOpsManager) context.getSystemService("appops");
            if (appOpsManager != null) {
                appOpsManager.checkPackage(uid, packageName);
                return true;
            }
            throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
        } catch (SecurityException se) {
            return false;
        }
    }
}
