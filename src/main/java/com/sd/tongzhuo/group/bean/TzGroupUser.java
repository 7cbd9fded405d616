package com.sd.tongzhuo.group.bean;

/** A member as the group lists carry it; the app reads none of its fields. */
public class TzGroupUser {
}
