package com.belsario.core.util;

public class RequestParam {
}
