package mainthread

import ac.p0
import ac.v

/**
 * Base type for dispatchers that run work on the main thread.
 */
abstract class MainThreadDispatcher : p0(), v
