package app.module.base.core.router.keys

/** Extra keys that the splash screen hands to the next screen. */
object RouterParams {
    /** The page a push notification asked to open. */
    const val xgUrlKey = "xgUrl"

    /** Whether that page came from a push notification (it then opens with a loading view). */
    const val isXgUrlKey = "isXgUrl"
}
