package core

/** Global flags of the app, set at start by CompassConfigInitializer. */
object AppConfig {
    var debugMode = false
    var applicationId = ""
}
