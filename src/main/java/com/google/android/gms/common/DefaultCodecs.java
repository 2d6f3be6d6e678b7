package com.google.android.gms.common;

final class DefaultCodecs {
  static final Codec[] codecs = {
      new BaseCodec(Codec.toBytes(""
      ))
      {
        @Override
        protected byte[] getEmptyBytes()
        {
          return Codec.toBytes(""
          );
        }
      },
      new BaseCodec(Codec.toBytes(""
      ))
      {
        @Override
        protected byte[] getEmptyBytes()
        {
          return Codec.toBytes(""
          );
        }
      }
  };
}
