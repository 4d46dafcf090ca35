/*
 * Shows the activity_test layout, then attaches a click listener to each of the five buttons and
 * to the test image before calling init. Tapping the image opens the zoom viewer at position 0 for
 * one fixed image URL.
 */
package com.cyrolix.master.client.test

import android.os.Bundle
import android.view.View
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.widgets.zoomviewpager.VpZoomActivity
import kotlinx.android.synthetic.main.activity_test.*

class LandscapeTestActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        btn01.setOnClickListener(Button01Listener())
        btn02.setOnClickListener(Button02Listener())
        btn03.setOnClickListener(Button03Listener())
        btn04.setOnClickListener(Button04Listener())
        btn05.setOnClickListener(Button05Listener())
        // The listener is an anonymous object, so this@LandscapeTestActivity is needed to pass the
        // activity, not the listener, as the context for the zoom viewer.
        iv_test.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                VpZoomActivity.startWithUrl(this@LandscapeTestActivity, 0, "https://cdn.example/banner/20200401b69b3bd5-2fbf-79b9-eea2-7cfa04edff5a-W1125H450")
            }
        })
        init()
    }

    private fun init() {
    }

    // These listeners are nested rather than inner classes, so they hold no reference to the
    // activity and cannot reach its views.
    internal class Button01Listener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    internal class Button02Listener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    internal class Button03Listener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    internal class Button04Listener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    internal class Button05Listener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }


}
