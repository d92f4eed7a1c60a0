package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import mainthread.a_2
import java.lang.reflect.Constructor

/**
 * Creates the [MainThreadDispatcher] for the main [Looper].
 */
object MainHandlerProvider {
  /**
   * Dispatcher backed by an async main-thread [Handler], or null if it could not be created.
   */
  private val mainThreadDispatcher: MainThreadDispatcher? =
      try {
        // Runs once, on first access to this object; any Throwable from reflection or construction
        // falls to the catch below.
        val handler = createMainHandler(Looper.getMainLooper())
        a_2(handler)
      } catch (t: Throwable) {
        // Creation failures leave the dispatcher unset.
        null
      }

  @Volatile private var choreographer: Choreographer? = null



  /**
   * Creates an async [Handler] for [looper]: through `Handler.createAsync` on API 28 and above,
   * otherwise through the hidden `(Looper, Callback, boolean)` constructor, falling back to a
   * plain [Handler] when that constructor is missing.
   */
  @JvmStatic
  fun createMainHandler(looper: Looper): Handler {

    // Handler.createAsync exists only from API 28, so older levels need the hidden constructor
    // below.
    if (Build.VERSION.SDK_INT >= 28) {

      return Handler::class
        .java
        .getDeclaredMethod("createAsync", Looper::class.java)
        .invoke(null, looper)
        as Handler
    }

    val constructor: Constructor<Handler>

    try {
      constructor =
        Handler::class.java.getDeclaredConstructor(
          Looper::class.java,
          Handler.Callback::class.java,
          java.lang.Boolean.TYPE
        )
    } catch (ignored: NoSuchMethodException) {
      // This fallback Handler is not async, so its messages wait behind sync barriers.
      return Handler(looper)
    }

    // Async messages are not held back by sync barriers, unlike those of a plain Handler.
    return  constructor.newInstance(looper, /* callback */ null, /* async */ true)

  }
}
