/*
 * An Android screen that shows an order handed over in the launching intent and collects a work
 * name, height, width and a photo for it. The activity keeps no form state itself: text watchers
 * and click listeners push every edit into OrderEnterViewModel, and three observed values flow
 * back to enable the submit button, redraw the photo slot and close the screen. onCreate registers
 * the observers, then wires the views, then binds the order, so the view model gets the order bean
 * only after its observers exist. A true submit result ends the activity with RESULT_OK, while a
 * false one leaves it open.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText

import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.OrderBean
import com.cyrolix.master.client.viewmodel.OrderEnterViewModel
import com.cyrolix.master.client.widgets.WPTTitleBar
import com.makeramen.roundedimageview.RoundedImageView

import com.brabenor.wpt.extensions.DateUtils

import app.annotation.Label
import com.evrenor.lib.common.livedata.SafeObserver
import image.loader.ImageLoaders

@Label("jzg://app/jzg/enterdetail")
class EnterDetailActivity : BaseActivity() {

    /**
     * The viewModels delegate creates the view model lazily on first access and scopes it to this
     * activity, so typed values held there survive a configuration change.
     */
    private val viewModel by viewModels<OrderEnterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_detail)

        observeViewModel()
        setupViews()
        bindOrder()
    }

    private fun observeViewModel() {
        viewModel.canSubmit.observe(this, object : SafeObserver<Boolean>() {
            override fun onNonNullValue(o: Boolean) {
                updateSubmitButton(o)
            }
        })
        // Only a true result acts, so after a false one the user stays on the form and can edit
        // and submit again.
        viewModel.submitResult.observe(this, object : SafeObserver<Boolean>() {
            override fun onNonNullValue(o: Boolean) {
                finishWithResult(o)
            }
        })
        viewModel.photoSelected.observe(this, object : SafeObserver<Boolean>() {
            override fun onNonNullValue(o: Boolean) {
                updatePhoto(o)
            }
        })
    }

    private fun bindOrder() {
        // A missing extra makes orderBean null and skips all binding, leaving the layout's default
        // texts and the view model without an order.
        val orderBean = intent.getSerializableExtra("orderBean") as OrderBean?
        if (orderBean != null) {
            viewModel.setOrderBean(orderBean)
            findViewById<TextView>(R.id.tvOrderId).text = orderBean.identId
            // The pattern gives minute precision on a 24-hour clock, with no seconds.
            findViewById<TextView>(R.id.tvApplyTime).text = DateUtils.formatTime(orderBean.applyTime, "yyyy-MM-dd HH:mm")
            // If ownerInfo is null, both the name and phone views get null text, which a TextView
            // shows as empty.
            findViewById<TextView>(R.id.tvAddresseeName).text = orderBean.ownerInfo?.userName
            findViewById<TextView>(R.id.tvPhoneNumber).text = orderBean.ownerInfo?.tel
            ImageLoaders.withContext(appContext).load(orderBean.img)
                .into(findViewById<RoundedImageView>(R.id.ivOrderImage))
        }
    }

    private fun updateSubmitButton(canSubmit: Boolean) {
        val titleBar = findViewById<TextView>(R.id.tvSubmit)
        // A disabled view does not deliver clicks, so submit() in setupViews cannot run until
        // canSubmit has emitted true.
        titleBar.isEnabled = canSubmit
    }

    private fun finishWithResult(success: Boolean) {
        if (success) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun updatePhoto(hasPhoto: Boolean) {
        val ivDeleteIcon = findViewById<ImageView>(R.id.ivDeleteIcon)
        // The delete icon appears only while a photo is chosen; otherwise the image slot falls
        // back to the grey placeholder below.
        ivDeleteIcon.visibility = if (hasPhoto) View.VISIBLE else View.GONE
        if (hasPhoto) {
            ImageLoaders.withContext(appContext)
                .load(viewModel.localImageId)
                .into(findViewById<ImageView>(R.id.ivImage))
        } else {
            findViewById<ImageView>(R.id.ivImage).setImageResource(R.mipmap.icon_gray_cross_bg)
        }
    }

    private fun setupViews() {
        val titleBar = findViewById<WPTTitleBar>(R.id.titleBar)
        titleBar.setTitle(getString(R.string.app_title_enter_info))
        titleBar.setBackClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        val etName = findViewById<AppCompatEditText>(R.id.etName)
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every keystroke with the whole current text, so the view model always
                // holds the latest full value, not a delta.
                viewModel.setWorksName(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        val etSizeHeight = findViewById<AppCompatEditText>(R.id.etSizeHeight)
        etSizeHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setHeight(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // The Editable itself is passed so limitDecimalPlaces can trim it in place; any
                // such edit fires this watcher again, and onTextChanged then hands the trimmed
                // text to setHeight.
                viewModel.limitDecimalPlaces(s)
            }
        })

        val etSizeWidth = findViewById<AppCompatEditText>(R.id.etSizeWidth)
        etSizeWidth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setWidth(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.limitDecimalPlaces(s)
            }
        })

        val ivDeleteIcon = findViewById<ImageView>(R.id.ivDeleteIcon)
        ivDeleteIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.clearPhoto()
            }
        })

        val ivImage = findViewById<ImageView>(R.id.ivImage)
        ivImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The qualified this passes the activity rather than the anonymous listener
                // object.
                viewModel.pickPhoto(this@EnterDetailActivity)
            }
        })

        val tvSubmit = findViewById<TextView>(R.id.tvSubmit)
        tvSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.submit()
            }
        })
    }
}
