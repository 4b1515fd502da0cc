// Stand-in for TengineKit: the landmark scores of one face (set by a run or test, see Face.setStubResult).
package com.tenginekit.model;

public class FaceLandmarkInfo {
    public float mouseClose;
    public float mouseOpenBig;
    public float leftEyeClose;
    public float rightEyeClose;
    public float pitch;
    public float roll;
    public float yaw;
}
