/*
 * Everything LiveListBean holds plus the room's audience list.
 */
package com.sd.tongzhuo.live.bean;

import java.util.List;

public class RoomDetail extends LiveListBean {
    public List<Audiences> audiences;

    public List<Audiences> getAudiences() {
        return audiences;
    }
}
