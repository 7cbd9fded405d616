/*
 * Holds the viewer's default type value, zero.
 */
package com.sd.tongzhuo.diooto.config;

/**
 * Settings of the image viewer.
 */
public class DiootoConfig {
    public static final int DEFAULT_TYPE = 0;
}
