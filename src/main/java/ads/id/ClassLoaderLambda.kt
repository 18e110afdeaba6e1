package ads.id

/**
 * Loads the target class by name and returns it.
 */
internal fun ReflectiveLoader.ClassLoaderLambda(): () -> Class<*> = { Class.forName(names.className) }
