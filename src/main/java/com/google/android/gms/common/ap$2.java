package com.google.android.gms.common;

final class ap$2 extends be {

   ap$2( byte[] string ) {
      super(string);
   }

   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
