/*
 * Shows one zoomable image page inside the media pager and closes the host activity when tapped.
 * newInstance packs the page index and URL into the arguments, and onCreate reads them back.
 * onViewCreated configures the PhotoView and starts the Glide load. onActivityCreated then
 * subscribes to the activity-scoped MediaPagerViewModel's current page, so the zoom resets
 * whenever another page becomes current. photoView is lateinit, and the observer only touches it
 * after onViewCreated has assigned it.
 */
package com.cyrolix.master.client.widgets.zoomviewpager

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView
import com.cyrolix.master.client.R

/**
 * 图片页
 */
class ImageItemFragment : Fragment() {

    companion object {

        fun newInstance(index: Int,
                        imageUrl: String?): ImageItemFragment {
            val args = Bundle()
            args.putInt("index", index)
            args.putString("imageUrl", imageUrl)
            return ImageItemFragment().apply { arguments = args }
        }
    }

    /**
     * Stays -1 when there are no arguments. Pager positions start at 0, so such a fragment resets
     * its zoom on every page change.
     */
    private var index = -1
    /**
     * getString with a default returns "" when the key is missing or mapped to null, so a null URL
     * passed to newInstance ends up as an empty string here.
     */
    private var imageUrl = ""
    private lateinit var photoView: PhotoView

    private var viewModel: MediaPagerViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(MediaPagerViewModel::class.java)
        // Observing with viewLifecycleOwner ties the subscription to the fragment's view, so
        // callbacks stop once that view is destroyed.
        viewModel?.currentPage?.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(integer: Int) {
                if (integer != index) {//切换页时，重置缩放
                    // The reset happens without animation and only on pages that are not current,
                    // so the visible page keeps its zoom.
                    photoView.setScale(1f, false)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            index = it.getInt("index", -1)
            imageUrl = it.getString("imageUrl", "")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image_item, container, false)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val mDisplayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        photoView = view.findViewById(R.id.photoView)
        // Zoom is limited to between 1x and 3x. The page-change reset to 1 relies on this minimum.
        photoView.minimumScale = 1f
        photoView.maximumScale = 3f
        //数据设置最大宽高，避免大图片对内存的消耗，避免OOM
        val width = (mDisplayMetrics.widthPixels * 0.6f).toInt()
        val height = (mDisplayMetrics.heightPixels * 0.6f).toInt()
        // For example, a 1080x2340 screen gives 648x1404, and the 1000 floor raises this to
        // 1000x1404. Glide is then asked to size the decoded image for 1000x1404 rather than the
        // full source resolution.
        with(Glide
                .with(this)
                .load(imageUrl)
        ) {
            apply(
                    RequestOptions.overrideOf(
                            Math.max(
                                    width,
                                    1000
                            ),
                            Math.max(
                                    height,
                                    1000
                            )
                    )
            )
            into(photoView)
        }
        // Tapping the image or the area outside it both finish the activity, so a single tap
        // dismisses the whole preview.
        photoView.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
                activity?.finish()
            }
        })

        photoView.setOnOutsidePhotoTapListener {
            activity?.finish()
        }
    }

    private var viewCache: HashMap<Any, Any>? = null

    /**
     * 清除view cache
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
