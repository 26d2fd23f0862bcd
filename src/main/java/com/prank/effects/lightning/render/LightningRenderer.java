package com.prank.effects.lightning.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws jagged lightning lines: each line is split at its midpoint, moved by a random amount up
 * to the displacement, and the halves are drawn with half the displacement until it is small.
 */
public class LightningRenderer {
    public final Paint boltPaint = newPaint(Color.rgb(200, 230, 255), 3);
    public final Paint sparkPaint = newPaint(Color.YELLOW, 2);
    public final Random random = new Random();

    public static Paint newPaint(int color, float width) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }

    public void drawBolt(float x1, float y1, float x2, float y2, float displace, Canvas canvas) {
        drawJagged(x1, y1, x2, y2, displace, canvas, boltPaint);
    }

    /**
     * A spark from the first point towards a point up to displace away from the second, so a
     * spark from a point to itself still shows.
     */
    public void drawSpark(float x1, float y1, float x2, float y2, float displace, Canvas canvas) {
        drawJagged(x1, y1, x2 + offset(displace), y2 + offset(displace), displace / 2, canvas, sparkPaint);
    }

    public void drawJagged(float x1, float y1, float x2, float y2, float displace, Canvas canvas, Paint paint) {
        if (displace < 2) {
            canvas.drawLine(x1, y1, x2, y2, paint);
            return;
        }
        float midX = (x1 + x2) / 2 + offset(displace);
        float midY = (y1 + y2) / 2 + offset(displace);
        drawJagged(x1, y1, midX, midY, displace / 2, canvas, paint);
        drawJagged(midX, midY, x2, y2, displace / 2, canvas, paint);
    }

    public float offset(float displace) {
        return (random.nextFloat() * 2 - 1) * displace;
    }
}
