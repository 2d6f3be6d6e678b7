package com.google.android.gms.common;

final class Codecs {

	static final Codec[] CODECS = new Codec[] {
			new BaseCodec(Codec.fromString("")) {
				@Override
				protected byte[] getFallback() {
					return Codec.fromString("");
				}
			}, new BaseCodec(Codec.fromString("")) {
				@Override
				protected byte[] getFallback() {
					return Codec.fromString("");
				}
			} };
}
