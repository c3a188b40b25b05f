/*
 * Base for handlers tied to one ShareRequest, binding session views, responses and restored Bundle
 * state.
 */
package unnamed

import android.os.Bundle

abstract class ResultHandler(@JvmField val request: ShareRequest<*>) {
  abstract fun bindView(session: ShareSession)
  abstract fun bindItem(session: ShareSession, request: ShareResponse)
  abstract fun restoreState(session: ShareSession, state: Bundle)
}
