// Stand-in for the RongCloud IM SDK: PublicServiceProfile, a public service account's profile (the stand-in has none).
package io.rong.imlib.model;

public class PublicServiceProfile {
    private String name;

    public String getName() {
        return name;
    }
}
