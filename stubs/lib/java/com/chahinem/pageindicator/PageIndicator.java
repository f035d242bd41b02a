// Stand-in for the Page-Indicator library's PageIndicator: one dot per page of a RecyclerView,
// the current page's dot drawn dark.
package com.chahinem.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one 3dp dot per adapter item, 12dp apart, the current one dark gray; attachTo reads the
 * count once and, on scroll, marks the first completely visible item of a LinearLayoutManager,
 * while swipeNext steps one forward.
 */
public class PageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 12 * density;
    }

    /** Takes the page count from the adapter now, and follows the list's scrolling. */
    public void attachTo(RecyclerView recyclerView) {
        count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        current = 0;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (rv.getLayoutManager() instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position < count) {
                        current = position;
                        invalidate();
                    }
                }
            }
        });
        requestLayout();
        invalidate();
    }

    public void swipeNext() {
        if (current < count - 1) {
            current++;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (count * gap) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) gap + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - count * gap) / 2f + gap / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
