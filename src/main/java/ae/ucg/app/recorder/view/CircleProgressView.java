/*
 * Draws a recording level as a ring sized to the view. Each draw paints a full background circle,
 * then an arc from the top, clockwise, whose sweep is the progress share of MAX. setProgress and
 * setUnfinishedColor both invalidate, so a new value shows on the next frame.
 */
package ae.ucg.app.recorder.view;

import ae.ucg.app.recorder.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The level ring: a full ring in the unfinished colour, with an arc in the finished colour for
 * the share of the largest amplitude (32767) that progress holds.
 */
public final class CircleProgressView extends View {

    /**
     * Largest value getMaxAmplitude reports, so a full-scale peak draws a full ring.
     */
    public static final int MAX = 32767;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Not clamped: a negative value sweeps backwards, and anything above MAX draws a full ring.
     */
    public int progress = 0;
    private int finishedColor;
    private int unfinishedColor;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        finishedColor = ContextCompat.getColor(context, R.color.colorAccent);
        unfinishedColor = ContextCompat.getColor(context, R.color.contentBackground);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setUnfinishedColor(int unfinishedColor) {
        this.unfinishedColor = unfinishedColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side; a 240 px square gets 20 px.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the line inside the view; with a 20 px stroke the
        // rectangle is inset 10 px on each side.
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(unfinishedColor);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(finishedColor);
        // The float multiply avoids int overflow. For example, progress 16384 sweeps 360 × 16384 /
        // 32767 ≈ 180°, starting at -90°, the top of the ring.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, paint);
    }
}
