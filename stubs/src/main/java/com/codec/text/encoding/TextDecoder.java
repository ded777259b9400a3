// Stand-in for the com.codec.text.encoding library, written from its callers in this project.
package com.codec.text.encoding;

import java.io.IOException;
import java.util.Base64;

/** Turns Base64 text back into bytes. */
public class TextDecoder {

    public byte[] decode(String text) throws IOException {
        if (text == null) {
            throw new IOException("no text to decode");
        }
        try {
            // Whitespace (e.g. line breaks in stored text) is ignored.
            String clean = text.replaceAll("\\s+", "");
            return Base64.getDecoder().decode(clean);
        } catch (IllegalArgumentException e) {
            throw new IOException("malformed Base64 text", e);
        }
    }
}
