/*
 * Builds new bitmaps from drawable resources or existing bitmaps: mirrored left to right, cropped
 * and scaled, scaled, or with black pixels made transparent. The methods that decode a resource
 * recycle each intermediate bitmap unless Android returned that same object as the result.
 * `translateBgInBitmap` recycles the bitmap it is given, so callers must not use that bitmap
 * afterwards.
 */
package com.valbelor.tuner.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color

class BitmapUtil {
    companion object {
        fun flipHorizontalBitmap(originBitmap: Bitmap): Bitmap {
            val result = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val matrix = canvas.matrix
            // The scale maps x to -x and the translation adds the width, so x becomes width - x;
            // with a width of 100, column 0 lands at 100 and column 99 at 1.
            matrix.setScale(-1f, 1f)
            matrix.postTranslate(originBitmap.width.toFloat(), 0f)

            canvas.drawBitmap(originBitmap, matrix, null)

            return result
        }

        fun pickAndScaleBitmap(
            context: Context,
            bitmapResId: Int,
            pickX: Int,
            pickY: Int,
            pickW: Int,
            pickH: Int,
            scaleW: Int,
            scaleH: Int
        ): Bitmap {
            // `decodeResource` may scale the image for screen density, so the pick rectangle
            // applies to the decoded size; it must lie inside that size or `createBitmap` throws.
            val originBitmap = BitmapFactory.decodeResource(context.resources, bitmapResId)
            val pickBitmap =
                Bitmap.createBitmap(originBitmap, pickX, pickY, pickW, pickH)
            // A pick of the whole image can be the source itself, which must then stay alive.
            if (pickBitmap != originBitmap) {
                originBitmap.recycle()
            }
            val scaleBitmap =
                Bitmap.createScaledBitmap(pickBitmap, scaleW, scaleH, true/*过滤*/)
            // `createScaledBitmap` can return its source when the size is unchanged, and recycling
            // it then would spoil the result.
            if (scaleBitmap != pickBitmap) {
                pickBitmap.recycle()
            }
            return scaleBitmap
        }

        fun scaleBitmap(
            context: Context,
            bitmapResId: Int,
            scaleW: Int,
            scaleH: Int
        ): Bitmap {
            val originBitmap = BitmapFactory.decodeResource(context.resources, bitmapResId)
            val scaleBitmap =
                Bitmap.createScaledBitmap(originBitmap, scaleW, scaleH, true/*过滤*/)
            if (scaleBitmap != originBitmap) {
                originBitmap.recycle()
            }
            return scaleBitmap
        }

        fun translateBgInBitmap(originBitmap: Bitmap, height: Int = 0): Bitmap {
            // `setPixel` needs a mutable bitmap, hence the mutable ARGB_8888 copy made before the
            // input is recycled.
            val newBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true)
            originBitmap.recycle()
            val w = newBitmap.width
            var h = newBitmap.height
            // A positive height limits the scan to that many rows from the top; for example,
            // height 50 on a 200-pixel-tall image leaves rows 50 to 199 as they are.
            if (height > 0) {
                h = height
            }
            for (x in 0.until(w)) {
                for (y in 0.until(h)) {
                    val pixel: Int = newBitmap.getPixel(x, y)
                    val redValue = Color.red(pixel)
                    val greenValue = Color.green(pixel)
                    val blueValue = Color.blue(pixel)
                    // Only exact black (0, 0, 0) is cleared, whatever its alpha; near-black pixels
                    // are kept.
                    if (redValue == 0 && greenValue == 0 && blueValue == 0) {
                        newBitmap.setPixel(x, y, Color.TRANSPARENT)
                    }
                }
            }
            return newBitmap
        }
    }
}
