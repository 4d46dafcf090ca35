/*
 * Starts LandscapeTestActivity from the given activity with an explicit intent that carries no
 * extras.
 */
package com.cyrolix.master.client.test

import android.content.Intent
import androidx.fragment.app.FragmentActivity

class LandscapeTestLauncher {

    fun launch(context: FragmentActivity) {
        context.startActivity(Intent(context, LandscapeTestActivity::class.java))
    }

}
