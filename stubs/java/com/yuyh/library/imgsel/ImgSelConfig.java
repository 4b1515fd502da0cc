// Stand-in for yuyh ImageSelector ImgSelConfig: what the picker offers (camera, single or multiple choice, crop).
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {

    final ImageLoader loader;
    final boolean needCamera;
    final boolean multiSelect;
    final int maxNum;
    final boolean needCrop;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;

    private ImgSelConfig(Builder builder) {
        loader = builder.loader;
        needCamera = builder.needCamera;
        multiSelect = builder.multiSelect;
        maxNum = builder.maxNum;
        needCrop = builder.needCrop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean needCamera = true;
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean needCrop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 400;
        private int outputY = 400;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        /**
         * Picks are not kept between openings of the picker.
         */
        public Builder rememberSelected(boolean rememberSelected) {
            // The argument is ignored; in the library, true keeps the earlier picks selected when
            // the picker opens again.
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
