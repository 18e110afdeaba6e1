/*
 * Used from platform level 33 up, this subclass gives the view the shared clip path as its
 * outline. Outline clipping stays on unless forceClip is set. In that case the outline clip is
 * switched off and drawClipped clips the canvas instead.
 */
package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class PathOutlineClipper extends OutlineClipper {

    public PathOutlineClipper(View view) {
        installPathOutline(view);
    }

    private void installPathOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Leaves the outline unset until a path has been built.
                if (!clipPath.isEmpty()) {
                    outline.setPath(clipPath);
                }
            }
        });
    }

    @Override
    public void applyClip(View view) {
        view.setClipToOutline(!shouldClip());

        if (shouldClip()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    public boolean shouldClip() {
        return forceClip;
    }
}
