/*
 * Fixed network kinds, with NONE as the case of no connection at all.
 */
package com.sd.tongzhuo.networklib;

/** The device's connection: mobile data, Wi-Fi, or none. */
public enum NetType {
    GPRS, WIFI, NONE
}
