/*
 * Holds four public, mutable static long values, one through four.
 */
package com.prinonor.bpm.faceDetect.encoder;

public class DefaultConfig {
    public static long face1 = 1;
    public static long face2 = 2;
    public static long face3 = 3;
    public static long face4 = 4;
}
