/*
 * Holds a shape model and bounds, builds a clip path from them, and lets subclasses choose between
 * clipping a view through its outline and clipping the canvas in drawClipped. create picks the
 * subclass from the platform level. Each setter stores its value and calls applyClip. The bounds
 * and shape setters first rebuild the path through updateOutline, so the subclass sees the new
 * path.
 */
package app.outline;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import app.canvas.Painter;

public abstract class OutlineClipper {
    public ShapeModel shapeModel;
    public boolean forceClip = false;
    public boolean allowShadow = false;
    public RectF bounds = new RectF();
    /**
     * Rebuilt in place by updateOutline; it keeps its previous contents while the bounds are
     * inverted or no shape is set.
     */
    public final Path clipPath = new Path();


    public static OutlineClipper create(View view) {
        if (Build.VERSION.SDK_INT >= 33) {
            return new PathOutlineClipper(view);
        } else {
            return new RoundedOutlineClipper(view);
        }
    }

    public abstract void applyClip(View view);

    public abstract boolean shouldClip();





    /**
     * Runs the drawing operation, clipped to the shape path when clipping is needed.
     * @param canvas canvas to draw on
     * @param operation drawing to run
     */
    public void drawClipped(Canvas canvas, Painter operation) {
        // With an empty path the operation draws unclipped rather than being clipped to nothing.
        if (shouldClip() && !clipPath.isEmpty()) {
            // save and restore confine the clip to this one operation.
            canvas.save();
            canvas.clipPath(clipPath);
            operation.draw(canvas);
            canvas.restore();
        } else {
            operation.draw(canvas);
        }
    }

    public void setBounds(View view, RectF bounds) {
        this.bounds = bounds;
        updateOutline();
        applyClip(view);
    }

    public void setShapeModel(View view, ShapeModel shapeModel) {
        this.shapeModel = shapeModel;

        updateOutline();

        applyClip(view);
    }

    /**
     * force use clipPath
     */
    public void setForceClip(View view, boolean forceClip) {
        // Reapplies only when the value actually changes, which avoids needless invalidation.
        if (forceClip != this.forceClip) {
            this.forceClip = forceClip;
            applyClip(view);
        }
    }

    public void setAllowShadow(View view, boolean allowShadow) {
        this.allowShadow = allowShadow;
        applyClip(view);
    }


    public final boolean hasValidBounds() {
        // Zero width or zero height still counts as valid, unlike RectF.isEmpty: bounds (0, 0, 0,
        // 10) pass this check.
        return bounds.left <= bounds.right && bounds.top <= bounds.bottom;
    }

    public final void updateOutline() {
        if (hasValidBounds() && shapeModel != null) {
            ShapePathBuilder.getInstance().buildPath(shapeModel, 1f, bounds, clipPath);
        }
    }
}
