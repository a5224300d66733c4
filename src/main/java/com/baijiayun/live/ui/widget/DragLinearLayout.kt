/*
 * A LinearLayout that the user can drag with a finger. It watches touches in onInterceptTouchEvent
 * and moves its own bounds by the pointer's raw deltas. The new bounds are clamped to a bounding
 * area and copied into its margins. That area is the display size, minus the status bar in
 * portrait, or the parent's measured size when the attribute is set. Movement starts only after
 * the finger strays more than threshold pixels. On up it reports whether a drag happened.
 */
package com.baijiayun.live.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.baijiayun.live.ui.R

class DragLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Pixel distance on either axis needed before the first relayout of a gesture; once hasMove is
     * true it no longer applies.
     */
    private val threshold = 50
    /**
     * Clamping bounds; set from the display here and on configuration change, or from the parent
     * on each down when useParentContainer is true.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private var statusBarHeight = 0
    private var lastX = 0
    private var lastY = 0
    private var dx = 0
    private var dy = 0
    private var hasMove = false
    /**
     * False when attrs is null or the attribute is missing.
     */
    private var useParentContainer = false

    init {
        attrs?.let { context.obtainStyledAttributes(it, R.styleable.DragLinearLayout) }?.apply {
            useParentContainer = getBoolean(R.styleable.DragLinearLayout_userParentContainer,false)
            recycle()
        }

        initScreenParam(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        initScreenParam(context)
    }
    /**
     * Example: a 1920-pixel portrait display with a 72-pixel status bar gives screenHeight 1848.
     */
    private fun initScreenParam(context: Context) {
        val displayMetrics = DisplayMetrics()
        val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels


        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")

        // If the identifier is not found, statusBarHeight keeps its earlier value.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }

        val resources = context.resources
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            screenHeight -= statusBarHeight
        }
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                hasMove = false
                // Raw coordinates are screen-relative, so the deltas stay correct while the view
                // moves under the finger.
                lastX = ev.rawX.toInt()
                lastY = ev.rawY.toInt()
                if (useParentContainer) {
                    if (parent is ViewGroup) {
                        screenWidth = (parent as ViewGroup).measuredWidth
                        screenHeight = (parent as ViewGroup).measuredHeight

                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                dx = ev.rawX.toInt() - lastX
                dy = ev.rawY.toInt() - lastY

                var nLeft: Int = left + dx
                var nTop: Int = top + dy
                var nRight: Int = right + dx
                var nBottom: Int = bottom + dy

                // Each clamp keeps the width or height. If the view is wider than screenWidth, the
                // right-edge clamp runs last and leaves nLeft negative.
                if (nLeft < 0) {
                    nLeft = 0
                    nRight = nLeft + width
                }

                if (nRight > screenWidth) {
                    nRight = screenWidth
                    nLeft = nRight - width
                }

                if (nTop < 0) {
                    nTop = 0
                    nBottom = nTop + height
                }

                if (nBottom > screenHeight) {
                    nBottom = screenHeight
                    nTop = nBottom - height
                }

                // lastX and lastY move only after a layout, so small moves add up. For example,
                // three 20-pixel moves reach 60 pixels on the third and pass the 50-pixel
                // threshold.
                if (checkNeedLayout(left, nLeft, top, nTop)) {
                    layout(nLeft, nTop, nRight, nBottom)

                    // The margins match the new position, so a later layout by a parent that
                    // honours margins keeps the view where it was dragged.
                    if (layoutParams is MarginLayoutParams) {
                        (layoutParams as MarginLayoutParams).let {
                            it.leftMargin = nLeft
                            it.topMargin = nTop
                            it.rightMargin = screenWidth - nRight
                            it.bottomMargin = screenHeight - nBottom
                        }
                    }
                    lastX = ev.rawX.toInt()
                    lastY = ev.rawY.toInt()
                    hasMove = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // Returning true after a drag takes the up event from the child, which then gets a
                // cancel instead of a click.
                return hasMove
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    private fun checkNeedLayout(oldLeft: Int, newLeft: Int, oldTop: Int, newTop: Int): Boolean {
        // Uses the larger of the horizontal and vertical distances.
        val calcValue = Math.max(Math.abs(oldLeft - newLeft), Math.abs(oldTop - newTop))
        return calcValue > threshold || hasMove
    }

}
