/*
 * Tests whether a throwable is an instance of the class with the same simple name under the app
 * package. That class is loaded through the throwable's own class loader.
 */
package app.scan

import app.info.AppInfo

/**
 * Object sprawdzający czy exception jest instancją klasy
 */
object ExceptionClassChecker {
    fun isInstanceOfAppClass(e: Throwable, c: Class<*>): Boolean {
        return try {
            val classLoader = e::class.java.classLoader
            if (classLoader == null) {
                c.isInstance(e)
            } else {
                val appClass = classLoader.loadClass("${AppInfo.packageName()}.${c.simpleName}")
                appClass?.isInstance(e) ?: false
            }
        } catch (_: Throwable) {
            // Any failure, including a class that cannot be loaded, gives false.
            false
        }
    }
}
