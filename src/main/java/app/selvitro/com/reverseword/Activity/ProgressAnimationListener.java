package app.selvitro.com.reverseword.Activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.john.waveview.WaveView;

/**
 * Puts each animated value on the wave as its progress, or on the status text as the percentage.
 */
class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;
    final View view;

    ProgressAnimationListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integers, as ofInt does. A float animator would throw here.
        int value = (Integer) animation.getAnimatedValue();
        // Any view that is not a WaveView must be a TextView, which shows values such as "40%".
        if (view instanceof WaveView) {
            ((WaveView) view).setProgress(value);
        } else {
            ((TextView) view).setText(value + "%");
        }
    }
}
