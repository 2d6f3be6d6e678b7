// Stands in for Play Services' certificate data holder (obfuscated c_2): a certificate's bytes, decoded from
// a string constant (ISO-8859-1, one byte per char).
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

class c_2 {
    final byte[] bytes;

    c_2(byte[] bytes) {
        this.bytes = bytes;
    }

    static byte[] a(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
