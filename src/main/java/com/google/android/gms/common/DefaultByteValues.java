package com.google.android.gms.common;

final class DefaultByteValues {
   static final Codec[] values = new Codec[]{new EmptyBytesOne(Codec.toBytes("")), new EmptyBytesTwo(Codec.toBytes(""))};
}
