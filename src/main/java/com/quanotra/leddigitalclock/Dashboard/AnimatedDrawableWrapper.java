package com.quanotra.leddigitalclock.Dashboard;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * AnimatedDrawableWrapper allows another drawable to be wrapped with at Animation to perform
 * animations such as translate, scale, and alpha transitions.
 */
public final class AnimatedDrawableWrapper extends DrawableWrapper {
    /**
     * Reused on every frame, so drawing allocates nothing.
     */
    private Transformation transformation = new Transformation();
    private Animation animation;

    /**
     * Constructor.
     *
     * @param drawableToWrap Drawable to wrap
     * @param animation      Animation to use
     */
    public AnimatedDrawableWrapper(Drawable drawableToWrap, Animation animation) {
        super(drawableToWrap);
        this.animation = animation;
    }

    @Override
    public final void draw(Canvas canvas) {
        Drawable wrapped = getWrapped();
        if (wrapped != null) {
            // Saving and restoring to this count keeps the animation matrix from affecting
            // anything drawn afterwards.
            int saveCount = canvas.save();
            if (animation != null) {
                // Samples the animation at the current animation clock. Nothing here invalidates,
                // so the animation advances only when something else redraws.
                animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
                canvas.concat(transformation.getMatrix());
                wrapped.setAlpha((int) (transformation.getAlpha() * 255));
            }
            wrapped.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
