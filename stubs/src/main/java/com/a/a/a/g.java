// Stand-in for the obfuscated com.a.a.a library, written from its callers in this project.
package com.a.a.a;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Encodes the login password for transport: Base64 of its UTF-8 bytes. */
public class g {

    public String a(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
