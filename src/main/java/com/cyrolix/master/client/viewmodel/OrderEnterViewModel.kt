/*
 * Gathers a work's name, width and height plus one uploaded photo for an order, then sends them to
 * the API. Each text setter stores its value and recomputes canSubmit, which needs all four of
 * worksName, height, width and serviceId to be non-empty. serviceId comes only from the photo
 * upload started in pickPhoto, whose first complete result also fills localImageId and
 * photoSelected. submit needs an OrderBean set beforehand, formats the dimensions to two decimals
 * and reports the outcome through submitResult. The UploadManager singleton is released when the
 * ViewModel is cleared.
 */
package com.cyrolix.master.client.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.OrderBean
import com.cyrolix.master.client.widgets.zoomviewpager.VpZoomActivity
import com.brabenor.wpt.lib.widgets.Toaster
import com.brabenor.wpt.util.formatTwoDecimals
import com.evrenor.lib.common.base.BaseViewModel
import com.evrenor.lib.common.base.launchRequest

import app.upload.UploadManager
import com.evrenor.lib.common.livedata.SafeLiveData
import ui.activityresult.ResultCallback

import java.util.concurrent.atomic.AtomicReference

import me.iwf.photopicker.PhotoPicker
import me.iwf.photopicker.utils.SerializableHashMap

class OrderEnterViewModel : BaseViewModel() {


    /**
     * True only while worksName, height, width and serviceId are all non-empty;
     * updateSubmitEnabled recomputes it.
     */
    val canSubmit = SafeLiveData<Boolean>()

    val photoSelected = SafeLiveData<Boolean>()

    /**
     * True after the API accepts the submission, false on a request error; it is not touched when
     * submit returns early.
     */
    val submitResult = SafeLiveData<Boolean>()

    private var worksName: String? = null

    private var height: String? = null

    private var width: String? = null

    /**
     * Local id of the uploaded photo; while it is set, pickPhoto opens a preview instead of the
     * picker.
     */
    var localImageId: String? = null

    /**
     * Server id from the upload, sent as "img"; the empty string means no photo.
     */
    private var serviceId = ""

    private var orderBean: OrderBean? = null


    /**
     * Gives both flags a value up front, so submit can read canSubmit.value with !!.
     */
    init {
        canSubmit.value = false
        photoSelected.value = false
    }

    private fun updateSubmitEnabled() {
        canSubmit.value = (!TextUtils.isEmpty(worksName)
                && !TextUtils.isEmpty(height)
                && !TextUtils.isEmpty(width)
                && !TextUtils.isEmpty(serviceId))

    }

    override fun onCleared() {
        super.onCleared()
        UploadManager.getInstance().release()
    }

    fun clearPhoto() {
        localImageId = null
        // Clearing serviceId disables submit; canSubmit is re-evaluated at once.
        serviceId = ""
        photoSelected.value = false
        updateSubmitEnabled()
    }

    fun setHeight(height: String?) {
        this.height = height
        updateSubmitEnabled()
    }

    // Keeps at most two digits after the decimal point.
    fun limitDecimalPlaces(editable: Editable?) {
        // A dot at index 0 or no dot at all (posDot <= 0) leaves the text unchanged.
        if (editable == null || editable.isEmpty()) return
        val content = editable.toString()
        val posDot = content.indexOf(".")
        if (posDot <= 0) return
        // Counts the digits after the dot and removes only the last character per call. For
        // "12.345": 6 - 2 - 1 = 3 > 2, so it becomes "12.34".
        if (content.length - posDot - 1 > 2) {
            editable.delete(content.length - 1, content.length)
        }
    }

    fun setWorksName(worksName: String?) {
        this.worksName = worksName
        updateSubmitEnabled()
    }

    fun setOrderBean(orderBean: OrderBean?) {
        this.orderBean = orderBean
    }

    /**
     * Stores the id without recomputing canSubmit; the upload callback calls updateSubmitEnabled
     * right after this.
     */
    fun setServiceId(serviceId: String) {
        this.serviceId = serviceId
    }

    fun submit() {
        // Does nothing unless submit is enabled and an order has been set.
        if (canSubmit.value!! && orderBean != null) {
            // A width or height that does not parse as a number ends submit quietly, with no toast
            // and no submitResult.
            val width = formatTwoDecimals(width!!.toFloatOrNull() ?: return)
            val height = formatTwoDecimals(height!!.toFloatOrNull() ?: return)

            Log.e("==========", "===worksName=>$worksName==width=>$width==height=>$height==serviceId=>$serviceId")

            // Carries the order's uri, the uploaded image's server id, the formatted dimensions
            // and the title.
            val map = HashMap<String, String>(5)
            map["uri"] = orderBean!!.uri
            map["img"] = serviceId
            map["height"] = height
            map["width"] = width
            map["title"] = worksName!!

            launchRequest(this) {
                request {
                    JZGApiService.getInstance().submitOrderInfo(map)
                }

                onSuccess {
                    ToastUtils.showShort("信息录入成功")
                    submitResult.value = true
                }

                onError {
                    ToastUtils.showShort("信息录入失败：${it.message}")
                    submitResult.value = false
                }
            }


        }
    }


    fun pickPhoto(activity: Activity) {
        // Once a photo is uploaded, this shows a zoom preview at index 0, and clearPhoto is needed
        // before another can be picked.
        if (!TextUtils.isEmpty(localImageId)) {
            VpZoomActivity.startWithUrl(activity, 0, localImageId)
            return
        }
        // Picker limited to a single photo, with no camera and no GIFs.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .startAndCallBack(activity, object : ResultCallback {
                    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (data == null) return
                        val photos = data.getStringArrayListExtra("SELECTED_PHOTOS")

                        // A result without a "map" extra is ignored; its map is passed along to
                        // the upload.
                        val answerMap = data.extras?.get("map") as? SerializableHashMap ?: return
                        // Mutable holders written inside the nested upload callback.
                        val localId = AtomicReference("")
                        val serviceId = AtomicReference("")
                        UploadManager.getInstance().uploadMedia("jzg", "tupian", activity, photos, answerMap.map, object : UploadManager.ResultCallback {
                            override fun onResult(images: List<HashMap<String, String>>) {
                                // An empty upload result shows a toast and leaves the photo state
                                // unchanged.
                                if (ObjectUtils.isEmpty(images)) {
                                    Toaster.show("图片上传失败")
                                    return
                                }
                                // Takes the first entry whose localId and serverId are both
                                // non-empty and skips the rest; if none qualifies, nothing
                                // changes.
                                for (i in images.indices) {
                                    localId.set(images[i]["localId"])
                                    serviceId.set(images[i]["serverId"])
                                    if (ObjectUtils.isNotEmpty(localId.get() as CharSequence?) && ObjectUtils.isNotEmpty(serviceId.get() as CharSequence?)) {
                                        Log.e("=========", "==serviceId=>${serviceId.get()}===localId=>${localId.get()}")
                                        localImageId = localId.get()
                                        setServiceId(serviceId.get())
                                        photoSelected.value = true
                                        updateSubmitEnabled()
                                        break
                                    }
                                }
                            }
                        }, true)

                    }
                })
    }

    fun setWidth(width: String?) {
        this.width = width
        updateSubmitEnabled()
    }
}
