package com.prinonor.bpm.host;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco on the host (registered in robolectric.properties): a device has Fresco's native libraries
 * (native memory chunks, the JPEG transcoder), this JVM has none of them, so Fresco runs as it does
 * with its native code disabled: a picture's bytes in Java buffers, JPEGs turned by the Java transcoder.
 */
@Implements(value = ImagePipelineExperiments.class, isInAndroidSdk = false)
public class FrescoWithoutNativeCode {
    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }

    @Implementation
    protected long getMemoryType() {
        return MemoryChunkType.BUFFER_MEMORY;
    }
}
