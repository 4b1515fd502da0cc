// Stand-in for the RongCloud IM SDK: UriFragment, a kit fragment configured by a rong:// uri.
package io.rong.imkit.fragment;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public abstract class UriFragment extends Fragment {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    /** Keeps the uri and, once the view exists, shows what it names. */
    public void setUri(Uri uri) {
        this.uri = uri;
        if (getView() != null) initFragment(uri);
    }

    /** Shows what the uri names; called from setUri once the view exists and when the view is created. */
    protected abstract void initFragment(Uri uri);
}
