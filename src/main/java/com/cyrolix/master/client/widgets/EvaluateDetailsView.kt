/*
 * Shows assessment detail entries in a horizontal pager. Each page holds a screenshot and a row of
 * voice recordings, with a dot indicator and a delete button above the pages. setData keeps the
 * caller's list by reference; the adapter inflates pages and bindPage fills them. Deleting a page
 * or a recording changes that same list in place and then reports the assessment to the
 * LiveRoomViewModel. Playback goes through RecordManager with a per-item callback that switches
 * the item between its idle and playing views; setViewModel must be called before deletions for
 * them to be reported.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import image.loader.ImageLoaders
import com.blankj.utilcode.util.ActivityUtils
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.MyApp
import com.cyrolix.master.client.bean.AssessmentBean
import com.cyrolix.master.client.record.RecordManager
import com.cyrolix.master.client.record.RecordPlayer
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.viewmodel.LiveRoomViewModel
import com.cyrolix.master.client.widgets.zoomviewpager.VpZoomActivity
import com.brabenor.wpt.util.CommonUtils
import com.brabenor.wpt.util.DebugLogger
import com.brabenor.wpt.util.clickThrottle

class EvaluateDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var rootView: View
    /**
     * ViewPager keeps up to this many pages attached on each side of the current one, so nearby
     * pages and their recording rows are not rebuilt while swiping.
     */
    private val offscreenPageLimit = 9

    private lateinit var viewPager: ViewPager
    private lateinit var indicatorLayout: LinearLayout
    private lateinit var deleteButton: ImageView

    private lateinit var pagerAdapter: PagerAdapter
    /**
     * The list is the caller's own instance, so removals made by this view also show up in the
     * caller's list.
     */
    var data: MutableList<AssessmentBean.IdentDetailBean>? = null
        private set

    /**
     * Never read here; it is only passed to modifyAssessmentDetail after each deletion.
     */
    private var assessment: AssessmentBean? = null

    private var viewModel: LiveRoomViewModel? = null

    init {
        // With a null parent the XML root's layout attributes are dropped, and addView gives
        // rootView FrameLayout's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.evaluate_details_view, null)
        removeAllViews()
        addView(rootView)

        viewPager = rootView.findViewById(R.id.view_pager)
        indicatorLayout = rootView.findViewById(R.id.ll_indicator)
        deleteButton = rootView.findViewById(R.id.iv_del)

        pagerAdapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // Each page's key object is its inflated view, so the pager matches pages by
                // identity.
                return view == obj
            }

            override fun getCount(): Int {
                // Zero while no data has been set, so the pager shows no pages before setData.
                return data?.size ?: 0
            }

            // Forces every page to be rebuilt on notifyDataSetChanged
            override fun getItemPosition(obj: Any): Int {
                // Otherwise, after a removal the old page views would stay at shifted positions
                // and show stale entries.
                return POSITION_NONE
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val itemView = LayoutInflater.from(context).inflate(R.layout.evaluate_vp_content, null)
                container.addView(itemView)
                bindPage(itemView, position)
                return itemView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the dot for the shown page enabled while the user swipes.
                updateIndicator(position)
            }
        })
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = offscreenPageLimit

        // Asks for confirmation and only then removes the page that is currently shown.
        deleteButton.setOnClickListener {
            CommonAlertDialog.Builder(context)
                .setMessageText("是否删除该条细节详评")
                .setPositiveButton("确认") { _, _ ->
                    removeCurrentPage()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    fun setViewModel(viewModel: LiveRoomViewModel) {
        this.viewModel = viewModel
    }

    /**
     * A null or empty list hides the whole view and returns early, leaving the earlier data and
     * assessment in place. Otherwise the list is stored before notifyDataSetChanged so getCount
     * sees the new size, and the dots are rebuilt before updateIndicator, which only touches
     * existing children. Example: 3 entries with currentItem 0 give three dots with the first
     * enabled.
     */
    fun setData(data: MutableList<AssessmentBean.IdentDetailBean>?, assessment: AssessmentBean?) {
        if (data == null || data.isEmpty()) {
            visibility = View.GONE
            return
        }
        this.assessment = assessment
        visibility = View.VISIBLE
        this.data = data
        pagerAdapter.notifyDataSetChanged()
        buildIndicators(this.data?.size ?: 0)
        updateIndicator(viewPager.currentItem)
    }

    private fun bindPage(itemView: View, position: Int) {
        // Leaves the page blank if the list shrank after the pager asked for this position.
        val data = this.data ?: return
        if (position >= data.size) {
            return
        }
        val detail = data[position]
        val ivScreenShot: ImageView = itemView.findViewById(R.id.iv_screen_shot)
        val records: LinearLayout = itemView.findViewById(R.id.ll_records)
        ImageLoaders.withContext(MyApp.getContext()).loadString(detail.screenshot).into(ivScreenShot)
        // Opens the zoom screen for this one screenshot at index 0, but only when a top activity
        // exists.
        ivScreenShot.clickThrottle {
            ActivityUtils.getTopActivity()?.let {
                VpZoomActivity.startWithUrl(it, 0, detail.screenshot)
            }
        }

        records.removeAllViews()
        // Pixel value used as right-side spacing after each recording item.
        val margin = CommonUtils.dpToPx(context, 20f)
        detail.voiceList.forEachIndexed { index, voiceBean ->
            val recordItem = LayoutInflater.from(context).inflate(R.layout.evaluate_vp_content_record_item, null)
            val tvRecordId: TextView = recordItem.findViewById(R.id.tv_record_id)
            // Labels are numbered from 1: index 0 shows 录音1.
            tvRecordId.text = "录音${index + 1}"

            val ivRecordStop: ImageView = recordItem.findViewById(R.id.iv_record_stop)
            // Every item starts idle: stop icon shown, playing frame hidden.
            // PlaybackCallback.onPrepared and onStop switch between the two.
            ivRecordStop.visibility = View.VISIBLE

            val flRecordPlaying: FrameLayout = recordItem.findViewById(R.id.fl_record_playing)
            flRecordPlaying.visibility = View.GONE

            // The long-press target is the same view as ivRecordStop.
            val ivLongClickView: ImageView = recordItem.findViewById(R.id.iv_record_stop)
            // The listener looks up the item's index when the long press happens, because earlier
            // deletions shift positions in the row.
            ivLongClickView.setOnLongClickListener(RecordLongClickListener(recordItem, this, position, records, margin))

            // Backticks are needed because val is a Kotlin keyword. The path is used as the
            // playback source, as the listener key and for deletion.
            val path = voiceBean.`val`

            // The idle icon and the playing frame both call playRecord with the same path.
            ivRecordStop.setOnClickListener(RecordStopClickListener(path, recordItem, this, position, records, margin))

            flRecordPlaying.setOnClickListener(RecordPlayingClickListener(path, recordItem, this, position, records, margin))

            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.rightMargin = margin
            records.addView(recordItem, params)
        }
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private class RecordLongClickListener(private val recordItem: View,
                                          private val view: EvaluateDetailsView,
                                          private val pageIndex: Int,
                                          private val records: LinearLayout,
                                          margin: Int): View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            val recordIndex = records.indexOfChild(recordItem)
            view.showDeletePopup(pageIndex, recordIndex, v, recordItem, records)
            return true
        }
    }

    private class RecordStopClickListener(private val path: String,
                                          private val recordItem: View,
                                          private val view: EvaluateDetailsView,
                                          private val pageIndex: Int,
                                          private val records: LinearLayout,
                                          margin: Int): View.OnClickListener {
        override fun onClick(v: View?) {
            DebugLogger.log("@@XX", "点击recordItem.iv_record_stop:" + path)
            view.playRecord(path, recordItem)
        }
    }

    private class RecordPlayingClickListener(private val path: String,
                                          private val recordItem: View,
                                          private val view: EvaluateDetailsView,
                                          private val pageIndex: Int,
                                          private val records: LinearLayout,
                                          margin: Int): View.OnClickListener {
        override fun onClick(v: View?) {
            DebugLogger.log("@@XX", "点击recordItem.fl_record_playing:" + path)
            view.playRecord(path, recordItem)
        }
    }

    /**
     * StateListDrawable uses the first state set that matches. The enabled entry must come before
     * the empty set, which matches any state, or the selected color would never show. Each dot
     * gets its own drawable instance.
     */
    private fun createIndicatorDrawable(size: Int): StateListDrawable {
        val selected = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(size, size)
            setColor(0xFFAB3B3A.toInt())
        }
        val normal = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(size, size)
            setColor(0xFFD8D8D8.toInt())
        }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_enabled), selected)
            addState(intArrayOf(), normal)
        }
    }

    /**
     * Each dot is 5dp square with a 5dp left margin and starts disabled. The row is hidden for
     * zero or one page: one entry gives one hidden dot.
     */
    private fun buildIndicators(size: Int) {
        val drawableSize = CommonUtils.dpToPx(context, 5f)
        val padding = drawableSize
        indicatorLayout.removeAllViews()
        repeat(size) {
            val indicator = View(context)
            val params = LinearLayout.LayoutParams(drawableSize, drawableSize)
            params.leftMargin = padding
            indicator.layoutParams = params
            indicator.background = createIndicatorDrawable(drawableSize)
            indicator.isEnabled = false
            indicatorLayout.addView(indicator)
        }
        indicatorLayout.visibility = if (size <= 1) GONE else VISIBLE
    }

    /**
     * The entry is removed from the shared list before the view model is told. When the list
     * shrinks, ViewPager clamps currentItem to the new last index. Example: removing page 2 of 3
     * leaves two pages, the pager moves to index 1, and the indicator follows.
     */
    private fun removeCurrentPage() {
        val data = this.data ?: return
        val index = viewPager.currentItem
        data.removeAt(index)
        notifyViewModel()
        if (this.data!!.size <= 0) {
            this.visibility = View.GONE
        } else {
            if (this.visibility != View.VISIBLE) {
                this.visibility = View.VISIBLE
            }
            pagerAdapter.notifyDataSetChanged()
            buildIndicators(this.data!!.size)
            updateIndicator(viewPager.currentItem)
        }
    }

    /**
     * Does nothing until setViewModel has been called.
     */
    private fun notifyViewModel() {
        viewModel?.modifyAssessmentDetail(assessment)
    }

    /**
     * The listener is registered under this path before play starts, so the player's callbacks
     * reach this item's views.
     */
    private fun playRecord(path: String, recordItem: View) {
        val manager = RecordManager.getInstance()
        manager.putListener(path, PlaybackCallback(recordItem))
        manager.play(path)
    }

    /**
     * Child views are looked up on every callback rather than kept in fields.
     */
    private class PlaybackCallback(private val recordItem: View) : RecordPlayer.PlayerListener {
        override fun onCompletion2() {
            // Fills the ring on completion; the item goes back to idle only in onStop.
            recordItem.findViewById<CirclePercentView>(R.id.bar_progress).setProgress(100f)
        }

        override fun onProgress(progress: Int, max: Int) {
            // The ring shows progress as a percentage of max: 1500 of 3000 gives 50. The text is
            // progress divided by 1000 with integer division, so 1500 shows 1''.
            recordItem.findViewById<CirclePercentView>(R.id.bar_progress).setProgress(progress * 100f / max)
            recordItem.findViewById<TextView>(R.id.tv_progress).setText("${progress / 1000}''")
        }

        override fun onPause() {
        }

        override fun onStart() {
        }

        /**
         * Returns the item to idle and resets the ring and text to zero.
         */
        override fun onStop() {
            DebugLogger.log("@@XX", "onCanceled")
            recordItem.findViewById<ImageView>(R.id.iv_record_stop).visibility = VISIBLE
            recordItem.findViewById<FrameLayout>(R.id.fl_record_playing).visibility = GONE
            recordItem.findViewById<CirclePercentView>(R.id.bar_progress).setProgress(0f)
            recordItem.findViewById<TextView>(R.id.tv_progress).setText("0''")
        }

        /**
         * Switches the item to its playing frame once the player is prepared.
         */
        override fun onPrepared(duration: Int) {
            DebugLogger.log("@@XX", "onPrepared")
            recordItem.findViewById<ImageView>(R.id.iv_record_stop).visibility = GONE
            recordItem.findViewById<FrameLayout>(R.id.fl_record_playing).visibility = VISIBLE
        }

        override fun onError(e: Exception) {
        }
    }

    /**
     * Enables only the child at page. An out-of-range page leaves every dot disabled, and with no
     * children nothing happens.
     */
    private fun updateIndicator(page: Int) {
        val count = indicatorLayout.childCount
        for (i in 0..<count) {
            indicatorLayout.getChildAt(i)?.isEnabled = (page == i)
        }
    }

    /**
     * A 46x40dp popup holding a delete icon. Tapping the icon dismisses the popup and asks for
     * confirmation; with exactly one recording left, the message warns that the whole detail will
     * be deleted too.
     */
    private fun showDeletePopup(pageIndex: Int, recordIndex: Int, anchor: View, recordItem: View, records: LinearLayout) {
        val pop = PopupWindow(CommonUtils.dpToPx(context, 46f), CommonUtils.dpToPx(context, 40f))
        val iv = ImageView(context)
        iv.setImageResource(R.mipmap.pop_del)
        iv.setOnClickListener { del ->
            pop.dismiss()
            val childCount = records.childCount
            val message = if (childCount == 1) {
                "删除所有语音后，同时将删除本条详评"
            } else {
                "是否删除该条录音"
            }
            CommonAlertDialog.Builder(iv.context)
                .setMessageText(message)
                .setPositiveButton("确认") { _, _ ->
                    records.removeView(recordItem)
                    // The item view is removed first, so a childCount of zero right after this
                    // means the last recording is gone. The file is deleted using the entry at
                    // recordIndex, which must still be in voiceList at this point.
                    RecordManager.deleteRecord(this.data?.get(pageIndex)?.voiceList!![recordIndex].`val`)
                    if (records.childCount == 0) {
                        // Removing the last recording removes the whole detail page currently
                        // shown.
                        removeCurrentPage()
                    } else {
                        this.data?.get(pageIndex)?.voiceList!!.removeAt(recordIndex)
                        notifyViewModel()
                        // Renumbers the remaining labels: deleting 录音2 of three leaves 录音1 and
                        // 录音2.
                        repeat(records.childCount) { index ->
                            val item = records.getChildAt(index)
                            val textView = item.findViewById<TextView>(R.id.tv_record_id)
                            textView.text = "录音${index + 1}"
                        }
                    }
                }
                .setNegativeButton("取消", null)
                .show()
        }
        pop.contentView = iv
        // Touching outside the popup dismisses it.
        pop.isOutsideTouchable = true
        pop.setBackgroundDrawable(null)
        // Sits 30px right of the anchor's end edge and is lifted by 35dp plus the anchor's height,
        // so the popup appears above the long-pressed icon rather than below it.
        pop.showAsDropDown(anchor, 30, -(CommonUtils.dpToPx(context, 35f) + anchor.measuredHeight), Gravity.END)
    }
}
