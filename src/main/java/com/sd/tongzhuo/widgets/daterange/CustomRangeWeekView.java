/*
 * Draws cells for a RangeWeekView from com.haibin.calendarview the same way CustomRangeMonthView
 * does, except that no y offset is passed. Circles and bands are centred at height p / 2, and text
 * sits at baseline r. The band and filled circle use i, the outline circle uses h, and radius is
 * set in h().
 */
package com.sd.tongzhuo.widgets.daterange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import c.h.a.c_2;

import com.haibin.calendarview.RangeWeekView;

public class CustomRangeWeekView extends RangeWeekView {

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    public int radius;

    @Override
    public boolean a(Canvas canvas, c_2 calendar, int x, boolean isRangeFull, boolean isRangeBegin, boolean isRangeEnd) {
        int startX = x + q / 2;
        int startY = p / 2;

        // The bands follow four cases: full width when both flags are set, left half plus circle
        // for begin only, right half plus circle for end only, and otherwise a lone circle.
        if (isRangeBegin) {
            if (isRangeEnd) {
                canvas.drawRect(x, startY- radius, x + q, startY + radius, i);
            } else {
                canvas.drawRect(x, startY - radius, startX, startY + radius, i);
                canvas.drawCircle(startX, startY, radius, i);
            }
        } else {
            if (isRangeEnd) {
                canvas.drawRect(startX, startY - radius, x + q, startY + radius, i);
            }

            canvas.drawCircle(startX, startY, radius, i);
        }

        return false;
    }

    @Override
    public void h() {
        // min(q, p) / 5 is truncated before doubling, e.g. 52 gives 20.
        radius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void a(Canvas canvas, c_2 calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, p / 2, radius, h);
    }

    @Override
    public void a(Canvas canvas, c_2 calendar, int x, boolean isSelected, boolean isInRange) {
        final float baselineY = r;
        int cx = x + q / 2;
        boolean isInPreCurrMothRange = a(calendar);
        boolean isInNextCurrMothRange = !b(calendar);

        // isInRange is checked first and uses k; isSelected then picks l_3, j or c_4, and the last
        // case picks b in place of j.
        if (isInRange) {
            canvas.drawText(String.valueOf(calendar.b()), cx, baselineY, k);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.b()), cx, baselineY, calendar.m() ? l_3 : calendar.n() && isInPreCurrMothRange && isInNextCurrMothRange ? j : c_4);

        } else {
            canvas.drawText(String.valueOf(calendar.b()), cx, baselineY, calendar.m() ? l_3 : calendar.n() && isInPreCurrMothRange && isInNextCurrMothRange ? b : c_4);
        }
    }
}
