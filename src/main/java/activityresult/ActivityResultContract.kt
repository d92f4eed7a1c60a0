/*
 * Defines a contract that turns an input into a launch Intent and turns the returned result code
 * and Intent into an output. getSynchronousResult lets a subclass answer without launching, and by
 * default returns null so the caller launches.
 */
package activityresult

import android.content.Intent
import androidx.activity.ComponentActivity

open abstract class ActivityResultContract<I, O> {

    //--------------------------------------------------------------------
    // 起動用のIntentを作成し、返された結果コードとintentから結果を取り出す
    //--------------------------------------------------------------------
    abstract fun createIntent(context: ComponentActivity, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O?


    // 起動せずに同期的に返せる結果。既定では null を返す。
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? = null


    // 同期的に返される結果を保持する
    class SynchronousResult<T>(val value: T)
}
