/*
 * Callable base that holds the argument array later passed to doInBackground.
 */
package com.obnonia.commonlibs.net;

import java.util.concurrent.Callable;

abstract class AsyncTaskCallable<Params, Result> implements Callable<Result>{
	Params[] params;
}
