/*
 * Pairs the source and output image paths with the output pixel dimensions.
 */
package com.brabenor.wpt.lib.mediacenter

class CompressResult(
    //原图地址
    val originalPath: String,
    //输出地址
    val path: String,
    val width: Int,
    val height: Int
)
