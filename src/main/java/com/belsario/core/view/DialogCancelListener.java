package com.belsario.core.view;

public interface DialogCancelListener {
}
