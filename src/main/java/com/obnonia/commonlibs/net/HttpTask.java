package com.obnonia.commonlibs.net;

/**
 * 异步网络请求
 */
public abstract class HttpTask<T> extends HttpTaskBase {
}
