/*
 * Shows a full-screen pager that previews a list of images and videos, with one fragment per item.
 * start puts the list and the start index into the intent, and onCreate reads them back. onCreate
 * also wires a ViewPager2 to the Adapter and a TabLayout indicator. It forwards each selected
 * position to the activity-scoped MediaPagerViewModel, which the page fragments observe. A missing
 * or unreadable list yields an empty pager.
 */
package com.cyrolix.master.client.widgets.zoomviewpager

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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

/**
 * 图片视频混合预览页
 */
class MediaPagerActivity : BaseActivity() {
    companion object {

        fun start(
                activity: FragmentActivity,
                currentIndex: Int,
                mediaData: ArrayList<MediaData>?
        ) {
            // When the list is null, no activity is started.
            mediaData?.let {
                val intent = Intent(activity, MediaPagerActivity::class.java)
                intent.putExtra("mediaData", it)
                intent.putExtra("currentIndex", currentIndex)
                activity.startActivity(intent)
            }
        }
    }

    private lateinit var pager: ViewPager2
    private lateinit var pageIndicator: TabLayout
    private var mediaData: ArrayList<MediaData>? = null
    private var currentIndex = 0

    private fun setupFullscreen() {
        // 内容延伸到状态栏下，状态栏透明
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // The transparent status bar color set below only takes effect with this flag set and the
        // translucent-status flag cleared.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window?.statusBarColor = Color.TRANSPARENT
    }

    private fun parseIntent() {
        // Any failure while reading the extras is swallowed. mediaData then stays null and the
        // pager shows zero pages. The cast only checks for ArrayList, not the element type.
        runCatching {
            mediaData = intent.getSerializableExtra("mediaData") as? ArrayList<MediaData>
            currentIndex = intent.getIntExtra("currentIndex", 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullscreen()
        parseIntent()
        // ViewModelProvider(this) returns the same instance the fragments get through
        // requireActivity(), and this shared instance is how page changes reach them.
        val model: MediaPagerViewModel =
                ViewModelProvider(this).get(MediaPagerViewModel::class.java)
        setContentView(R.layout.activity_media_pager)
        pager = findViewById(R.id.pager)
        pageIndicator = findViewById(R.id.pageIndicator)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                model.setCurrentPage(position)
            }
        })
        pager.adapter = Adapter(this)
        // tab 不做任何配置
        TabLayoutMediator(pageIndicator, pager) { _, _ -> }.attach();
        // Index 0 is already the starting page, and out-of-range indexes are ignored. For example,
        // with 3 items only 1 and 2 cause a jump. The adapter has to be set before this call so
        // the target item exists.
        if (currentIndex > 0 && currentIndex < (mediaData?.size
                        ?: 0)) {
            pager.setCurrentItem(currentIndex, false)
        }
    }

    inner class Adapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return mediaData?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            // type 为 2 时是视频
            if (mediaData?.getOrNull(position)?.type == 2) {
                val videoUrl =
                        runCatching { mediaData?.getOrNull(position)?.videoUrl }.getOrDefault("")
                val imgUrl = mediaData?.getOrNull(position)?.imgUrl
                return VideoItemFragment.newInstance(position, videoUrl, imgUrl)
            }
            val imageUrl = runCatching { mediaData?.getOrNull(position)?.imgUrl }.getOrDefault("")
            return ImageItemFragment.newInstance(position, imageUrl)
        }
    }
}
