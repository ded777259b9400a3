package com.belsario.core.view;

/**
 * ListSelectPopup 选择回调（与 SelectListener 相同）。
 */
public interface ListSelectListener extends SelectListener {
}
