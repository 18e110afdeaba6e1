package ads.id

import android.content.Context
import reflection.ReflectionTarget

/**
 * Invokes the static method named by [ReflectiveLoader.names] on [ReflectionTarget]
 * with the loader's context and returns its result.
 */
internal fun ReflectiveLoader.ReflectiveInvokeLambda(): () -> Any? = {
    ReflectionTarget::class.java.getDeclaredMethod(names.methodName, Context::class.java).invoke(null, context)
}
