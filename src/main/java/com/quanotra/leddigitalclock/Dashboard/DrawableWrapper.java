package com.quanotra.leddigitalclock.Dashboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Forwards drawing, bounds and paint settings to another drawable. With a null one it draws
 * nothing, reports -1 (no intrinsic size) and reports TRANSPARENT.
 */
public class DrawableWrapper extends Drawable {
	private Drawable wrapped;

	/**
	 * Creates a new DrawableWrapper around the specified drawable.
	 * 
	 * @param dr the drawable to wrap
	 */
	public DrawableWrapper(Drawable dr) {
		wrapped = dr;
	}

	public final Drawable getWrapped() {
		return wrapped;
	}

	@Override
	public void draw(Canvas canvas) {
		if (wrapped != null) {
			wrapped.draw(canvas);
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		if (wrapped != null) {
			wrapped.setBounds(bounds);
		}
	}

	@Override
	public int getIntrinsicHeight() {
		// default for non-resource based drawables
		return wrapped != null ? wrapped.getIntrinsicHeight()
				: -1;
	}

	@Override
	public int getIntrinsicWidth() {
		// default for non-resource based drawables
		return wrapped != null ? wrapped.getIntrinsicWidth()
				: -1;
	}

	@Override
	public int getOpacity() {
		return wrapped != null ? wrapped.getOpacity()
				: PixelFormat.TRANSPARENT;
	}

	@Override
	public void setAlpha(int alpha) {
		if (wrapped != null) {
			wrapped.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (wrapped != null) {
			wrapped.setColorFilter(cf);
		}
		
	}

	@Override
	public void setDither(boolean dither) {
		if (wrapped != null) {
			wrapped.setDither(dither);
		}
		
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		if (wrapped != null) {
			wrapped.setFilterBitmap(filter);
		}
		
	}
}
