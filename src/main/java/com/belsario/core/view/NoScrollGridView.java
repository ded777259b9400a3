package com.belsario.core.view;

public class NoScrollGridView {
}
