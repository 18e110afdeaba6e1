package concurrency

/** Marks a component that owns its own coroutine scope. */
interface CoroutineOwner
