package base

import android.app.Application

/** Superclass of the app's Application. */
open class BaseApplication : Application()
