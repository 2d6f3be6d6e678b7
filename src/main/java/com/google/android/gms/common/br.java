package com.google.android.gms.common;

final class br {
   static final c_2[] a = new c_2[]{new br$1(c_2.a("")), new br$2(c_2.a(""))};
}
