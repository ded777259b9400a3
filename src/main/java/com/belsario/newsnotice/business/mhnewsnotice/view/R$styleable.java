package com.belsario.newsnotice.business.mhnewsnotice.view;

/**
 * The index constants give positions within the CommonTopBackBar array. The array lists attribute
 * IDs in ascending order, so each index must match where its attribute sits in that array.
 */
public final class R$styleable {
    /**
     * backButtonBackground has the highest attribute ID, 2130771971, so it sits last in the array,
     * at index 3.
     */
    public static final int CommonTopBackBar_backButtonBackground = 3;
    public static final int CommonTopBackBar_titleText = 0;
    /**
     * titleTextColor at 2130771970 is third in ascending order, which gives index 2.
     */
    public static final int CommonTopBackBar_titleTextColor = 2;
    public static final int CommonTopBackBar_titleTextSize = 1;
    /**
     * The order is titleText (2130771968), titleTextSize (2130771969), titleTextColor
     * (2130771970), then backButtonBackground (2130771971). Reordering this array without
     * renumbering the index constants above would make lookups read the wrong attribute.
     */
    public static final int[] CommonTopBackBar = {R$attr.titleText, R$attr.titleTextSize, R$attr.titleTextColor, R$attr.backButtonBackground};
}
