/*
 * Method annotation kept at runtime; monitorFilter lists the NetType values that apply, and by
 * default it holds GPRS, WIFI and NONE.
 */
package com.sd.tongzhuo.networklib;

import com.sd.tongzhuo.networklib.NetType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetWorkMonitor {
    NetType[] monitorFilter() default {NetType.GPRS, NetType.WIFI, NetType.NONE};
}
