/*
 * Draws a row of dots centred in the view, one per ViewPager page, and redraws when the selected
 * page changes. Until setUpWithViewPager is called, count is 0 and nothing is drawn.
 */
package com.nornerio.Framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot a page of a ViewPager; the dot of the current page is filled, the others are outlined.
 */
public class CircleIndicatorView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int count;
	private int selected;

	public CircleIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp in pixels. Dot centres sit three radii apart, and the outline is a
		// third of a radius wide.
		radius = 4 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(radius / 3);
	}

	public void setUpWithViewPager(ViewPager viewPager) {
		// The page count is read only here, so a later change to the adapter doesn't add or remove
		// dots.
		count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		selected = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected = position;
				invalidate();
			}
		});
		invalidate();
	}

	public int getCount() {
		return count;
	}

	public int getSelected() {
		return selected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float gap = radius * 3;
		// This is the left-most centre that keeps the row centred. Example: radius 8, gap 24, 3
		// dots and width 200 give x = 76, so the centres are at 76, 100 and 124.
		float x = (getWidth() - gap * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == selected ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
		}
	}
}
