/*
 * Runs one step of a permission chain for the setting checked by Settings.System.canWrite, ending
 * either in proceed or in a rationale callback. Below API 23, or when the target SDK is below 23,
 * the permission is moved from pending to granted without asking. When canWrite is already true,
 * or no rationale callback is set, the step simply proceeds.
 */
package unnamed

import android.os.Build
import android.provider.Settings

class WriteSettingsRequest(
    builder: PermissionBuilder
) : PermissionBaseRequest(builder) {
    override fun request() {
        if (!this.builder.isRequestNeeded()) {
            proceed()
        } else if (Build.VERSION.SDK_INT < 23 || this.builder.getTargetSdk() < 23) {
            this.builder.grantedPermissions.add(StringDecoder.a("", ""))
            this.builder.pendingPermissions.remove(StringDecoder.a("", ""))
            proceed()
        } else if (Settings.System.canWrite(this.builder.getContext())) {
            proceed()
        } else if (this.builder.rationaleCallback == null && this.builder.rationaleCallbackWithList == null) {
            proceed()
        } else {
            val permissions = mutableListOf(StringDecoder.a("", ""))
            // When both callbacks are set, only rationaleCallbackWithList is called.
            if (this.builder.rationaleCallbackWithList != null) {
                this.builder.rationaleCallbackWithList!!.onRationale(
                    getPermissionRequest(),
                    permissions,
                    true
                )
            } else {
                this.builder.rationaleCallback!!.onRationale(getPermissionRequest(), permissions)
            }
        }
    }
    override fun onDenied(deniedPermissions: MutableList<String>) {
        // A denial ends the chain through builder.finish instead of calling proceed.
        builder.finish(this)
    }
}
