package config

/**
 * The app's remote settings. No remote back end is served, so each key answers the default
 * registered at start (CompassConfigInitializer); an unknown key answers false, "", 0.
 */
class RemoteConfig private constructor() {

    private val values = HashMap<String, Any>()

    fun setDefaults(defaults: Map<String, Any>) {
        values.putAll(defaults)
    }

    fun getBoolean(key: String) = values[key] as? Boolean ?: false

    fun getString(key: String) = values[key]?.toString() ?: ""

    fun getLong(key: String) = (values[key] as? Number)?.toLong() ?: 0L

    companion object {
        private val instance = RemoteConfig()

        @JvmStatic
        fun get(): RemoteConfig = instance
    }
}
