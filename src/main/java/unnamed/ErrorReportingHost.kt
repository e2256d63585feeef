package unnamed

/** Receives every uncaught throwable, unfiltered, when ExceptionFilterHandler runs in host mode. */
class ErrorReportingHost(@JvmField val errorCallback: ErrorCallback) {
    fun interface ErrorCallback {
        fun onError(throwable: Throwable)
    }
}
