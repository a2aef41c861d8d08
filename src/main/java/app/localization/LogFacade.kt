package app.localization

object LogFacade {
    // Every call is a no-op, so nothing passed here reaches any log output.
    fun log(tag:String = "STS_LOG", msg:String, e: Throwable? = null) {
        // Logging is disabled: messages are dropped.
    }
}
