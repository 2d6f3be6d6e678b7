// Stands in for Play Services' certificate data whose full bytes a subclass may supply (BaseCodec); by default
// they are the bytes it was built from.
package com.google.android.gms.common;

class BaseCodec extends Codec {
    BaseCodec(byte[] bytes) {
        super(bytes);
    }

    protected byte[] getFallback() {
        return bytes;
    }

    protected byte[] getEmptyBytes() {
        return bytes;
    }

    protected byte[] emptyBytes() {
        return bytes;
    }
}
