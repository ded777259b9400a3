package com.belsario.core.view;

public class NavItemView {
}
