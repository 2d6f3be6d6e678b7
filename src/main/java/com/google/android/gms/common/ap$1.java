package com.google.android.gms.common;

final class ap$1 extends be {

   ap$1( byte[] string ) {
      super(string);
   }

   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
