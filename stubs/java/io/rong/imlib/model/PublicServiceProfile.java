// Stand-in for the RongCloud IM SDK: PublicServiceProfile, a public service account's profile.
package io.rong.imlib.model;

public class PublicServiceProfile {
    private final String targetId;
    private final String name;
    private final Conversation.PublicServiceType publicServiceType;

    public PublicServiceProfile(String targetId, String name, Conversation.PublicServiceType publicServiceType) {
        this.targetId = targetId;
        this.name = name;
        this.publicServiceType = publicServiceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public Conversation.PublicServiceType getPublicServiceType() {
        return publicServiceType;
    }
}
