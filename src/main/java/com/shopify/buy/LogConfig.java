/*
 * Holds one fixed Retrofit log level, set to NONE in a static initializer.
 */
package com.shopify.buy;

import retrofit.RestAdapter.LogLevel;

public final class LogConfig {
    public static final LogLevel logLevel;

    public LogConfig() {
    }

    static {
        logLevel = LogLevel.NONE;
    }
}
