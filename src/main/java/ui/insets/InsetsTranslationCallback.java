/*
 * Keeps the view visually in place when its on-screen position jumps, then moves it back by
 * animation. c() records the view's screen Y, and e() measures how far the view has moved since
 * then, stores that as translationOffset and applies it as translation. d() passes that offset, 0
 * and the fraction b() of the first running animation whose c() has the h1_2.n_2.b() bit to
 * ua.a_2.c and sets the result; b() resets translation to 0. e() relies on c() having set startY
 * first.
 */
package ui.insets;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import x0.c1_2;
import x0.h1_2;

public class InsetsTranslationCallback extends c1_2.b_2 {
    public final View view;
    public int startY;
    public int translationOffset;
    public final int[] screenLocation = new int[2];

    public InsetsTranslationCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public void b(c1_2 animation) {
        this.view.setTranslationY(0f);
    }

    @Override
    public void c(c1_2 animation) {
        this.view.getLocationOnScreen(this.screenLocation);
        this.startY = this.screenLocation[1];
    }

    @Override
    public h1_2 d(h1_2 insets, List runningAnimations) {
        Iterator it = runningAnimations.iterator();
        while (it.hasNext()) {
            c1_2 animation = (c1_2) it.next();
            // Only the first matching animation drives the translation; any later ones in the list
            // are ignored.
            if ((animation.c() & h1_2.n_2.b()) != 0) {
                float translation = ua.a_2.c(
                        this.translationOffset,
                        0,
                        animation.b());
                this.view.setTranslationY(translation);
                break;
            }
        }
        return insets;
    }

    @Override
    public c1_2.a_2 e(c1_2 animation, c1_2.a_2 bounds) {
        this.view.getLocationOnScreen(this.screenLocation);
        int currentY = this.screenLocation[1];
        // Example: at screen Y 800 when c() ran and 500 now gives an offset of 300, and
        // translating by +300 draws the view back at 800.
        this.translationOffset = this.startY - currentY;
        this.view.setTranslationY((float) this.translationOffset);
        return bounds;
    }
}
