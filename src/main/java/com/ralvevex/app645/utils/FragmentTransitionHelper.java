/*
 * Reports the start and the end of a fragment's enter transition to one TransitionListener.
 * onViewCreated always reports the start. On Lollipop and newer, the end is reported when the
 * shared-element enter transition finishes and is posted to the main thread; older versions report
 * the end right after the start. The listener must be set before onViewCreated and before the
 * transition ends, because the notify methods call it without a null check. onCreate must run
 * after the fragment's shared-element transition is set.
 */
package com.ralvevex.app645.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.transition.Transition;

import com.ralvevex.app645.utils.listeners.SimpleTransitionListener;

public class FragmentTransitionHelper {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final Fragment mFragment;
    private TransitionListener mTransitionListener;

    public FragmentTransitionHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public void onCreate() {
        if (isLollipop()) {
            Object sharedElementTransition = mFragment.getSharedElementEnterTransition();
            // Only a framework Transition accepts a listener. On Lollipop and newer with no such
            // transition, no listener is added and the end is never reported.
            if ((sharedElementTransition != null) && (sharedElementTransition instanceof Transition)) {
                ((Transition) mFragment.getSharedElementEnterTransition()).addListener(new SimpleTransitionListener() {

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        notifyLollipopTransitionEnd();
                    }
                });
            }
        }
    }

    public void onViewCreated() {
        notifyTransitionStart();
        if (!isLollipop()) {
            // Below Lollipop there is no transition framework, so the end is reported at once
            // after the start.
            notifyPreLollipopTransitionEnd();
        }
    }

    public void setOnTransitionEndListener(TransitionListener transitionListener) {
        mTransitionListener = transitionListener;
    }

    private void notifyLollipopTransitionEnd() {
        // Posting runs onTransitionEnd on a later pass of the main loop, not inside the transition
        // callback.
        UI_HANDLER.post(new Runnable() {

            @Override
            public void run() {
                mTransitionListener.onTransitionEnd();
            }
        });
    }

    private void notifyPreLollipopTransitionEnd() {
        mTransitionListener.onTransitionEnd();
    }

    private void notifyTransitionStart() {
        mTransitionListener.onTransitionStart();
    }

    private boolean isLollipop() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    public interface TransitionListener {

        void onTransitionStart();

        void onTransitionEnd();
    }
}
