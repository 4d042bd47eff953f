/*
 * A FrameLayout button that swaps its label for a circular spinner while work runs, then briefly
 * shows a success or error label before fading back to its default label. init inflates the child
 * views and applies texts from XML attributes. Callers then call startProgress and end with
 * stopProgress, showSuccess or showError. The result path cross-fades the background to an
 * optional result drawable and holds it for DURATION_MESSAGE. It then reverses the background,
 * fades the result text out and the default text in, and only after that re-enables the button and
 * calls the listener.
 */
package com.ralvevex.app645.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class ProgressButton extends FrameLayout {

    /**
     * Length in milliseconds of each background cross-fade, both forward to the result drawable
     * and back.
     */
    private static final int DURATION_TRANSITION = 400;

    /**
     * Milliseconds between starting the result display and starting its reversal, so a 400 ms
     * forward fade leaves the result fully shown for about 600 ms.
     */
    private static final int DURATION_MESSAGE = 1000;

    private CircularProgressView mProgress;

    private TextView mDefaultText;

    private TextView mSuccessText;

    private TextView mErrorText;

    /**
     * Background captured on the first result display and reused as the start layer of every later
     * transition.
     */
    private Drawable mDefaultDrawable;

    /**
     * Optional, like the error drawable; when null the result is shown by text alone and the
     * background does not change.
     */
    private Drawable mSuccessDrawable;

    private Drawable mErrorDrawable;

    public ProgressButton(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates content_progress_button into this layout, so the four findViewById lookups only
     * succeed if that layout defines those ids. Attributes are read only when attrs is non-null,
     * as when inflated from XML; otherwise the layout's own texts stay.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.content_progress_button, this);
        mDefaultText = (TextView) findViewById(R.id.default_text);
        mSuccessText = (TextView) findViewById(R.id.success_text);
        mErrorText = (TextView) findViewById(R.id.error_text);
        mProgress = (CircularProgressView) findViewById(R.id.progress_bar);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyleAttr, defStyleRes);
            // styleable indices: 0 = default text, 1 = success text, 3 = error text
            if (a.hasValue(0)) {
                mDefaultText.setText(a.getText(0));
            }
            if (a.hasValue(1)) {
                mSuccessText.setText(a.getText(1));
            }
            if (a.hasValue(3)) {
                mErrorText.setText(a.getText(3));
            }
        }
    }

    /**
     * Hides the default label rather than removing it, so the button keeps its size, and disables
     * clicks until a stop or result path re-enables them.
     */
    public void startProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.startAnimation();
        mDefaultText.setVisibility(View.INVISIBLE);
        setEnabled(false);
    }

    /**
     * Ends the spinner path with no result message and re-enables the button at once.
     */
    public void stopProgress() {
        mProgress.stopAnimation();
        mProgress.setVisibility(View.INVISIBLE);
        mDefaultText.setVisibility(View.VISIBLE);
        setEnabled(true);
    }

    public void showSuccess(final OnAnimationEndListener animationEndListener) {
        showResult(mSuccessText, mSuccessDrawable, animationEndListener);
    }

    public void showError(final OnAnimationEndListener animationEndListener) {
        showResult(mErrorText, mErrorDrawable, animationEndListener);
    }

    /**
     * The view must be attached when this runs, because getHandler() schedules the reversal.
     */
    private void showResult(final TextView resultTextView, Drawable resultDrawable,
                            final OnAnimationEndListener animationEndListener) {
        // Caching the first background matters because later calls replace it with a
        // TransitionDrawable; reading getBackground() again would put the previous transition
        // inside the new one.
        if (mDefaultDrawable == null) {
            mDefaultDrawable = getBackground();
        }
        mProgress.setVisibility(GONE);
        mProgress.stopAnimation();
        resultTextView.setAlpha(0f);
        resultTextView.setVisibility(VISIBLE);
        resultTextView.animate().alpha(1f);

        final TransitionDrawable drawable;
        if (resultDrawable != null) {
            drawable = new TransitionDrawable(new Drawable[]{mDefaultDrawable, resultDrawable});
            setBackground(drawable);
            drawable.startTransition(DURATION_TRANSITION);
        } else {
            drawable = null;
        }
        // After DURATION_MESSAGE the background reverses over DURATION_TRANSITION while the result
        // text starts fading out at the same time.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (drawable != null) {
                    drawable.reverseTransition(DURATION_TRANSITION);
                }
                restoreDefaultFromResult(resultTextView, animationEndListener);
            }
        }, DURATION_MESSAGE);
    }

    /**
     * Chains two fades: result text to 0, then default text from 0 to 1; enabling and the callback
     * wait for the second fade to finish.
     */
    private void restoreDefaultFromResult(final TextView resultTextView,
                                          final OnAnimationEndListener animationEndListener) {
        final ViewPropertyAnimator animator = resultTextView.animate().alpha(0f);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resultTextView.setVisibility(INVISIBLE);
                mDefaultText.setAlpha(0f);
                mDefaultText.setVisibility(VISIBLE);
                mDefaultText.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A view's ViewPropertyAnimator is reused across animate() calls, so the
                        // listener is cleared here; otherwise the next fade-in of this result text
                        // would rerun this chain when it ends.
                        animator.setListener(null);
                        setEnabled(true);
                        if (animationEndListener != null) {
                            animationEndListener.onAnimationEnd();
                        }
                    }
                });

            }
        });
    }

    public void setProgressColor(@ColorInt int color) {
        mProgress.setColor(color);
    }

    public void setTextColor(ColorStateList colorStateList) {
        mDefaultText.setTextColor(colorStateList);
    }

    /**
     * Takes effect on the next showSuccess call; nothing on screen changes here.
     */
    public void setSuccessDrawable(Drawable successDrawable) {
        mSuccessDrawable = successDrawable;
    }

    public void setErrorText(String error) {
        mErrorText.setText(error);
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        mErrorDrawable = errorDrawable;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

}
