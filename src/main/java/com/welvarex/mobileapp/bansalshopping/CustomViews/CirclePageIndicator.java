/*
 * Draws a row of circles centred in the view, one per page of the attached ViewPager, filling the
 * selected page's circle and stroking the rest. setViewPager must be called before anything is
 * drawn. It registers this view as the pager's page listener and reads the starting page.
 * Selection events then update currentPage and redraw, and every pager event is forwarded to the
 * optional listener given through setOnPageChangeListener.
 */
package com.welvarex.mobileapp.bansalshopping.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle per page of a ViewPager, the current page's circle filled. The pager holds only
 * one page listener, so this view takes that place and passes the events on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * Circle radius in pixels; the distance between circle centres is three times this.
     */
    private float radius = 5;
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(Color.DKGRAY);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        // Replaces any listener already on the pager, so other code must register through this
        // view's setOnPageChangeListener instead.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing can be drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float step = radius * 3;
        // Centres the row: with width 100, radius 5 (step 15) and 4 pages the row spans 60, so the
        // first centre is at 20 + 7.5 = 27.5 and the last at 72.5.
        float left = (getWidth() - step * count) / 2 + step / 2;
        float top = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, top, radius, i == currentPage ? paintFill : paintStroke);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection changes what is drawn; scroll offsets are forwarded but never move the
        // filled circle.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
