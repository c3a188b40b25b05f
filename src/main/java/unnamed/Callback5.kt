/*
 * Callback that receives a PermissionRequest through its single onEvent method.
 */
package unnamed

interface Callback5 : CallbackBase {
    fun onEvent(event: PermissionRequest)
}
