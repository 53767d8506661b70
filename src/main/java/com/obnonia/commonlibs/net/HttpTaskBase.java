package com.obnonia.commonlibs.net;

/**
 * 异步网络请求抽象类<br>
 */
abstract class HttpTaskBase extends AsyncTask<Void, Integer, AsyncHttpTask.Result>{
}
