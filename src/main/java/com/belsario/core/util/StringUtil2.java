package com.belsario.core.util;

public class StringUtil2 {
}
