package location

/**
 * Stateless object, so one shared instance serves every caller.
 */
object ConstantLambda : Function0<Any> {
   override fun invoke(): Any {
        // Reading the static field forces SettingsStore to be initialised.
        val settingsLazy: Lazy<*> = SettingsStore.lazyInstance
        return KeyBuilder.build(8)
    }
}
