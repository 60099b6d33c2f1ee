package cn.jiguang.verifysdk.api;

/**
 * Generic result callback: a code and the data that goes with it.
 */
public interface RequestCallback<T> {
    void onResult(int code, T data);
}
