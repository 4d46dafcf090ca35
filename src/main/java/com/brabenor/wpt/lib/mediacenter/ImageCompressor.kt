/*
 * Shrinks an image file into a JPEG at a target path when the source is larger than 100 KB. The
 * constructor reads only the image bounds, plus EXIF data for .jpg/.jpeg names. compress() then
 * decodes with a sample size chosen from the aspect ratio and the longer side, rotates by the EXIF
 * orientation, encodes at quality 60 and writes the bytes. Files at or under the limit, and any
 * exception, produce a result that points back at the original path with the stored bounds.
 */
package com.brabenor.wpt.lib.mediacenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.math.ceil

class ImageCompressor (private val path: String,private val targetPath: String) {

    private var maxSizeKb = 100
    private var quality = 60
    private var exif: ExifInterface? = null
    private var width = 0
    private var height = 0

    init {
        readImageSize()
    }

    /**
     * This rounds the stored width and height up to even values as a side effect, so the fallback
     * result in compress() sees the rounded sizes.
     */
    private fun calculateSampleSize(): Int {
        //inSampleSize计算时需要取整，w,h都需要被2整除
        if (width % 2 == 1) width += 1
        if (height % 2 == 1) height += 1
        val max = width.coerceAtLeast(height).toFloat()
        val min = width.coerceAtMost(height).toFloat()
        val scale = min / max
        var sampleSize: Int
        // A 3000x4000 photo gives a scale of 0.75, so this branch is taken, and a max of 4000 (<
        // 4990) picks a sample size of 2.
        if (scale <= 1 && scale > 0.5625) {
            sampleSize = when {
                max < 1664 -> 1
                max < 4990 -> 2
                max >= 4991 && max < 10240 -> 4
                else -> {
                    val i = (max / 1280).toInt()
                    if (i == 0) 1 else i
                }
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            sampleSize = (max / 1280).toInt()
            if (sampleSize == 0) sampleSize = 1
        }else{
            // Narrow images divide by a larger reference length. For 1000x3000 the scale is 0.333,
            // the reference is 1280/0.333 = 3840, and ceil(3000/3840) gives 1.
            sampleSize = ceil(max / (1280.0 / scale)).toInt()
        }
        return sampleSize
    }

    private fun readImageSize() {
        // Without EXIF, rotateBitmap returns the decoded bitmap unchanged.
        if (isJpegPath(path)) exif = ExifInterface(path)
        val options = BitmapFactory.Options()
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true
        options.inSampleSize = 1
        BitmapFactory.decodeFile(path, options)
        width = options.outWidth
        height = options.outHeight
    }

    private fun isJpegPath(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) return false
        // Takes the suffix from the last dot in the file name; a name without a dot has no suffix.
        val name = File(path!!).name
        val i = name.lastIndexOf(".")
        if (i < 0) return false
        var suffix = name.substring(i, name.length)
        suffix = suffix.lowercase(Locale.getDefault())
        return suffix.contains("jpg") || suffix.contains("jpeg")
    }

    private fun rotateBitmap(bitmap: Bitmap): Bitmap {
        var currExif = exif ?: return bitmap
        val matrix= Matrix()
        val orientation = currExif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val rotationAngle: Float? = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90F
            ExifInterface.ORIENTATION_ROTATE_180 -> 180F
            ExifInterface.ORIENTATION_ROTATE_270 -> 270F
            else -> 0F
        }
        matrix.postRotate(rotationAngle ?: 0F)
        // A 90 or 270 degree matrix swaps the output width and height, so compress reads the size
        // from this bitmap rather than from the stored bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun compress(): CompressResult {
        try {
            val fileSizeB = FileUtils.getFileSize(path)
            // maxSizeKb shl 10 converts the 100 KB limit to 102400 bytes.
            if (fileSizeB <= maxSizeKb shl 10) return CompressResult(path,path,width,height)
            val options = BitmapFactory.Options()
            options.inSampleSize = calculateSampleSize()
            val tagBitmap = BitmapFactory.decodeFile(path, options)
            val baos = ByteArrayOutputStream()
            val rotateBitmap = rotateBitmap(tagBitmap)
            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            val outWidth = rotateBitmap.width
            val outHeight = rotateBitmap.height
            // The dimensions are read before recycle because the bitmap is unusable after it.
            rotateBitmap.recycle()
            val fos = FileOutputStream(File(targetPath))
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
            baos.close()
            return CompressResult(path,targetPath,outWidth,outHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is reached only after an exception, returning the original path so callers can
        // still upload the source file.
        return CompressResult(path,path,width,height)
    }

}
