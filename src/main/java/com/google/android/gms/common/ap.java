package com.google.android.gms.common;

final class ap {

   static final c_2[] a = new c_2[]{
      new ap$1(c_2.a("")),
      new ap$2(c_2.a(""))};
}
