/*
 * Builds a fixed static array of two anonymous be subclasses, each constructed from a c_2.a
 * result.
 */
package com.google.android.gms.common;

final class DefaultCodecs {
  static final c_2[] codecs = {
      new be(c_2.a(""
      ))
      {
        // b calls c_2.a again on each invocation rather than returning a stored array.
        @Override
        protected byte[] b()
        {
          return c_2.a(""
          );
        }
      },
      new be(c_2.a(""
      ))
      {
        @Override
        protected byte[] b()
        {
          return c_2.a(""
          );
        }
      }
  };
}
