package com.evvenia.setcallertune.Activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Taps a placeholder control as a finger does: down and up at the centre of its word. */
final class Finger {
    static void tap(View control) {
        // A bottom sheet opens at its peek height; the user drags it up to reach its lower controls.
        View sheet = control.getRootView().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(getMainLooper()).idle();
        // The word stands over the control in its frame, or inside a control that is itself a layout.
        View word = control instanceof ViewGroup ? ((ViewGroup) control).getChildAt(0)
                : ((ViewGroup) control.getParent()).getChildAt(1);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }
}
