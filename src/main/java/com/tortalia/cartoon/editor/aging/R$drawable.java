package com.tortalia.cartoon.editor.aging;

/**
 * Drawable resource ids, used only as constants.
 */
public final class R$drawable {
    public static final int texture_age = 2131165462;
    public static final int texture_hair = 2131165463;
    public static final int texture_lookup = 2131165464;

    /**
     * Holds only constants, so it is never instantiated.
     */
    private R$drawable() {
    }
}
