/*
 * RongIM UserInfo subclass that carries two extra strings, a display name and a tenant display
 * name. The five-argument constructor also replaces the inherited name with the display name when
 * that is non-empty.
 */
package com.prinonor.bpm.common.dataModels;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import io.rong.imlib.model.UserInfo;

public class JZUserInfo extends UserInfo
{
    private String displayName;
    private String tenantDisPlayName;

    /**
     * Only the base fields come from the parcel, so displayName and tenantDisPlayName stay null
     * here.
     */
    public JZUserInfo(Parcel in)
    {
        super(in);
    }

    public JZUserInfo(String userId, String username, Uri portraitUri)
    {
        super(userId, username, portraitUri);
    }

    public JZUserInfo(String userId, String username, Uri portraitUri, String displayName, String tenantDisPlayName)
    {
        super(userId, username, portraitUri);
        this.displayName = displayName;
        // Only this constructor swaps the name. setDisplayName later leaves the inherited name
        // unchanged, so getName and getDisplayName can differ.
        if(!TextUtils.isEmpty(displayName))
            setName(displayName);
        this.tenantDisPlayName = tenantDisPlayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getTenantDisPlayName()
    {
        return tenantDisPlayName;
    }

    public void setTenantDisPlayName(String tenantDisPlayName)
    {
        this.tenantDisPlayName = tenantDisPlayName;
    }
}
