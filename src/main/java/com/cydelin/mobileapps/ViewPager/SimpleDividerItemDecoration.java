/*
 * Paints a dark line at least one pixel thick across the list's width inside its padding, just
 * below each row, drawn over the rows.
 */
package com.cydelin.mobileapps.ViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line under every row of a RecyclerView.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();
    private int height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(Color.parseColor("#3a3a3b"));
        // About 1 dp, never under one pixel: density 0.75 rounds to 1 pixel, density 3 gives 3
        // pixels.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the row's bottom margin; no item offsets are added for it, so
            // it takes no layout space of its own.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
