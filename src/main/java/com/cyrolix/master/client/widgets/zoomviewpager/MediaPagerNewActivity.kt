/*
 * Shows a full-screen, swipeable pager of media pages built from a JSON string passed in the
 * launching intent. onCreate makes the status bar transparent, parses the "mediaData" extra into
 * the URL list and starting index, then binds a ViewPager2 to a fragment adapter and a TabLayout
 * indicator before jumping to that index. Each page selection is pushed into an activity-scoped
 * MediaPagerViewModel. Parsing has to finish before the adapter is attached, because the adapter
 * reads the list from the activity.
 */
package com.cyrolix.master.client.widgets.zoomviewpager

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class MediaPagerNewActivity : BaseActivity() {

    /**
     * Assigned in onCreate only after setContentView, so touching these views earlier throws.
     */
    private lateinit var pager: ViewPager2
    private lateinit var pageIndicator: TabLayout

    /**
     * Page to open first; stays 0 when no URL equals the "current" value.
     */
    private var currentIndex: Int = 0
    /**
     * Filled only by parseMediaData with non-empty URLs in JSON order; duplicates are kept.
     */
    private val imageUrls: MutableList<String> = mutableListOf()
    private var videoFirst: Boolean = false
    private var videoUrl: String? = null

    private fun setTransparentStatusBar() {
        // When the patch redirect reports the call as supported, the body is skipped and the
        // window is left unchanged.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2147, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // These flags let content draw under the status bar, and the status bar color 0 below
        // makes the bar show that content.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.statusBarColor = 0
    }

    private fun parseMediaData() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2146, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // Malformed JSON or a failing getString is swallowed here, and any URLs added before the
        // failure stay in the list.
        runCatching {
            intent.getStringExtra("mediaData")?.let { data ->
                val images = JSONObject(data).optJSONObject("images")
                // Defaults to an empty string, and empty URLs are skipped below, so an empty value
                // never sets currentIndex.
                val current = images?.optString("current", "")
                images?.optJSONArray("urls")?.let { urls ->
                    for (index in 0 until urls.length()) {
                        val imageUrl = urls.getString(index)
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // Example: urls ["a", "", "b"] with current "b" gives "a" at size 0,
                            // skips "", and sets currentIndex to 1 on "b". If current appears
                            // twice, the later match wins.
                            if (TextUtils.equals(imageUrl, current)) {
                                // The video page, when shown first, shifts the images by one
                                currentIndex = if (videoFirst) imageUrls.size + 1 else imageUrls.size
                            }
                            imageUrls.add(imageUrl)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2145, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        parseMediaData()
        // Scoped to this activity, so the same instance survives configuration changes.
        val model = ViewModelProvider(this)[MediaPagerViewModel::class.java]

        setContentView(R.layout.activity_media_pager)

        pager = findViewById(R.id.pager)
        pageIndicator = findViewById(R.id.pageIndicator)

        // Registered before the adapter and the jump, so the initial selection also reaches the
        // model.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (PatchProxy.proxy(arrayOf(Integer.valueOf(position)), this, changeQuickRedirect, false, 2152, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }
                super.onPageSelected(position)
                model.setCurrentPage(position)
            }
        })
        // The adapter reads imageUrls when asked, so parseMediaData must have run by now.
        pager.setAdapter(Adapter(this))
        // One tab is created per page and kept in sync with swipes; the strategy adds no text, so
        // tabs stay unlabeled.
        TabLayoutMediator(pageIndicator, pager, NoOpTabConfigurator).attach()
        // false jumps straight to the page without a smooth-scroll animation.
        pager.setCurrentItem(currentIndex, false)
    }

    private object NoOpTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
            if (PatchProxy.proxy(arrayOf(tab, Integer.valueOf(i)), this, changeQuickRedirect, false, 2153, arrayOf(TabLayout.Tab::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
        }
    }

    inner class Adapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2150, arrayOfNulls(0), Integer.TYPE)
            // Page count equals the number of parsed image URLs.
            return if (proxy.isSupported) proxy.result as Int else imageUrls.size
        }

        override fun createFragment(position: Int): Fragment {
            val proxy = PatchProxy.proxy(arrayOf(Integer.valueOf(position)), this, changeQuickRedirect, false, 2151, arrayOf(Integer.TYPE), Fragment::class.java)
            if (proxy.isSupported) {
                return proxy.result as Fragment
            }
            // Position 0 becomes a video page only when videoFirst is set, and it is handed the
            // first image URL; a missing index falls back to "".
            return if (position == 0 && videoFirst) {
                VideoItemFragment.newInstance(position, runCatching { imageUrls[0] }.getOrDefault(""), videoUrl)
            } else {
                ImageItemFragment.newInstance(position, runCatching { imageUrls[position] }.getOrDefault(""))
            }
        }
    }

    companion object {
        /**
         * Shared by every PatchProxy call in this class, including the nested adapter, callback
         * and tab strategy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
