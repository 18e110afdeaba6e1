/*
 * Draws a compass needle, a small triangle at the left edge of the bounds clipped to a circle just
 * inside them, turned about the centre by rotation. When spinning is set, four short ticks at the
 * quarter positions replace the needle. setBounds builds the triangle, and the two setters only
 * store a value and request a redraw.
 */
package compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import fr.brirorio.compass.R;

public final class CompassNeedleDrawable extends Drawable {

    /**
     * Degrees; draw turns the canvas by 90 - rotation, so 0 puts the needle, built at the left
     * edge, at the top, and 90 leaves it at the left.
     */
    public float rotation;

    /**
     * Needle length in pixels, set once in the constructor.
     */
    public final float inset;

    public final Path needlePath;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean spinning;

    public final void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    public final void setSpinning(boolean spinning) {
        this.spinning = spinning;
        invalidateSelf();
    }

    public CompassNeedleDrawable(Context context) {
        // With dimension values of 56 and 24 pixels, (56 - 24) * 0.42 / 2 gives an inset of 6.72.
        inset = (float) ((context.getResources().getDimensionPixelSize(R.dimen.design_fab_size_normal)
                - context.getResources().getDimensionPixelSize(R.dimen.design_fab_image_size)) * 0.42 / 2);
        needlePath = new Path();
        paint.setColor(context.getResources().getColor(R.color.text));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke width is set here, before any setBounds call, because setBounds shrinks the
        // clip circle by it.
        paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.compass_stroke_width));
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void draw(Canvas canvas) {
        // rotate by 90° minus the current rotation
        canvas.save();
        canvas.rotate(90 - rotation, getBounds().exactCenterX(), getBounds().exactCenterY());
        if (!spinning) {
            canvas.drawPath(needlePath, paint);
        } else {
            // draw 4 lines, one per quarter turn
            for (int i = 0; i < 360; i += 90) {
                // rotate accumulates: after i = 0, 90, 180 and 270 the total turn is 0, 90, 270
                // and 540 degrees, which still covers all four quarter positions.
                canvas.rotate(i, getBounds().exactCenterX(), getBounds().exactCenterY());
                // Each tick runs along x = centerX between right - inset and right - strokeWidth.
                canvas.drawLine(
                        getBounds().exactCenterX(),
                        getBounds().right - inset,
                        getBounds().exactCenterX(),
                        getBounds().right - paint.getStrokeWidth(),
                        paint);
            }
        }

        // restore undoes every rotation, including those made in the loop.
        canvas.restore();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        needlePath.reset();
        // The tip sits inset pixels right of the left edge on the midline, and the base lies on
        // the left edge, inset pixels tall.
        needlePath.moveTo(left + inset, getBounds().exactCenterY());
        needlePath.lineTo(left, getBounds().exactCenterY() - inset / 2);
        needlePath.lineTo(left, getBounds().exactCenterY() + inset / 2);
        needlePath.close();
        // intersect with circle
        Path circle = new Path();
        // The radius is width / 2 minus the stroke width, which keeps the clipped needle a stroke
        // width inside the circular edge.
        circle.addCircle(
                getBounds().exactCenterX(),
                getBounds().exactCenterY(),
                getBounds().width() / 2f - paint.getStrokeWidth(),
                Path.Direction.CCW);
        // Must run after the triangle is closed; the intersection replaces needlePath's contents.
        needlePath.op(circle, Path.Op.INTERSECT);
    }

}
