package com.belsario.core.view;

public class CommonTopBackBar {
}
