/*
 * Shows a bottom-anchored hour-and-minute picker dialog and reports the chosen time through a
 * callback. showTimePicker fills the shared hour and minute lists and builds the picker into the
 * picker field, setTime records the initial selection, and applyAndShow loads the lists and
 * displays it. showTimePicker must run first, otherwise applyAndShow acts on null and nothing
 * appears.
 */
package com.cyrolix.master.client.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.cyrolix.master.client.R

class TimePickHelper {
    private var picker: OptionsPickerView<Any>? = null
    private var hours: ArrayList<Int>? = null
    private var minutes: ArrayList<Int>? = null
    private var selectedHour: Int = 0
    private var selectedMinute: Int = 0

    /**
     * Rebuilds both lists on every call so each index equals its value, e.g. index 7 in hours is
     * hour 7.
     */
    private fun fillTimeLists() {
        hours = ArrayList()
        minutes = ArrayList()

        for (i in 0 until 24) {
            hours?.add(i)
        }

        // 分钟填充 0-59
        for (i in 0 until 60) {
            minutes?.add(i)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun showTimePicker(context: Context, block: (hour: Int, minute: Int) -> Unit) {
        fillTimeLists()
        val builder =
            OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, option3, v ->
                val hour = hours?.getOrNull(option1)
                val minute = minutes?.getOrNull(option2)
                Log.e("TimePickHelper", "==>$hour ==>$minute")
                if (hour != null && minute != null) {
                    block.invoke(hour, minute)
                }
            })
        builder.setLayoutRes(R.layout.dialog_live_sel_time, object : CustomListener {
            override fun customLayout(v: View) {
                val tvTimeSure = v.findViewById<TextView>(R.id.tvTimeSure)
                val tvTimeClose = v.findViewById<TextView>(R.id.tvTimeClose)
                tvTimeSure.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // returnData asks the picker to deliver its current wheel positions to the
                        // select listener above, so the callback fires only from the confirm
                        // button, while close just dismisses.
                        picker?.returnData()
                        picker?.dismiss()
                    }
                })
                tvTimeClose.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        picker?.dismiss()
                    }
                })
            }
        })
        builder.setContentTextSize(16)
        builder.setLineSpacingMultiplier(3.0f)
        builder.setItemVisibleCount(5)
        builder.setTypeFace(Typeface.DEFAULT_BOLD)
        builder.isCenterLabel(false)
        builder.isDialog(true)
        builder.setLabels("时          ", "分          ", "")

        builder.isRestoreItem(true)
        picker = builder.build()
        val dialog = picker?.getDialog()
        if (dialog != null) {
            // Stretches the dialog content across the full width and pins it to the bottom,
            // matching the window gravity set below.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            picker?.getDialogContainerLayout()?.layoutParams = params

            val dialogWindow = dialog.window
            dialogWindow?.setWindowAnimations(R.style.picker_view_slide_anim)
            dialogWindow?.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Only stores the values, which take effect in applyAndShow; e.g. setTime(9,
     * 30).applyAndShow() preselects 09:30 because indexes equal values.
     */
    fun setTime(selectedHour: Int, selectedMinute: Int): TimePickHelper {
        this.selectedHour = selectedHour
        this.selectedMinute = selectedMinute
        return this
    }


    fun applyAndShow() {
        // Any exception while loading or showing the picker is swallowed, leaving no dialog.
        runCatching {
            picker?.setNPicker(hours?.toList(), minutes?.toList(), null)
            picker?.setSelectOptions(selectedHour, selectedMinute)
            picker?.show()
        }

    }


}
