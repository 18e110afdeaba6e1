/*
 * Handler bound to the given looper, passing every message to the callback.
 */
package construction

import android.os.Handler
import android.os.Looper

class MessageHandler(looper: Looper, callback: Handler.Callback) : Handler(looper, callback)
