/*
 * Draws a circular dial, scaled to 75% of its bounds, whose split between two colours follows a
 * progress value and which is turned by an angle. setAngleAndProgress builds two paths from the
 * bounds, outerPath filled with the background colour and litPath painted over it in the surface
 * colour, and draw only paints them. setBounds rebuilds the clip circle and, once both values are
 * set, recomputes the paths, so values set before layout are reapplied when the bounds arrive.
 */
package compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import fr.brirorio.compass.R;

public final class CompassDialDrawable extends Drawable {

    /**
     * Null until the first setAngleAndProgress call; draw and setBounds test it to skip work
     * before then.
     */
    public Double angle;

    public Double progress;

    public final Path outerPath;

    public final Path litPath;

    /**
     * Circle inscribed in the bounds and rebuilt by setBounds; it stays empty until bounds are
     * set, which keeps draw from painting.
     */
    public final Path clipPath;

    public final Paint paint;

    public final int surfaceColor;

    public final int backgroundColor;

    public CompassDialDrawable(Context context) {
        this.backgroundColor = context.getResources().getColor(android.R.color.white);
        final TypedValue value = new TypedValue();
        // The surface colour comes from the theme's colorSurface attribute, resolved through
        // references, while the background is fixed white.
        context.getTheme().resolveAttribute(R.attr.colorSurface, value, true);
        this.surfaceColor = value.data;
        this.litPath = new Path();
        this.outerPath = new Path();
        this.clipPath = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void setAngleAndProgress(double angle, double progress) {
        this.angle = angle;
        this.progress = progress;
        this.litPath.reset();
        this.outerPath.reset();
        this.outerPath.addCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
                getBounds().width() / 2f, Path.Direction.CW);
        // Progress is folded around one half, so 0.3 and 0.7 give the same shape:
        // effectiveProgress 0.3 and delta -0.05.
        final double effectiveProgress = (progress <= 0.5) ? progress : (1 - progress);
        final double delta = 0.25 - effectiveProgress;
        // At 0 or 1 the lit path covers the whole dial; at exactly 0.5 it stays empty.
        if (progress == 0 || progress == 1) {
            this.litPath.addCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
                    getBounds().width() / 2f, Path.Direction.CW);
        } else if (progress == 0.5) {
            // do nothing and fully reset litPath
        } else {
            // Near a quarter the radius below grows without bound as sin(2 alpha) nears 0, so
            // within 0.005 (effective progress 0.245 to 0.255) the left half rectangle is used
            // instead.
            if (Math.abs(delta) < 0.005) {
                // close to a quarter -> plain half disc
                litPath.addRect(getBounds().left, getBounds().top,
                        getBounds().exactCenterX(), getBounds().bottom,
                        Path.Direction.CW);
            } else {
                // offset is where the arc crosses the horizontal midline, measured from the
                // centre: width 200 and delta 0.15 give 60.
                float offset = (float) (getBounds().width() * (delta / 0.5));
                double alpha = Math.atan2(offset, getBounds().height() / 2f);
                // The circle passes through the top and bottom of the vertical diameter and
                // crosses the midline at centerX + offset; with width and height 200 and offset
                // 60, alpha is about 0.540 rad, the radius about 113.3, and the centre near
                // centerX - 53.3. height / 2 is integer division.
                float radius = (float) ((getBounds().height() / 2) / Math.sin(alpha * 2));
                litPath.addCircle(getBounds().centerX() - (radius - offset), getBounds().exactCenterY(), Math.abs(radius),
                        Path.Direction.CW);
                // negative radius -> merge the circle into the outer path
                if (radius < 0) {
                    // A negative delta (effective progress above 0.25) gives a negative radius:
                    // width 200 and delta -0.05 give offset -20 and a radius of about -260, so the
                    // circle goes into outerPath and litPath is left empty.
                    outerPath.addPath(litPath);
                    litPath.reset();
                }
                // clip circle
                if (!clipPath.isEmpty()) {
                    // The lit circle can be larger than the dial, so intersecting with the clip
                    // circle keeps it inside.
                    litPath.op(clipPath, Path.Op.INTERSECT);
                }
            }
        }
        // Requests a redraw so draw picks up the new paths.
        invalidateSelf();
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
    public void setBounds(Rect bounds) {
        // Routes through the four-int overload so the clip circle is rebuilt on either entry
        // point.
        this.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        clipPath.reset();
        clipPath.addCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
                getBounds().width() / 2f,
                Path.Direction.CW);
        // if values already set -> recalculate path
        if (angle != null && progress != null) {
            setAngleAndProgress(angle, progress);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until both an angle and bounds exist.
        if (angle != null && !clipPath.isEmpty()) {
            // clip circle
            canvas.save();
            // scale to 75%
            canvas.scale(0.75f, 0.75f, getBounds().exactCenterX(), getBounds().exactCenterY());
            // Clipping and the surface fill happen before the rotation, so the clip circle stays
            // put while the paths turn.
            canvas.clipPath(clipPath);
            canvas.drawColor(surfaceColor);
            // rotate by -90° minus the angle
            canvas.rotate(-90f - (float) angle.doubleValue(), getBounds().exactCenterX(), getBounds().exactCenterY());
            // fill
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            // outerPath is painted in the background colour first and litPath in the surface
            // colour over it; reversing the order would hide the lit area.
            canvas.drawPath(outerPath, paint);
            // erase arc part
            paint.setColor(surfaceColor);
            canvas.drawPath(litPath, paint);
            canvas.restore();
        }
    }

}
