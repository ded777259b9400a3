package com.belsario;

public class Drawables {
}
