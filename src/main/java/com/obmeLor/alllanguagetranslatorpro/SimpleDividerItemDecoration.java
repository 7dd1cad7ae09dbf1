/*
 * Draws a thin line in the divider colour under each attached row of a RecyclerView, across the
 * list's width inside its padding.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line below each row.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line stops at the padding; for example, a 1080 px wide list with 16 px padding on
        // each side gets lines from x 16 to x 1064.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only children attached now are drawn, and onDrawOver paints after the rows, so the lines
        // stay on top of row backgrounds.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float bottom = child.getBottom();
            c.drawLine(left, bottom, right, bottom, mPaint);
        }
    }
}
