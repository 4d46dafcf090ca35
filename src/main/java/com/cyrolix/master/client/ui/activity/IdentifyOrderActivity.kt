/*
 * Hosts two tabs, named by the titles array, in a ViewPager whose adapter creates
 * TeletextIdentFragment for page 0 and VideoIdentFragment for any other page. The tab layout is
 * linked to the pager, and the intent's index extra picks the page that opens first. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible fragment reaches the resumed state.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.ui.fragments.TeletextIdentFragment
import com.cyrolix.master.client.ui.fragments.VideoIdentFragment
import com.brabenor.wpt.extensions.onSafeClick
import kotlinx.android.synthetic.main.activity_identify_order.*
import app.annotation.Label

@Label("jzg://app/master/identifyorder")
class IdentifyOrderActivity : BaseActivity() {

    private val titles =
            arrayOf("图文鉴定", "视频连线")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identify_order)
        // Because of the safe call, no back handler is attached when the layout has no iv_top_back
        // view.
        iv_top_back?.onSafeClick {
            finish()
        }
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = MyViewPager(supportFragmentManager)
        val startIndex = intent.getIntExtra("index", 0)
        // Indices outside 0..1, such as 5 or -1, are ignored and the pager stays on page 0. This
        // range must change if titles gains entries.
        if (startIndex in 0..1) {
            viewPager.currentItem = startIndex
        }
    }

    /**
     * The adapter is an inner class so that getCount and getPageTitle can read the activity's
     * titles array.
     */
    inner class MyViewPager(fm: FragmentManager) :
            FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> TeletextIdentFragment.newInstance()
                else -> VideoIdentFragment.newInstance()
            }
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
