package fr.brirorio.altimeter.services

import android.os.Messenger
import kotlinx.coroutines.delay

/** Suspends until a client has registered its Messenger with the service. */
suspend fun waitForMessage(service: ContinentService): Messenger {
    while (true) {
        service.clientMessenger?.let { return it }
        delay(10)
    }
}
