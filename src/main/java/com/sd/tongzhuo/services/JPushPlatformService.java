/*
 * Empty subclass of JPush's JCommonService; all behavior is inherited.
 */
package com.sd.tongzhuo.services;

import cn.jpush.android.service.JCommonService;

public class JPushPlatformService extends JCommonService {
}
