/*
 * Used below platform level 33 (see OutlineClipper.create), where the view's outline is a rounded
 * rectangle drawn from the bounds and cornerRadius. applyClip decides whether the shape fits that
 * form. It fits either as a round rect already, or after trySnapToEdge stretches the bounds so a
 * shape with one square side can be drawn as a uniform rounded rect. When it fits, the view clips
 * to its outline; otherwise outline clipping is off and drawClipped clips the canvas to the path.
 */
package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.shape.RoundedCornerTreatment;

public class RoundedOutlineClipper extends OutlineClipper {

    /**
     * Set by applyClip; true when the rounded-rect outline can stand in for the shape, which turns
     * canvas clipping off unless it is forced.
     */
    public boolean useRoundedRect = false;
    /**
     * Radius read by the outline provider; applyClip sets it from the shape's corner size, and
     * trySnapToEdge may replace it.
     */
    public float cornerRadius = 0;

    public RoundedOutlineClipper(View view) {
        installOutlineProvider(view);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Bounds are truncated to whole pixels; with no shape or empty bounds the outline
                // is left unset.
                if (shapeModel != null && !bounds.isEmpty()) {
                    outline.setRoundRect(
                            (int) bounds.left,
                            (int) bounds.top,
                            (int) bounds.right,
                            (int) bounds.bottom,
                            cornerRadius
                    );
                }
            }
        });
    }

    /**
     * True only when all four corners use RoundedCornerTreatment; any other treatment on any
     * corner gives false.
     */
    public static boolean hasUniformCorners(ShapeModel shape) {
        return shape.topLeftCorner() instanceof RoundedCornerTreatment
                && shape.topRightCorner() instanceof RoundedCornerTreatment
                && shape.bottomRightCorner() instanceof RoundedCornerTreatment
                && shape.bottomLeftCorner() instanceof RoundedCornerTreatment;
    }

    @Override
    public void applyClip(View view) {
        // Order matters: the radius is computed first so trySnapToEdge can overwrite it, and
        // trySnapToEdge runs only when isRoundRect is false.
        cornerRadius = computeRadius();
        useRoundedRect = isRoundRect() || trySnapToEdge();

        view.setClipToOutline(!shouldClip());

        if (shouldClip()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    public boolean shouldClip() {
        // Canvas clipping is needed whenever the shape cannot be drawn as one rounded-rect
        // outline, or when it is forced.
        return !useRoundedRect || forceClip;
    }

    public final float computeRadius() {
        float radius = 0;
        if (shapeModel != null && bounds != null) {
            radius = shapeModel.cornerSize.getCornerSize(bounds);
        }
        return radius;
    }


    public final boolean isRoundRect() {
        return !bounds.isEmpty() && shapeModel != null && shapeModel.isRoundRect(bounds);
    }

    /**
     * Handles shapes where one side has two zero-radius corners and the opposite side two equal
     * radii. It widens bounds across the square side by that radius and sets cornerRadius,
     * changing bounds in place. It returns false with no change in every other case.
     */
    public final boolean trySnapToEdge() {
        if (bounds.isEmpty() || shapeModel == null) {
            return false;
        }

        // Snapping is tried only when shadows are allowed, the shape is not already a round rect,
        // and every corner is rounded.
        if (!allowShadow
                || shapeModel.isRoundRect(bounds)
                || !hasUniformCorners(shapeModel)
        ) {
            return false;
        }

        float topLeftRadius = shapeModel.topLeftCornerSize().getCornerSize(bounds);
        float topRightRadius = shapeModel.topRightCornerSize().getCornerSize(bounds);
        float bottomRightRadius = shapeModel.bottomRightCornerSize().getCornerSize(bounds);
        float bottomLeftRadius = shapeModel.bottomLeftCornerSize().getCornerSize(bounds);

        // Example: bounds (10, 0, 110, 50) with both left radii 0 and both right radii 8 become
        // (2, 0, 110, 50), with cornerRadius 8.
        if (topLeftRadius == 0f && bottomLeftRadius == 0f && topRightRadius == bottomRightRadius) {
            // push the left edge out by the radius
            bounds.set(bounds.left - topRightRadius, bounds.top, bounds.right, bounds.bottom);
            cornerRadius = topRightRadius;
            return true;

        } else if (topLeftRadius == 0f && topRightRadius == 0f && bottomRightRadius == bottomLeftRadius) {
            // push the top edge out by the radius
            bounds.set(bounds.left, bounds.top - bottomRightRadius, bounds.right, bounds.bottom);
            cornerRadius = bottomRightRadius;
            return true;

        } else if (topRightRadius == 0f && bottomRightRadius == 0f && topLeftRadius == bottomLeftRadius) {
            // push the right edge out by the radius
            bounds.set(bounds.left, bounds.top, bounds.right + topLeftRadius, bounds.bottom);
            cornerRadius = topLeftRadius;
            return true;

        } else if (bottomRightRadius == 0f && bottomLeftRadius == 0f && topLeftRadius == topRightRadius) {
            // push the bottom edge out by the radius
            bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + topLeftRadius);
            cornerRadius = topLeftRadius;
            return true;
        }

        return false;
    }
}
