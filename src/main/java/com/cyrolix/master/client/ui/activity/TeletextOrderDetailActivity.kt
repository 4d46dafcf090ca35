/*
 * Shows a picture-and-text identification order while it is awaiting identification, and hands
 * every other state to the web detail page. onCreate reads the order id into the shared
 * IdentifyOrderViewModel, sets up a horizontal media strip, observes the order-detail LiveData and
 * then asks the view model to load the detail. When the result arrives, the observer either fills
 * the header and media strip or opens the web page and finishes. Tapping a media item opens the
 * zoom viewer or the video player, depending on its type.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.Label
import com.brabenor.wpt.videoplayer.LocalVideoNewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.MediaTypeConfig
import com.cyrolix.master.client.bean.OrderTeletextBean
import com.cyrolix.master.client.utils.WebViewOpener
import com.cyrolix.master.client.viewmodel.IdentifyOrderViewModel
import com.cyrolix.master.client.widgets.WPTTitleBar
import com.cyrolix.master.client.widgets.zoomviewpager.VpZoomActivity
import image.loader.ImageLoaders

/**
 * 图文鉴定订单详情
 */
@Label("jzg://app/master/orderdetailteletext")
class TeletextOrderDetailActivity : BaseActivity() {
    /**
     * ViewModelProvider returns the same instance across configuration changes, so orderId and the
     * last loaded detail survive a rotation.
     */
    private val viewModel: IdentifyOrderViewModel by lazy {
        ViewModelProvider(this).get(IdentifyOrderViewModel::class.java)
    }
    private var mediaAdapter: MediaAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teletext_order_detail)
        findViewById<WPTTitleBar>(R.id.titleBar).setTitle("图文鉴定").setBackClickListener { finish() }
        // The order id travels under the "identUri" extra, as for the video order detail.
        viewModel.orderId = intent?.getStringExtra("identUri")
        // Without an id, no list is set up and no request is made; the screen shows only the title
        // bar.
        if (viewModel.orderId == null) return

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Kept in a field because the click listener and the detail observer both use it after
        // onCreate returns.
        mediaAdapter = MediaAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mediaAdapter
        // Images open in the zoom viewer, videos in the video player.
        mediaAdapter?.setOnItemClickListener { _, _, position ->
            val item = mediaAdapter!!.data[position]
            if (item.type == MediaTypeConfig.IMAGE) {
                // The zoom viewer opens at index 0 with the item's coverImg as its only image.
                VpZoomActivity.startWithUrl(this, 0, item.coverImg)
            } else if (item.type == MediaTypeConfig.VIDEO) {
                LocalVideoNewActivity.jump2(this, item.videoUrl)
            }
        }

        // Runs on each new detail result and again when the activity is recreated, since LiveData
        // redelivers its last value to a new observer.
        viewModel.orderDetailLiveData.observe(this) {
            // A result without data, such as a failed request, changes nothing on screen.
            it.data?.let { detail ->
                // Only state 40 (awaiting identification) is shown here; other states open the
                // image-and-text web detail page, as the order lists do.
                if (detail.identProcess != 40) {
                    WebViewOpener.openPage(this, "/ident/remoteDetail/${viewModel.orderId}?isImageText=1")
                    finish()
                } else {
                    ImageLoaders.withContext(this).loadString(detail.headImg)
                        .placeholder(R.mipmap.default_avatar)
                        .into(findViewById<ImageView>(R.id.ivAvatar))
                    findViewById<TextView>(R.id.tvName)?.text = detail.nickName
                    findViewById<TextView>(R.id.tvCategory)?.text = detail.secCategoryName
                    findViewById<TextView>(R.id.tvRemark)?.text = detail.identRemark
                    // The detail's video list holds both images and videos; each entry's type
                    // decides what a tap opens.
                    mediaAdapter?.setNewData(detail.video)
                }
            }
        }
        // Must come after observe so the reply is not missed, although LiveData would still
        // deliver a value set earlier.
        viewModel.getOrderDetail()
    }

    /**
     * Starts with no data and is filled only through setNewData; every row shows coverImg, videos
     * included.
     */
    inner class MediaAdapter : BaseQuickAdapter<OrderTeletextBean, BaseViewHolder>(
        R.layout.item_order_detail_image, null
    ) {
        override fun convert(helper: BaseViewHolder, item: OrderTeletextBean?) {
            // Items without coverImg skip the load and keep whatever image the recycled row
            // already holds.
            item?.coverImg?.let {
                ImageLoaders.withContext(mContext).loadString(it)
                    .into(helper.getView<ImageView>(R.id.ivImage))
            }
        }
    }
}
