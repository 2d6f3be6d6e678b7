/*
 * Builds a fixed two-element c_2 array, each element an anonymous be whose b() returns c_2.a of a
 * string.
 */
package com.google.android.gms.common;

final class DefaultByteValues {
   static final c_2[] values = new c_2[]{new be(c_2.a("")) {
      // Each call to b() runs c_2.a again instead of keeping a stored result.
      @Override
      protected byte[] b() {
         return c_2.a("");
      }
   }, new be(c_2.a("")) {
      @Override
      protected byte[] b() {
         return c_2.a("");
      }
   }};
}
