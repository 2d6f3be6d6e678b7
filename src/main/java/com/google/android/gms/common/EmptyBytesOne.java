package com.google.android.gms.common;

final class EmptyBytesOne extends BaseCodec {
   EmptyBytesOne(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] emptyBytes() {
      return Codec.toBytes("");
   }
}
