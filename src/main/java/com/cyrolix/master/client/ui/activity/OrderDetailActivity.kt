package com.cyrolix.master.client.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.Label
import app.router.ActivityResultListener
import app.router.Router
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.utils.WebViewOpener
import com.cyrolix.master.client.viewmodel.IdentifyOrderViewModel
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.cyrolix.master.client.widgets.WPTTitleBar
import com.cyrolix.master.client.widgets.zoomviewpager.VpZoomActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.brabenor.wpt.extensions.DimenUtils.dpToPx
import com.brabenor.wpt.extensions.onSafeClick
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.lib.widgets.WPTRefreshLayout
import com.brabenor.wpt.lib.widgets.WPTShapeConstraintLayout
import com.brabenor.wpt.lib.widgets.WPTShapeTextView
import com.brabenor.wpt.messenger.Messenger
import com.brabenor.wpt.util.permission.PermissionRationale
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.RequestExecutor
import image.loader.ImageLoaders
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Label("jzg://app/master/orderdetail")
class OrderDetailActivity : BaseActivity() {
    private val viewModel: IdentifyOrderViewModel by ViewModelDelegate()
    private var imageAdapter: ImageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        findViewById<WPTTitleBar>(R.id.titleBar).setTitle("视频鉴定").setBackClickListener { finish() }
        // The order id travels under the "identUri" extra. Without it, no listeners are set and no
        // detail is requested, so the screen shows only the title bar.
        viewModel.orderId = intent?.getStringExtra("identUri")
        if (viewModel.orderId != null) {
            initEvent()
            initRecyclerView()
        }
    }

    private fun initEvent() {
        findViewById<WPTRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            viewModel.getOrderDetail()
        }
        findViewById<WPTShapeTextView>(R.id.tvOnline)?.onSafeClick {
            identConnect()
        }
        findViewById<WPTShapeTextView>(R.id.tvMessage)?.onSafeClick {
            openSellerChat()
        }
        viewModel.unreadMessageLiveData.observe(this) {
            findViewById<WPTShapeTextView>(R.id.tvMessage)?.text =
                if (it.count > 0) "消息（${it.count}条未读）" else "消息"
        }
        viewModel.orderDetailLiveData.observe(this) {
            if (it.isSuccess && it.data != null) {
                // Unread polling starts only after a successful response that has data. Failed or
                // empty responses still fall through to stop the refresh below.
                viewModel.startUnreadPolling()
            }
            // This runs before the data check so the pull-to-refresh spinner ends on every
            // response, including failures.
            findViewById<WPTRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            it.data?.let { detail ->
                // Only state 40 (awaiting identification) is shown here; other states open the web detail page
                if (detail.identProcess != 40) {
                    // This screen handles only identProcess 40. Any other state hands off to the
                    // web page for the same order id and closes this activity, so a refresh that
                    // moves the order on also leaves the screen.
                    WebViewOpener.openPage(this, "/ident/remoteDetail/${viewModel.orderId}")
                    finish()
                } else {
                    findViewById<WPTShapeConstraintLayout>(R.id.layoutContent)?.visibility =
                        View.VISIBLE
                    ImageLoaders.withContext(this).loadString(detail.headImg)
                        .placeholder(R.mipmap.default_avatar)
                        .into(findViewById<RoundedImageView>(R.id.ivAvatar))
                    ImageLoaders.withContext(this).loadString(detail.backgroundImg)
                        .placeholder(R.mipmap.default_avatar)
                        .into(findViewById<ImageView>(R.id.ivTopBg))
                    findViewById<TextView>(R.id.tvIdentTime)?.text = detail.appointmentTime
                    findViewById<TextView>(R.id.tvName)?.text = detail.nickName
                    findViewById<TextView>(R.id.tvIdentState)?.text = "待鉴定"

                    imageAdapter?.setNewData(detail.identImgs)
                }
            }
        }
        // Message 30001 closes this screen whatever lifecycle event delivers it.
        Messenger.instance.observe(this, Lifecycle.Event.ON_ANY, 30001) {
            WebViewLogger.logError("Messenger", "30001")
            finish()
        }
    }

    private fun initRecyclerView() {
        // The request starts before the adapter is attached. This relies on LiveData delivering on
        // the main thread after this method returns, so imageAdapter is set when results arrive.
        viewModel.getOrderDetail()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        imageAdapter = ImageAdapter(null)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = imageAdapter
        // The URL list is read when the item is clicked, so the zoom view gets the images from the
        // latest refresh.
        imageAdapter?.setOnItemClickListener { adapter, view, position ->
            VpZoomActivity.startWithUrlList(
                this@OrderDetailActivity,
                position,
                imageAdapter!!.data
            )
        }
    }

    private fun openSellerChat() {
        viewModel.orderDetailLiveData.value?.data?.let {
            val path = "/webApp/im/sellerChat?uid=${it.littleAnchorUri}&r=sendMessage&msgType=jzg"
            WebViewOpener.openPage(this, path)
        }
    }

    private fun identConnect() {
        viewModel.orderDetailLiveData.value?.data?.let {
            val anchorUid = it.littleAnchorUid
            val identUri = viewModel.orderId
            // Both ids are needed to start the live session. The toast shows the empty values
            // instead of opening the route.
            if (TextUtils.isEmpty(anchorUid) || TextUtils.isEmpty(identUri)) {
                ToastUtils.Toaster.show("开播参数littleAnchorUid:${anchorUid} 和identUri:$identUri 不可为空")
                return
            }
            val headImg = it.headImg
            val nickName = it.nickName
            // Capture and the route open only after both audio and camera are granted.
            requestPermissionThen {
                Router.with(this@OrderDetailActivity)
                    .withString("identUri", viewModel.orderId)
                    .withString("littleAnchorUid", anchorUid)
                    .withString("headImg", headImg)
                    .withString("nickName", nickName)
                    .openForResult("jzg://app/jzg/liveAuthenticat", 1001, object : ActivityResultListener{
                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            // A non-empty "reason" returned from the live session is shown in a
                            // dialog. Confirming it opens the seller chat.
                            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                                val reason = data?.getStringExtra("reason")
                                if (!TextUtils.isEmpty(reason)) {
                                    CommonAlertDialog.Builder(activity)
                                        .setMessageText(reason.toString())
                                        .setCancelable(true)
                                        .setNatureButton("确定") { _, dialog ->
                                            openSellerChat()
                                        }
                                        .show()
                                }
                            }
                        }

                    })
            }
        }
    }

    private fun requestPermissionThen(action: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )

        AndPermission.with(activity)
            .runtime()
            .permission(permissions)
            .onDenied(PermissionRequestCallback(this@OrderDetailActivity, action))
            .onGranted(PermissionGrantedCallback(action))
            .start()
    }

    class PermissionRequestCallback(
        private val owner: OrderDetailActivity,
        private val action: () -> Unit
    ) : Action<MutableList<String>> {
        override fun onAction(permissions: MutableList<String>?) {
            PermissionRationale().show(owner.activity, permissions, PermissionResultListener(owner, action))
        }

        class PermissionResultListener(
            private val owner: OrderDetailActivity,
            private val action: () -> Unit
        ) :
            RequestExecutor {
            /**
             * Re-requesting goes through the full flow rather than resuming, so the granted and
             * denied callbacks are attached again.
             */
            override fun execute() = owner.requestPermissionThen(action)
            override fun cancel() {}
        }
    }

    class PermissionGrantedCallback(
        private val action: () -> Unit
    ) : Action<MutableList<String>> {
        override fun onAction(permissions: MutableList<String>?) = action()
    }

    inner class ImageAdapter(list: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_order_detail_image, list
    ) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            item?.let {
                val imgView = helper.getView<ImageView>(R.id.ivImage)
                ImageLoaders.withContext(mContext).loadString(item).into(imgView)
                val layoutParam = helper.itemView.layoutParams as? RecyclerView.LayoutParams
                // Only the last item gets a 12dp end margin, so the horizontal list ends with a
                // gap. Recycled holders keep a margin set earlier, because other positions never
                // reset it. An empty list gives -1 here, which matches no position.
                if (helper.adapterPosition == (mData?.size ?: 0) - 1 && layoutParam != null) {
                    layoutParam.marginEnd = 12.dpToPx()
                }

            }
        }
    }

    class ViewModelDelegate : ReadOnlyProperty<FragmentActivity, IdentifyOrderViewModel> {
        /**
         * Each read of the property builds a new ViewModelProvider, but the provider returns the
         * activity's existing IdentifyOrderViewModel, so every access shares one instance and its
         * orderId.
         */
        override operator fun getValue(thisRef: FragmentActivity, property: KProperty<*>): IdentifyOrderViewModel {
            return createViewModel(thisRef, property)
        }

        private fun createViewModel(
            activity: FragmentActivity,
            property: KProperty<*>
        ): IdentifyOrderViewModel {
            return ViewModelProvider(activity).get(IdentifyOrderViewModel::class.java)
        }
    }
}
