/*
 * Runtime exception whose single-message constructor may send an error report, logging the message
 * only when sending succeeds; the cause-taking constructors never report.
 */
package unnamed

import java.util.Random

class ErrorReportException : RuntimeException {

  constructor() : super()

  override fun toString(): String {
    val s = message != null
    // Yields the bare message or an empty string, without the class name Throwable's default
    // toString adds.
    return if (s) message!! else ""
  }

  companion object {
      const val serialVersionUID = 1L

      fun logReport(message: String?, result: Boolean)
      {
          if(result) try {Logger.log(message)} catch (e:Exception) {}
      }

      private fun formatMessage(message: String?, vararg args: Any): String? {
          return if (message == null) null else String.format(message, *args)
      }
  }

  constructor(message: String?) : super(message) {
      // Draws of 51 through 99 pass the check below, 49 in every 100.
      val random = Random()
      // Only about half of the errors are reported
      if (message != null && FeatureFlags.isErrorReportingEnabled() && random.nextInt(100) > 50) {
          ReportSender.send(ReportSender.Type.ErrorReport, { result -> logReport(message, result) }) }

  }

  constructor(message: String?, vararg args: Any) : this(formatMessage(message, *args))
  constructor(message: String?, cause: Throwable) : super(message, cause)
  constructor(cause: Throwable) : super(cause)
}
