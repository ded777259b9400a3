package com.belsario.util;

public final class R {
    /**
     * Holds a single resource id constant for this package.
     */
    public static final class drawable {
      /** 应用程序图标 */
      public static final int ic_launcher=0x7f020060;
    }
}
