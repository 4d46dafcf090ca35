/*
 * Hosts a two-tab pager of TeletextListFragment pages, one page per entry in titles, with the tab
 * for the current page shown in bold. The host activity's intent extra "index" chooses the
 * starting page. After that, TabSelectListener restyles the tabs whenever the selection changes.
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
import kotlinx.android.synthetic.main.fragment_teletext_ident.*

class TeletextIdentFragment:Fragment() {
    // Its size sets the page count, and each entry labels the tab at the same position.
    private val titles = arrayOf("进行中", "已完结")

    companion object {
        fun newInstance(): TeletextIdentFragment {
            return TeletextIdentFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_teletext_ident,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = MyViewPager(childFragmentManager)

        tabLayout.addOnTabSelectedListener(TabSelectListener())

        // Falls back to 0 when there is no activity or the extra is missing.
        var index = activity?.intent?.getIntExtra("index",0) ?: 0
        // Only the two existing tabs can be preselected
        if(index in 0..1){
            viewPager.currentItem = index
            var tab = tabLayout.getTabAt(index)
            // The starting tab is bolded here directly so that it matches the selected style.
            tab?.view?.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // With this behavior only the visible page is resumed, and each page position is passed to
    // TeletextListFragment.newInstance as its index.
    inner class MyViewPager(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return TeletextListFragment.newInstance(position)
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    class TabSelectListener: XTabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: XTabLayout.Tab) {
        }

        override fun onTabUnselected(tab: XTabLayout.Tab) {
            // Reverting to the default typeface keeps only the selected tab bold.
            tab.view.typeface = Typeface.DEFAULT
        }

        override fun onTabSelected(tab: XTabLayout.Tab) {
            tab.view.typeface = Typeface.DEFAULT_BOLD
        }
    }
}
