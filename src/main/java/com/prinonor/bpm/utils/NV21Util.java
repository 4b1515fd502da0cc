package com.prinonor.bpm.utils;

import android.graphics.Rect;

/**
 * NV21 holds a full width x height Y plane, then height/2 rows of width bytes of interleaved V/U.
 * Each pair serves a 2x2 pixel block, for width*height*3/2 bytes in all.
 */
public class NV21Util {
    /**
     * It takes an NV21 image in a byte[] and crops it to the specified rectangle
     * @param nv21  byte[]
     预览中的每一帧图像 nv21 数据
     * @param width int
     预览图像的原始宽
     * @param height    int
     预览图像的原始高
     * @param newWidth  int
     需要裁切的宽
     * @param newHeight int
     需要裁切的高
     * @param left  裁切的左
     * @param top   裁切的顶
     * @return 裁切后的nv21数据，参数不合法时返回null
     */
    public static byte[] cropNV21(byte[] nv21, int width, int height, int newWidth, int newHeight, int left, int top) {
        byte[] croppedNV21;

        // Correct input sanity
        if( nv21.length!=width*height*3/2 
                    ||
            newWidth+left>width
                    ||
            newHeight+top>height) {
                // Rejects a buffer whose size is not width*height*3/2, or a crop that passes the
                // right or bottom edge.
                return null;
        }
        if( newWidth==width 
                    && 
            newHeight==height 
                    && 
            left==0 
                    && 
            top==0
        ) {
                // The whole-frame case returns the caller's array itself, not a copy.
                return nv21;
        }

        // Frames have to be even for CODEC_420
        newWidth &= ~1;
        newHeight &= ~1;
        left &= ~1;
        top &= ~1;

        croppedNV21 = new byte[newWidth*newHeight*3/2];

        // ******
        // y
        // ******
        int yEnd = top + newHeight;
        for (int y = top; y < yEnd; y++) {
                System.arraycopy(nv21, y * width + left, croppedNV21, (y - top) * newWidth, newWidth);
        }

        // ******
        // cb/cr
        // ******
        int cbcrStart = top / 2 + height;
        int cbcrEnd = height + yEnd / 2;
        for (int uv = cbcrStart; uv < cbcrEnd; uv++) {
                System.arraycopy(nv21, uv * width + left, croppedNV21, (uv - cbcrStart + newHeight) * newWidth, newWidth);
        }

        return croppedNV21;
    }
    
    /**
     * NV21裁切
     * @param data  NV21格式的byte[]数组
     * @param width NV21图像的宽
     * @param height    NV21图像的高
     * @param rect  裁切的区域
     * @return  裁切成的nv21新图像
     */
    public static byte[] nv21Clip(byte[] data, int width, int height, Rect rect) {
        // 原始图像的Y分量的长度
        int imageYLength = width * height;
 
        // 裁切的图像大小
        int targetWidth = 0;
        int targetHeight = 0;
        int targetImageYLength = 0;
        int targetImageUVLength = 0;
 
        int left = 0;
        int top = 0;
 
        // The caller's rect is changed in place, with each odd edge lowered to even. (3,5,100,51)
        // becomes (2,4,100,50) and gives a 98x46 output.
        if (rect.left > width || rect.right > width || rect.top > height
                || rect.bottom > height || rect.left > rect.right
                || rect.top > rect.bottom) {
            return null;
        }
        // 将奇数宽度变成偶数宽度
        if (rect.left % 2 != 0) {
            rect.left--;
        }
        if (rect.right % 2 != 0) {
            rect.right--;
        }
        if (rect.top % 2 != 0) {
            rect.top--;
        }
        if (rect.bottom % 2 != 0) {
            rect.bottom--;
        }
 
        // 裁切的Rect的宽
        targetWidth = rect.right - rect.left;
        // 裁切的Rect的高
        targetHeight = rect.bottom - rect.top;
        // 裁切后图像的Y分量的大小
        targetImageYLength = targetWidth * targetHeight;
        // 裁切后图像的UV分量的大小
        targetImageUVLength = targetImageYLength >> 1;
        // 存储最终的图像数据
        byte[] resultBuffer = new byte[targetImageYLength + targetImageUVLength];
 
        left = rect.left;
        top = rect.top;
 
        // 裁切图像
        int n = 0;
        for (int j = 0; j < targetHeight; j++) {
            for (int i = 0; i < targetWidth; i++) {
                resultBuffer[n++] = data[width * (j + top) + left + i];
            }
 
        }
        for (int j = 0; j < targetHeight / 2; j++) {
             
            for (int i = 0; i < targetWidth; i++) {
                // Output chroma row j comes from chroma row top/2 + j; left is even, so each V/U
                // pair stays aligned.
                resultBuffer[n++] = data[imageYLength + width * (top / 2 + j)
                        + left + i];
            }
 
        }
        return resultBuffer;
    }
    
    /**
     * NV21图像数据顺时针90度旋转
     * @param src byte[]
     原NV21图像数据
     * @param dst byte[]
     旋转后的NV21图像数据
     * @param w int
     原NV21图像的宽
     * @param h int
     原NV21图像的高
     */
    public static void rotateNV21_90(byte[] src, byte[] dst, int w, int h) 
                {
        // dst must hold w*h*3/2 bytes. The output is h wide and w high, and w and h are taken to
        // be even.
        int k = 0;

        // 旋转Y
        for(int j = 0; j < w; ++j)
        {
            // Output row j is source column j read from bottom to top.
            for(int i = h - 1; i >= 0; --i)
            {
                dst[k++] = src[i * w + j];
            }
        }

        // 旋转UV
        for (int j = 0; j < w; j=j+2) {
                for (int i = 0; i < h; i = i+2) {
                        // (h-2-i)/2 walks chroma rows from the bottom up, matching the Y order.
                        // Each two-byte pair is copied in its original order.
                        int uIndex = h*w + (((h-1-(i+1))/2)*w+j);
                        int vIndex = h*w + (((h-1-(i+1))/2)*w+j) + 1;

                        byte u0 = src[uIndex];
                        byte v0 = src[vIndex];

                        dst[k++] = u0; /* u1 */
                        dst[k++] = v0; /* v1 */
            }
        }
    }

    /** 
     * It changes Nv21 in a byte[] on 180 degree 
     * @param dst byte[]
     旋转后的NV21图像数据
     * @param src byte[]
     原NV21图像数据             

        * @param w int
     原NV21图像的宽

        * @param h int
     原NV21图像的高
     */
    public static void rotateNV21_180(byte[] src, byte[] dst, int w, int h) 
                {
        int k = 0;

        // 旋转Y
        for(int j = 0; j < h; ++j)
        {
            for(int i = 0; i < w; ++i)
            {
                // Reversing every row and the row order together turns the plane upside down.
                dst[k++] = src[((h - 1 - j) * w + (w - 1 - i))];  //在Y中的位置
            }
        }

        // 旋转UV
        for (int j = 0; j < h; j=j+2) {
            for (int i = 0; i < w; i = i+2) {
                // w-2-i is even for even w, so it points at the first byte of a pair, which is
                // copied with its partner in the original order.
                int uIndex = h*w + (((h-1-(j+1))/2)*w + (w-1-(i+1)));  // 在UV中的U的位置
                int vIndex = h*w + (((h-1-(j+1))/2)*w + (w-1-(i+1))) + 1;   // 在UV中的V的位置

                byte u0 = src[uIndex];  //取出UV中U，即要得到在UV中的U的位置得到的值
                    byte v0 = src[vIndex];

                dst[k++] = u0; /* u1 */
                dst[k++] = v0; /* v1 */
            }
        }
    }  
    
    /**
     * NV21图像数据顺时针270度旋转
     * @param dst byte[]
     旋转后的NV21图像数据
     * @param src byte[]
     原NV21图像数据             
     * @param w int
     原NV21图像的宽
     * @param h int
     原NV21图像的高
     */
    public static void rotateNV21_270(byte[] src, byte[] dst, int w, int h) 
                {
        int k = 0;

        // 旋转Y
        for(int j = 0; j < w; ++j)
        {
            for(int i = 0; i < h; ++i)
            {
                // Output row j is source column w-1-j read from top to bottom.
                dst[k++] = src[i * w + (w - 1 - j)];
            }
        }

        // 旋转UV
        for (int j = 0; j < w; j=j+2) {
                for (int i = 0; i < h; i = i+2) {
                        int uIndex = h*w + (i/2)*w+(w-1-(j+1));
                        int vIndex = h*w + (i/2)*w+(w-1-(j+1)) + 1;

                        byte u0 = src[uIndex];
                        byte v0 = src[vIndex];

                        dst[k++] = u0; /* u1 */
                        dst[k++] = v0; /* v1 */
            }
        }
    }  
    
    /** 
     * NV21图像数据顺时针270度旋转加镜像
     * @param src byte[]
     原NV21图像数据
     * @param width int
     原NV21图像的宽
     * @param height    int
     原NV21图像的高
     * @return  生成的新的NV21图像
     */
   
    public static byte[] rotateYUVDegree270AndMirror(byte[] src, int width, int height) {
        int byteSize = width * height * 3 / 2;
        byte[] nv21_rotated = new byte[byteSize];
 
        int wh = width * height;
        //旋转Y
        int k = 0;
        for (int i = width - 1; i >= 0; i--) {
            // maxx - (width*j + i) equals width*(height-1-j) + i, so each output row is source
            // column i read bottom to top, with columns taken right to left. With width 4 and
            // height 2, i = 3 reads indexes 7 then 3.
            int maxx = width * (height - 1) + i * 2;
            for (int j = 0; j < height; j++) {
                nv21_rotated[k++] = src[maxx - (width * j + i)];
            }
        }

        //旋转UV
        for (int i = width - 1; i > 0; i -= 2) {
            int maxx = wh + width * (height / 2 - 1) + i * 2;
            for (int j = 0; j < height / 2; j++) {
                // The same pattern runs in the chroma plane from wh. For even width i is odd, so
                // i-1 and i form one pair, copied in order.
                nv21_rotated[k++] = src[maxx - (width * j + i) - 1];
                nv21_rotated[k++] = src[maxx - (width * j + i)];
            }
        }

        return nv21_rotated;
    }

   
}
