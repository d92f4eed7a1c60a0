/*
 * Requests runtime permissions by putting the name array into a request Intent and reading the
 * reply back as a map from each name to whether it was granted. Before launching,
 * getSynchronousResult answers directly when nothing is asked or everything is already held.
 */
package activityresult

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class PermissionsContract : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<String>) =
        Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request needs no dialog, so it resolves at once to an empty map.
        if (input.isEmpty()) return SynchronousResult(emptyMap())

        val grantState = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (grantState) {
            val grantResult = mutableMapOf<String, Boolean>()
            input.forEach { grantResult[it] = true }
            return SynchronousResult(grantResult)
        }
        // If any permission is not yet granted, null tells the caller to launch the Intent.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        val intentData = intent ?: return emptyMap()
        val permissions = intentData.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intentData.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS") ?: return emptyMap()
        if (permissions != null) {
            // Names and codes are paired by position, and pairing stops at the shorter array; e.g.
            // ["A","B"] with [0,-1] gives {A=true, B=false}, since 0 equals
            // PackageManager.PERMISSION_GRANTED.
            return permissions.filterNotNull().zip(grantResults.toList())
                .associate { it.first to (it.second == 0) }
        }
        return emptyMap()
    }
}
