/*
 * Runs one pass through the face library's static API: configure and initialise with a context,
 * detect on a byte buffer, set camera rotation and facing, read results if faces were found,
 * release, then convert a buffer.
 */
import android.content.Context;

import com.tenginekit.AndroidConfig;
import com.tenginekit.Face;

public class Test {

    /**
     * Package-private and taking a Context, so the JVM cannot start it as a program entry point;
     * app code must call it.
     */
    static void main(Context context){

        Face.init(context,
                AndroidConfig.create()
                        .setCameraMode()
                        .setDefaultFunc()
                        .setDefaultInputImageFormat()
                        .setInputImageSize(1,1)
                        .setOutputImageSize(1,1));

        byte[]data = new byte[10];
        Face.FaceDetect faceDetect = Face.detect(data);

        Face.Camera.setRotation(1,false,1,1);

        Face.Camera.switchCamera(false);

        if(faceDetect.getFaceCount()>0){
            faceDetect.getDetectInfos();
            faceDetect.landmark2d();
            faceDetect.attribution();
        }

        Face.release();

        Face.Image.convertCameraYUVData(data, AndroidConfig.ImageFormat.BGRA,10
        ,10,10,10,0,false);

    }
}
