package com.sd.tongzhuo.group.bean;

/** The group owner as the check-in group list carries it; the app reads none of its fields. */
public class DakaGroupOwnerInfo {
}
