package com.google.android.gms.common;

/**
 * Holds a fixed set of byte sources, each built from an encoded string.
 */
final class bt {
    static final c_2[] a = {
            new be(c_2.a("")) {
                @Override
                protected byte[] b() {
                    return c_2.a("");
                }
            },
            new be(c_2.a("")) {
                @Override
                protected byte[] b() {
                    return c_2.a("");
                }
            }
    };
}
