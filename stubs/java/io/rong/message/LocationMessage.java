// Stand-in for the RongCloud IM SDK: LocationMessage ("RC:LBSMsg"), a place: latitude, longitude and name.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    /**
     * lat and lng are kept as strings here, read and written as text; the SDK's LocationMessage
     * holds latitude and longitude as doubles.
     */
    private String lat;
    private String lng;
    private String poi;
    private String extra;

    public LocationMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.lat = ContentJson.str(json, "lat");
        this.lng = ContentJson.str(json, "lng");
        this.poi = ContentJson.str(json, "poi");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "lat", lat);
        ContentJson.put(json, "lng", lng);
        ContentJson.put(json, "poi", poi);
        ContentJson.put(json, "extra", extra);
        return ContentJson.bytes(json);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
