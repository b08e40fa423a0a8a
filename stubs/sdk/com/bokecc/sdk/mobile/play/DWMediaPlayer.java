// Stand-in for the CC video SDK's DWMediaPlayer: here only its definition (quality) numbers.
package com.bokecc.sdk.mobile.play;

public class DWMediaPlayer {
    public static final int NORMAL_DEFINITION = 10;
    public static final int HIGH_DEFINITION = 20;
}
