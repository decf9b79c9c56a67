/*
 * Single-result listener; McNetTask invokes it with the finished McResponse when one is set.
 */
package com.mc.common.basics.net.base;

/**
 * 回调类
 */
public interface Callback<T> {
    void callback(T result);
}
