package com.belsario.core.view;

public class SelectPopupWindow {
}
