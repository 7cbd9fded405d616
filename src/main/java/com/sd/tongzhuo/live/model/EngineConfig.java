/*
 * Plain mutable fields that WorkerThread writes on join and leave.
 */
package com.sd.tongzhuo.live.model;

/** The channel the engine has joined and the uid it joined with. */
public class EngineConfig {

    public String mChannel;
    public int mUid;
}
