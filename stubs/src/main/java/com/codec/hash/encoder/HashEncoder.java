// Stand-in for the com.codec.hash.encoder library, written from its callers in this project.
package com.codec.hash.encoder;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/** Lower-case hex MD5 of a string's UTF-8 bytes, used for request signs. */
public class HashEncoder {

    public String encode(String text) {
        return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }
}
