package com.belsario.core.tools;

public class DigestUtil2 {
}
