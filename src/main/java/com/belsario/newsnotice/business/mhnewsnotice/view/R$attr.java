package com.belsario.newsnotice.business.mhnewsnotice.view;

/**
 * Holds attribute IDs for the styleable CommonTopBackBar. The values must stay equal to the
 * entries that R$styleable.CommonTopBackBar holds.
 */
public final class R$attr {
    public static final int backButtonBackground = 2130771971;
    public static final int commonTopBarStyle = 2130771972;
    /**
     * titleText has the lowest value, so it sits at index 0 of R$styleable.CommonTopBackBar. The
     * ID order, not the order of the fields in this file, sets the index.
     */
    public static final int titleText = 2130771968;
    public static final int titleTextColor = 2130771970;
    public static final int titleTextSize = 2130771969;
}
