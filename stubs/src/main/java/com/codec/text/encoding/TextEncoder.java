// Stand-in for the com.codec.text.encoding library, written from its callers in this project.
package com.codec.text.encoding;

import java.util.Base64;

/** Turns bytes into Base64 text. */
public class TextEncoder {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
