package com.prinonor.bpm.common.dataModels;

import com.prinonor.bpm.conversation.net.bean.Bean_getUserBaseInfo;

/**
 * The data of ashx getUserBaseInfo (v=1.0): the same user fields as the data of
 * Bean_getUserBaseInfo (UserName, Gender, HeadImage, PositionName, OUName, EMail, Mobile,
 * RongUserId).
 */
public class UserBaseInfo extends Bean_getUserBaseInfo.DataBean {
}
