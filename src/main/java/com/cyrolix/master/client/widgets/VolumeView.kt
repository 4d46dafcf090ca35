/*
 * Draws a fixed column of 15 coloured bars that acts as a volume meter. The constructor fills
 * colors with 15 white entries and gives it to a VolumeAdapter on a vertical RecyclerView.
 * updateVolume maps a percentage to a bar count, and setData recolours that many entries at the
 * end of the list. notifyDataSetChanged then makes the adapter rebind every bar.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.brabenor.wpt.lib.widgets.WPTShapeLinearLayout

class VolumeView @JvmOverloads constructor(
  var mContext: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  LinearLayout(mContext, attrs, defStyleAttr) {

  private val colors = arrayListOf<String>()
  private val recyclerView: RecyclerView
  private val adapter: VolumeAdapter

  init {
    inflate(context, R.layout.view_volume, this)
    recyclerView = findViewById(R.id.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(mContext)
    // 0..14 is inclusive, so this adds 15 entries, and setData measures every count against this
    // size.
    for (i in 0..14) {
      colors.add("#ffffff")
    }
    adapter = VolumeAdapter(colors)
    recyclerView.adapter = adapter
  }

  private fun setData(volumeNumber: Int) {
    if (volumeNumber >= colors.size) {
      for (i in 0 until colors.size) {
        colors[i] = "#CA0E2D"
      }
    } else if (volumeNumber <= 0) {
      for (i in 0 until colors.size) {
        colors[i] = "#ffffff"
      }
    } else {
      // The list fills from its end: with 6 bars lit, indices 0 to 8 stay white and indices 9 to
      // 14 take the highlight colour.
      for (i in 0 until colors.size - volumeNumber) {
        colors[i] = "#ffffff"
      }
      for (i in colors.size - volumeNumber until colors.size) {
        colors[i] = "#CA0E2D"
      }
    }
  }

  fun updateVolume(precent: Int) {
    // Branches are checked in order, so a value shared by two ranges takes the first: 30 gives 2,
    // 40 gives 3 and 89 gives 12. Negative values fall under 20 and give 1.
    val number = when {
      precent < 20 -> {
        1
      }
      precent in 20..30 -> {
        2
      }
      precent in 30..40 -> {
        3
      }
      precent in 40..50 -> {
        4
      }
      precent in 50..54 -> {
        5
      }
      precent in 55..59 -> {
        6
      }
      precent in 60..64 -> {
        7
      }
      precent in 65..69 -> {
        8
      }
      precent in 70..74 -> {
        9
      }
      precent in 75..79 -> {
        10
      }
      precent in 80..84 -> {
        11
      }
      precent in 85..89 -> {
        12
      }
      precent in 89..94 -> {
        13
      }
      precent in 95..99 -> {
        14
      }
      precent in 100..109 -> {
        15
      }
      // A count of 16 exceeds the 15 entries, so setData lights all of them, the same as 15. A
      // value of exactly 110 matches neither this branch nor the previous one and reaches else.
      precent > 110 -> {
        16
      }
      else -> {
        null
      }
    }
    // 不在任何区间时保持当前显示
    if (number != null) {
      setData(number)
    }
    // This runs even when number is null, which rebinds the bars with their unchanged colours.
    adapter.notifyDataSetChanged()
  }

  inner class VolumeAdapter(list: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.view_volume_item,
    list
  ) {
    override fun convert(
      helper: BaseViewHolder,
      volumeNumber: String?
    ) {
      // Each entry is a colour string that Color.parseColor turns into the bar's solid fill.
      if (volumeNumber != null) {
        val bargain = helper.getView<WPTShapeLinearLayout>(R.id.layoutVolumeItem)
        bargain?.setSolidColor(Color.parseColor(volumeNumber))
      }
    }

  }
}
