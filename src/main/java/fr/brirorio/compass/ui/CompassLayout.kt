/*
 * Lays out a compass screen from exactly three children: index 2 as a square in the middle, index
 * 0 centered in the band above it and index 1 centered in the band below. onMeasure must run
 * first, because onLayout reads the measured sizes it sets and assumes all three children exist.
 */
package fr.brirorio.compass.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import fr.brirorio.compass.R

class CompassLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int = 0) : ViewGroup(context, attrs, defStyle) {

    /**
     * Children show their pressed state at once, as this layout does not scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // children are placed in this view's own coordinates
        val l = 0; val t = 0; val r = right - left; val b = bottom - top

        val centerWidth = getChildAt(2).measuredWidth
        val centerHeight = getChildAt(2).measuredHeight

        // The center child is centered on both axes; for example, a 1000 px tall layout with a 400
        // px center child gives centerTop 300 and centerBottom 700.
        val centerLeft = (l + r - centerWidth) / 2
        val centerTop = (t + b - centerHeight) / 2
        val centerRight = (l + r + centerWidth) / 2
        val centerBottom = (t + b + centerHeight) / 2

        getChildAt(2).layout(centerLeft, centerTop, centerRight, centerBottom)

        val northWidth = getChildAt(0).measuredWidth
        val northHeight = getChildAt(0).measuredHeight

        // North is centered in the gap above the center child: with centerTop 300 and a 100 px
        // north child, top is (300 - 100) / 2 = 100 and bottom is 200.
        val northTop = (getChildAt(2).top + t - northHeight) / 2
        val northLeft = (l + r - northWidth) / 2
        val northRight = (l + r + northWidth) / 2
        val northBottom = (t + getChildAt(2).top + northHeight) / 2

        getChildAt(0).layout(northLeft, northTop, northRight, northBottom)

        val southWidth = getChildAt(1).measuredWidth
        val southHeight = getChildAt(1).measuredHeight

        // South mirrors the north placement, centered between the center child's bottom and this
        // view's bottom.
        val southTop = (getChildAt(2).bottom + b - southHeight) / 2
        val southLeft = (l + r - southWidth) / 2
        val southRight = (l + r + southWidth) / 2
        val southBottom = (getChildAt(2).bottom + b + southHeight) / 2

        getChildAt(1).layout(southLeft, southTop, southRight, southBottom)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 3) {
            val margin = context.resources.getDimensionPixelSize(R.dimen.margin)

            // Four margins are taken from the height and two from the width.
            val usableHeight = View.MeasureSpec.getSize(heightMeasureSpec) - margin * 4
            val usableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - margin * 2

            measureChild(getChildAt(0),
                    View.MeasureSpec.makeMeasureSpec(usableWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(usableHeight, View.MeasureSpec.AT_MOST))

            val heightLeft = usableHeight - getChildAt(0).measuredHeight

            measureChild(getChildAt(1),
                    View.MeasureSpec.makeMeasureSpec(usableWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(heightLeft, View.MeasureSpec.AT_MOST))

            // When south is shorter than north and there is room, south is measured again at
            // north's exact height, so the bands above and below the center are equal.
            if (getChildAt(1).measuredHeight < getChildAt(0).measuredHeight && heightLeft > getChildAt(0).measuredHeight) {
                measureChild(getChildAt(1),
                        View.MeasureSpec.makeMeasureSpec(usableWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(getChildAt(0).measuredHeight, View.MeasureSpec.EXACTLY))
            }

            // The center is a square sized to what is left after two bands of the taller child's
            // height; for example, width 1080, height 1920, margin 16 and both bands at 120 px
            // give min(1048, 1856 - 240) = 1048.
            val size = minOf(usableWidth, View.MeasureSpec.getSize(heightMeasureSpec) - margin * 4 - 2 * maxOf(
                    getChildAt(0).measuredHeight, getChildAt(1).measuredHeight))
            measureChild(getChildAt(2),
                    View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))

            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Any other child count fails at once instead of producing a partial layout.
            throw IllegalArgumentException("CompassLayout requires exactly 3 children")
        }
    }

}
