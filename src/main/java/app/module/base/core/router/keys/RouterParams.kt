package app.module.base.core.router.keys

import app.main.client.core.web.constants.EXTRA_KEY_ORIGINALURL
import app.main.client.core.web.constants.EXTRA_KEY_PULISHSTATUS

/** Extra keys that the splash screen hands to the next screen (the login screen passes them on under the same names). */
object RouterParams {
    /** The page a push notification asked to open. */
    const val xgUrlKey = EXTRA_KEY_ORIGINALURL

    /** Whether that page came from a push notification (it then opens with a loading view). */
    const val isXgUrlKey = EXTRA_KEY_PULISHSTATUS
}
