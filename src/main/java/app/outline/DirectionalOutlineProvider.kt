/*
 * Builds a rounded-rectangle outline for a view, stretched past one edge picked by side so that
 * edge's two corners fall outside the view and only the opposite corners show rounded.
 */
package app.outline

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class DirectionalOutlineProvider(
    @JvmField val radius: Float,
    @JvmField val side: Int,
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        view.getGlobalVisibleRect(Rect())
        val outlineLeft: Int = 0
        val outlineTop: Int = 0
        val outlineRight: Int = view.measuredWidth
        val outlineBottom: Int = view.measuredHeight
        // Pushes one edge out by twice the radius so that edge's corners fall outside the view
        val newOutlineRect = when (side) {
            // Side 1 extends the right edge, leaving the left corners rounded; with radius 8 and
            // width 100 the right becomes 116. Ceil and floor round outward so fractional radii
            // still clear the edge.
            1 -> {
                Rect(outlineLeft, outlineTop, Math.ceil((outlineRight+(radius*2)).toDouble()).toInt(), outlineBottom)
            }
            2 -> {
                Rect(Math.floor((-radius*2).toDouble()).toInt(), outlineTop, outlineRight, outlineBottom)
            }
            // Side 3 extends the bottom, so only the top corners stay rounded.
            3 -> {
                Rect(0, outlineTop, outlineRight, Math.ceil((outlineBottom+(radius*2)).toDouble()).toInt())
            }
            4 -> {
                Rect(0, Math.floor((-radius*2).toDouble()).toInt(), outlineRight, outlineBottom)
            }
            else -> {
                // Any other side value rounds all four corners.
                Rect(outlineLeft, outlineTop, outlineRight, outlineBottom)
            }
        }
        // Set Outline
        outline.setRoundRect(newOutlineRect, radius)
    }

}
