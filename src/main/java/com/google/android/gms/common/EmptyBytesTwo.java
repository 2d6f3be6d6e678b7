package com.google.android.gms.common;

final class EmptyBytesTwo extends BaseCodec {
   EmptyBytesTwo(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] emptyBytes() {
      return Codec.toBytes("");
   }
}
