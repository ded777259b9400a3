package com.belsario.core.view;

public class MyListView {
}
