/*
 * Hosts a two-tab pager of order lists, building each page with
 * OrderListFragment.newInstance(position) and labelling it from titles. onViewCreated links the
 * tab bar to the pager, opens the tab named by the hosting activity's "index" intent extra, and
 * bolds it. TabChangeListener then keeps the selected tab's title bold and the others regular.
 */
package com.cyrolix.master.client.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyrolix.master.client.R
import com.cyrolix.master.client.widgets.XTabLayout
import kotlinx.android.synthetic.main.fragment_video_ident.*

/**
 * 视频鉴别  进行中  已完成
 */

class VideoIdentFragment : Fragment() {

    /**
     * 标签标题
     */
    private val titles = arrayOf("进行中", "已完结")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_ident, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = MyViewPager(childFragmentManager)
        tabLayout.addOnTabSelectedListener(TabChangeListener())
        val currentTabPosition: Int =
            this@VideoIdentFragment.activity?.intent?.getIntExtra("index", 0) ?: 0
        // Only 0 and 1 match the two pages; other values are ignored, and the starting tab is not
        // bolded.
        if (currentTabPosition in 0..1) {
            viewPager.currentItem = currentTabPosition
            // Bolds the starting tab directly, giving it the same style TabChangeListener applies
            // on selection.
            tabLayout.getTabAt(currentTabPosition)?.view?.setTypeface(Typeface.DEFAULT_BOLD)
        }
    }

    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed; the
    // others are held at STARTED.
    inner class MyViewPager(fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        override fun getItem(position: Int): Fragment {
            return OrderListFragment.newInstance(position)
        }

        override fun getCount(): Int {
            // Two titles give two pages, which is why onViewCreated accepts only indices 0..1.
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    class TabChangeListener:XTabLayout.OnTabSelectedListener{
        override fun onTabReselected(tab: XTabLayout.Tab) {
        }

        override fun onTabUnselected(tab: XTabLayout.Tab) {
            tab.view.setTypeface(Typeface.DEFAULT)
        }

        override fun onTabSelected(tab: XTabLayout.Tab) {
            tab.view.setTypeface(Typeface.DEFAULT_BOLD)
        }

    }

    companion object VideoIdentFactory{
        fun newInstance(): VideoIdentFragment{

            return VideoIdentFragment()
        }
    }
}
