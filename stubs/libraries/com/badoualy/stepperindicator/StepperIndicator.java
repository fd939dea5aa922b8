// Stand-in for badoualy's stepper-indicator: no registry serves it (JitPack only). It follows a
// ViewPager and draws one dot per step, dark up to the current step. Labels are not drawn.

package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class StepperIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The argument is ignored here, whereas the library's own method decides whether labels are
     * drawn.
     */
    public void showLabels(boolean show) {
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, pager.getAdapter().getCount());
    }

    public void setViewPager(ViewPager pager, int stepCount) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        this.stepCount = stepCount;
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentStep = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount == 0) {
            return;
        }
        float stepWidth = getWidth() / (float) stepCount;
        float radius = Math.min(stepWidth, getHeight()) / 4f;
        for (int i = 0; i < stepCount; i++) {
            paint.setColor(i <= currentStep ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(stepWidth * i + stepWidth / 2, getHeight() / 2f, radius, paint);
        }
    }
}
