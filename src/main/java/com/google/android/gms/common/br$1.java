package com.google.android.gms.common;

final class br$1 extends be {
   br$1(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
