// Stands in for Play Services' certificate data whose full bytes a subclass supplies (obfuscated be).
package com.google.android.gms.common;

abstract class be extends c_2 {
    be(byte[] bytes) {
        super(bytes);
    }

    protected abstract byte[] b();
}
