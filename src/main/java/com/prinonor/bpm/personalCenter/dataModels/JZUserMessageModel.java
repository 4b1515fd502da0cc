/*
 * Data holder for one user-information row: its kind (position, mobile, email or password),
 * caption, value, editing state, height and separator flag.
 */
package com.prinonor.bpm.personalCenter.dataModels;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class JZUserMessageModel {

    enum UserMessageType {
        UserMessageTypePosition,
        UserMessageTypeMobile,
        UserMessageTypeEMail,
        UserMessageTypePassword,
    }

    private UserMessageType messageType;
    private String caption;
    private String value;
    private boolean isEditing;
    private float height;
    private boolean isForSeparator;
}
