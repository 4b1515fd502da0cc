/*
 * Holds the details of a live session: name, introduction, a transcription flag, a type code and a
 * list of LiveUsersBean users. Field names are capitalized like the keys in the sample in the
 * class comment, and the class has only plain getters and setters with no checks.
 */
package com.prinonor.bpm.live.model;

import java.util.List;

/***
     * 直播用户实体
     */
    public class LiveUser {


        /**
         * Name : string
         * Introduction : string
         * IsTranscribe : true
         * LiveTypeCode : string
         * Users : [{"UserId":"string","UserName":"string","Phone":"string"},{"UserId":"string","UserName":"string","Phone":"string"}]
         */

        private String Name;
        private String Introduction;
        /**
         * Defaults to false until setIsTranscribe is called.
         */
        private boolean IsTranscribe;
        private String LiveTypeCode;
        private List<LiveUsersBean> Users;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        /**
         * The accessor is named isIsTranscribe because the field name already starts with Is.
         */
        public boolean isIsTranscribe() {
            return IsTranscribe;
        }

        public void setIsTranscribe(boolean IsTranscribe) {
            this.IsTranscribe = IsTranscribe;
        }

        public String getLiveTypeCode() {
            return LiveTypeCode;
        }

        public void setLiveTypeCode(String LiveTypeCode) {
            this.LiveTypeCode = LiveTypeCode;
        }

        public List<LiveUsersBean> getUsers() {
            return Users;
        }

        /**
         * Stores the given list reference as is, so later changes made through the caller's list
         * show here.
         */
        public void setUsers(List<LiveUsersBean> Users) {
            this.Users = Users;
        }

    }
