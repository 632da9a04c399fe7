// Stand-in for the Timeline-View library's TimelineView (not served by any registry here): a
// vertical line through the row with the marker drawn in the middle; the part above or below the
// marker takes its own colour, so the first and last rows can hide theirs.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    public static final int LINE_STYLE_NORMAL = 0;
    public static final int LINE_STYLE_DASHED = 1;

    private Drawable marker;
    private int startLineColor = Color.GRAY;
    private int endLineColor = Color.GRAY;
    private int lineStyle = LINE_STYLE_NORMAL;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    /** Resets both line parts to the default colour before a row sets its own. */
    public void initLine(int viewType) {
        startLineColor = Color.GRAY;
        endLineColor = Color.GRAY;
        invalidate();
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLineColor = color;
        invalidate();
    }

    public void setEndLineColor(int color, int viewType) {
        endLineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (20 * density);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        paint.setPathEffect(lineStyle == LINE_STYLE_DASHED ? new DashPathEffect(new float[]{8 * density, 4 * density}, 0) : null);
        paint.setColor(startLineColor);
        canvas.drawLine(centerX, 0, centerX, centerY - size / 2f, paint);
        paint.setColor(endLineColor);
        canvas.drawLine(centerX, centerY + size / 2f, centerX, getHeight(), paint);
        if (marker != null) {
            marker.setBounds(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
            marker.draw(canvas);
        }
    }
}
