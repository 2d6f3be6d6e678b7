// Stands in for Play Services' certificate data holder under its other name (Codec): bytes decoded from a string
// constant (ISO-8859-1, one byte per char).
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

class Codec {
    final byte[] bytes;

    Codec(byte[] bytes) {
        this.bytes = bytes;
    }

    static byte[] fromString(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte[] toBytes(String s) {
        return fromString(s);
    }
}
