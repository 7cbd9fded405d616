package com.sd.tongzhuo.learntime.bean;

/** A user who joined the session; the same fields as a liker. */
public class CardUserInfo extends ZanUserInfo {
}
