// Stand-in for the RongCloud IM SDK: ImageMessage ("RC:ImgMsg"), an image given by local uri, with the remote uri set once uploaded.
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    /**
     * Only the local uri, remote uri and extra are kept here; the SDK's ImageMessage also carries
     * a thumbnail and a full-image flag.
     */
    public ImageMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        String local = ContentJson.str(json, "localPath");
        String remote = ContentJson.str(json, "imageUri");
        setLocalUri(local == null ? null : Uri.parse(local));
        setRemoteUri(remote == null ? null : Uri.parse(remote));
        setExtra(ContentJson.str(json, "extra"));
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri remoteUri) {
        setMediaUrl(remoteUri);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "localPath", getLocalUri() == null ? null : getLocalUri().toString());
        ContentJson.put(json, "imageUri", getRemoteUri() == null ? null : getRemoteUri().toString());
        ContentJson.put(json, "extra", getExtra());
        return ContentJson.bytes(json);
    }
}
