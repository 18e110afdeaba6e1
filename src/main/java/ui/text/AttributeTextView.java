/*
 * Text view that applies a line height taken from a text appearance style, both at construction
 * and whenever setTextAppearance is called. The behaviour is switched on by rb.b_2.b(context,
 * ta.b_2.f0, true). At construction, a line height given in the view's own attributes or default
 * style wins. Only when none resolves does the view read its text appearance resource id and apply
 * the line height from that style.
 */
package ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import p.c0_2;

import app.ui.res.l_2;

public class AttributeTextView extends c0_2 {
    public AttributeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AttributeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // applyLineHeightAttributes runs after the superclass constructor, so getContext() there
        // returns the context produced by zb.a_2.c.
        super(zb.a_2.c(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyLineHeightAttributes(attrs, defStyleAttr, 0);
    }

    public static boolean isLineHeightFromStyleEnabled(Context context) {
        return rb.b_2.b(
                context,
                ta.b_2.f0,
                true);
    }

    public static int resolveAttrResourceId(
            Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = theme.obtainStyledAttributes(
                attrs,
                l_2.h5,
                defStyleAttr,
                defStyleRes);
        // -1 marks that no text appearance is referenced, and applyLineHeightAttributes then skips
        // the style lookup.
        int resourceId = array.getResourceId(
                l_2.i5,
                -1);
        array.recycle();
        return resourceId;
    }

    // Returns the first of the given attributes that resolves to a value, or -1.
    public static int resolveFirstResourceId(Context context, TypedArray array, int... fallbackResourceIds) {
        int resourceId = -1;
        for (int fallbackResourceId : fallbackResourceIds) {
            // The check runs at the top of each pass, so a later attribute is read only while the
            // earlier ones gave a negative result. Example: with j5 unresolved and k5 resolving to
            // 24, the first pass leaves -1, the second sets 24 and the loop ends. With no ids at
            // all, -1 is returned.
            if (resourceId >= 0) {
                break;
            }
            resourceId = rb.c_2.d(
                    context,
                    array,
                    fallbackResourceId,
                    -1);
        }
        return resourceId;
    }

    public static boolean hasLineHeightAttribute(
            Context context,
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray array = theme.obtainStyledAttributes(
                attrs,
                l_2.h5,
                defStyleAttr,
                defStyleRes);
        int lineHeight = resolveFirstResourceId(
                context,
                array,
                l_2.j5,
                l_2.k5);
        array.recycle();
        // Only the -1 sentinel counts as absent, so a resolved value of 0 still counts as set.
        return lineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // super.setTextAppearance runs first, so a line height from the style replaces whatever
        // the superclass applied.
        if (isLineHeightFromStyleEnabled(context)) {
            applyLineHeightFromStyle(context.getTheme(), resId);
        }
    }

    public final void applyLineHeightFromStyle(Resources.Theme theme, int styleResId) {
        TypedArray array = theme.obtainStyledAttributes(
                styleResId,
                l_2.d5);
        int lineHeight = resolveFirstResourceId(
                getContext(),
                array,
                l_2.f5,
                l_2.g5);
        array.recycle();
        // A negative result means neither attribute resolved, and the current line height is left
        // as it was; a value of 0 is still applied.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    public final void applyLineHeightAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isLineHeightFromStyleEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            // An explicit line height in the view's attributes or default style takes precedence,
            // so the text appearance is read only when none is found.
            if (!hasLineHeightAttribute(
                    context,
                    theme,
                    attrs,
                    defStyleAttr,
                    defStyleRes)) {
                int resourceId = resolveAttrResourceId(
                        theme,
                        attrs,
                        defStyleAttr,
                        defStyleRes);
                if (resourceId != -1) {
                    applyLineHeightFromStyle(theme, resourceId);
                }
            }
        }
    }
}
