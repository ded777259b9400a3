package com.belsario.util;

/**
 * Holds a single resource id constant for this package.
 */
public final class R$drawable {
  /** 应用程序图标 */
  public static final int ic_launcher=0x7f020060;
}
