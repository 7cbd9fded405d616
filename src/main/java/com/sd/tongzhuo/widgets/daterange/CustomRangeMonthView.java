/*
 * Custom cell drawing for a RangeMonthView from the com.haibin.calendarview library. One hook
 * fills a band and circle with i around the cell centre, one strokes a circle with h, and one
 * draws calendar.b() as text, picking the paint from the cell's flags. All sizes derive from q, p
 * and radius, which i() sets.
 */
package com.sd.tongzhuo.widgets.daterange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import c.h.a.c_2;

import com.haibin.calendarview.RangeMonthView;

public class CustomRangeMonthView extends RangeMonthView {

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    public int radius;

    @Override
    public boolean a(Canvas canvas, c_2 calendar, int x, int y, boolean isRangeFull, boolean isRangeBegin, boolean isRangeEnd) {

        int startX = x + q / 2;
        int startY = y + p / 2;

        // With isRangeBegin and isRangeEnd both set, a band 2 × radius high spans the whole cell;
        // with only isRangeBegin it runs from x to the centre and ends in a circle; with only
        // isRangeEnd it runs from the centre to x + q, plus the circle; otherwise only the circle
        // is drawn.
        if (isRangeBegin) {
            if (isRangeEnd) {
                canvas.drawRect(x, startY - radius, x + q, startY + radius, i);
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
    public void i() {
        // Integer division runs before the multiply, so min(q, p) = 52 gives 52 / 5 = 10 and a
        // radius of 20.
        radius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void a(Canvas canvas, c_2 calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, radius, h);
    }

    @Override
    public void a(Canvas canvas, c_2 calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = r + y;
        int cx = x + q / 2;
        boolean isInPreCurrMothRange = a(calendar);
        boolean isInNextCurrMothRange = !b(calendar);

        // isSelected takes priority over hasScheme; the other two cases differ only in using j or
        // b when calendar.n() and both range checks hold.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.b()), cx, baselineY, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.b()), cx, baselineY, calendar.m() ? l_3: calendar.n() && isInPreCurrMothRange && isInNextCurrMothRange ? j : c_4);

        } else {
            canvas.drawText(String.valueOf(calendar.b()), cx, baselineY, calendar.m() ? l_3 : calendar.n() && isInPreCurrMothRange && isInNextCurrMothRange ? b : c_4);
        }
    }
}
