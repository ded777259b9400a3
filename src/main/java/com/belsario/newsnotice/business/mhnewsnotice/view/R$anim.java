package com.belsario.newsnotice.business.mhnewsnotice.view;

/**
 * Holds animation resource IDs. Each constant is a static final int, so Java copies its value into
 * every class that uses it. Changing a value here only reaches callers that are compiled again.
 */
public final class R$anim {
    public static final int accelerate_interpolator = 2130968576;
    public static final int decelerate_interpolator = 2130968577;
    /**
     * The numbering skips the values between 2130968577 and 2130968580, so the IDs are not
     * contiguous. Look up each entry by name; never compute one from its neighbour.
     */
    public static final int fade_in = 2130968580;
    public static final int fade_out = 2130968581;
    public static final int lan_loading = 2130968582;
    public static final int push_left_in = 2130968584;
    public static final int push_left_out = 2130968585;
    public static final int push_right_in = 2130968586;
    public static final int push_right_out = 2130968587;
}
