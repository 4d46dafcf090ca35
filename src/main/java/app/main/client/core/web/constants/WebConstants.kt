package app.main.client.core.web.constants

/** The page a screen was opened for (the H5 container's extra). */
const val EXTRA_KEY_ORIGINALURL = "originalUrl"

/** Whether the caller was publishing when it was sent to log in. */
const val EXTRA_KEY_PULISHSTATUS = "pulishStatus"
