// Stand-in for the RongCloud IM SDK: IHistoryDataResultCallback, the result of a kit fragment's data load.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
