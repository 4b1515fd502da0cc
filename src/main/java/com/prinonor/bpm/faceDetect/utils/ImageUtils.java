package com.prinonor.bpm.faceDetect.utils;

public class ImageUtils {
    /**
     * Odd sizes round the chroma planes up. For example, 3x3 gives 9 + 2*2*2 = 17 bytes.
     */
    public static int getYUVByteSize(int width, int height){
        // YUV420: full-size Y plane plus two quarter-size chroma planes
        return  width * height + 2 * ( ( width + 1 ) / 2 ) * ( ( height + 1 ) / 2 );
    }
}
