/*
 * Text view that reports finger-ups and debounced single taps to an OnRecordListener. onTouch
 * passes every event to a GestureDetector driven by the nested RecordGestureListener, which shares
 * the same listener and this view. setOnRecordListener must run before the first touch, because
 * both classes hold these as lateinit. onTouch returns false, so the view still handles the event
 * itself.
 */
package com.cylerex.master.widget

import app.localization.LogFacade

class RecordTextView @JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet?) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs), android.view.View.OnTouchListener {
    private var gestureListener: RecordGestureListener =
        RecordGestureListener()
    private lateinit var gestureDetector: android.view.GestureDetector
    private lateinit var onRecordListener: OnRecordListener

    init {
        gestureDetector = android.view.GestureDetector(context, gestureListener)
        setOnTouchListener(this)
    }

    fun setOnRecordListener(onRecordListener: OnRecordListener) {
        this.onRecordListener = onRecordListener
        // Until this runs, the gesture listener's lateinit fields are unset.
        gestureListener.mOnRecordListener = this.onRecordListener
        gestureListener.view = this
    }

    override fun onTouch(v: android.view.View, event: android.view.MotionEvent): Boolean {
        // Fails on every touch while no listener has been set
        val listener = onRecordListener
        // Sent before the detector sees the event, so onTouchUp runs ahead of onSingleTap for the
        // same release.
        if (event.action == android.view.MotionEvent.ACTION_UP) {
            listener.onTouchUp(v)
        }
        gestureDetector.onTouchEvent(event)
        return false
    }

    class RecordGestureListener : android.view.GestureDetector.SimpleOnGestureListener() {
        lateinit var mOnRecordListener: OnRecordListener
        /**
         * Down time of the last ACTION_UP tap seen; 0 means none yet, so the first tap always gets
         * through.
         */
        var lastTapTime: Long = 0
        lateinit var view: android.view.View
        override fun onSingleTapUp(event: android.view.MotionEvent): Boolean {
            LogFacade.log("TAG", "onSingleTapUp => " + event.action)
            event.apply {
                if (this.action == android.view.MotionEvent.ACTION_UP) {
                    if (lastTapTime == 0L) {
                        lastTapTime = this.downTime
                    } else {
                        // Example: down times 1000 then 1500 give 500 < 1000, so the tap is
                        // dropped; the stored time still moves to 1500, so after the first tap,
                        // every tap less than a second after the previous one is dropped.
                        if (this.downTime - lastTapTime < 1000) {
                            lastTapTime = this.downTime
                            LogFacade.log("TAG", "小于1000")
                            return false
                        }
                        LogFacade.log("TAG", "大于1000")
                        lastTapTime = this.downTime
                    }
                }
            }
            // Also reached when the event is not ACTION_UP, since only a debounced ACTION_UP
            // returns early.
            mOnRecordListener.onSingleTap(view)
            return super.onSingleTapUp(event)
        }
    }

    interface OnRecordListener {
        fun onTouchUp(view: android.view.View)
        fun onSingleTap(view: android.view.View)
    }
}
