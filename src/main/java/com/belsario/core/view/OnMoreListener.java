package com.belsario.core.view;

public interface OnMoreListener {
}
