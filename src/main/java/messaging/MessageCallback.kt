package messaging

import android.os.Handler
import android.os.Message
import fr.brirorio.altimeter.services.ContinentService

/** A client registers by sending a message whose replyTo is its Messenger. */
class MessageCallback(private val service: ContinentService) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        msg.replyTo?.let { service.clientMessenger = it }
        return true
    }
}
