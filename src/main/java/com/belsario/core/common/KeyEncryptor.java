package com.belsario.core.common;

public class KeyEncryptor {
}
