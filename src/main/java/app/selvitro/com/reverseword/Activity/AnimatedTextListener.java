package app.selvitro.com.reverseword.Activity;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Shows each animated value as a plain integer, since refreshCounters parses these texts back.
 */
class AnimatedTextListener implements ValueAnimator.AnimatorUpdateListener {
    final GameActivity activity;
    final TextView view;

    AnimatedTextListener(GameActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Accepts any Number animator. intValue drops the fraction, so 12.7 shows as "12", which
        // still parses back.
        view.setText(String.valueOf(((Number) animation.getAnimatedValue()).intValue()));
    }
}
