package com.obnonia.commonlibs.net;

import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步任务<br>
 * <p>Java多线程设计模式: 被动工作 单一线程执行(排队分配任务, 成功后回调处理结果)</p>
 * <p>Java多线程设计模式: 主动工作 键入创建任务, 乱序执行(提供适用于使用队列类的事件分配装置)</p>
 * @param <Params>执行前参数
 * @param <Progress>过程数据类型
 * @param <Result>异步操作结果
 */
abstract class AsyncTask<Params, Progress, Result> {
	/**
	 * Queue capacity is 10. With 5 busy threads and 10 tasks queued, the 16th task starts a 6th
	 * thread. Beyond 128 threads, new tasks are rejected.
	 */
	private static final ThreadFactory threadFactory = new NamedThreadFactory();
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);

	public static final Executor THREAD_POOL_EXECUTOR = 
			new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	/**
	 * A Handler made with no looper binds to the looper of the thread that loads this class. That
	 * must be the main thread for the callbacks to run on the UI thread.
	 */
	private static final InternalHandler internalHandler = new InternalHandler();
	/**
	 * By default, execute() runs tasks one at a time.
	 */
	private static volatile Executor defaultExecutor = SERIAL_EXECUTOR;

	private AsyncTaskCallable<Params, Result> worker;
	private FutureTask<Result> future;

	private volatile Status status;
	private AtomicBoolean cancelled;
	AtomicBoolean taskInvoked;

	protected abstract Result doInBackground(Params... params);

	/**
	 * 在doInBackground之前调用过, 如果任务没有开始执行
	 * @param result 将结果提交给main thread handler用于调用onPostExecute
	 */
	/*package*/ void postResultIfNotInvoked(Result result){
		if(!taskInvoked.get())
			postResult(result);
	}

	/**
	 * Message what 1 asks InternalHandler to call finish. The result is wrapped as a
	 * single-element array.
	 */
	final Result postResult(Result result){
		// 消息1: 提交结果
		Message msg = internalHandler.obtainMessage(1,
				new AsyncTaskResult<Result>(this, result));
		msg.sendToTarget();
		return result;
	}

	/*package*/ final void finish(Result result){
		if(isCancelled()) {
			onCancelled(result);
		}else{
			onPostExecute(result);
		}
		// Set only after the callback has run on the handler thread.
		status = Status.FINISHED;
	}

	/**
	 * 使用指定的执行程序异步执行此任务(默认的顺序执行所有任务), 如果它正在运行，抛出<code>IllegalStateException</code>
	 * @param executor 任务执行的执行程序
	 * @param params 作为参数传递给这个任务
	 * @return 在同一个对象中, {@link #execute}
	 */
	public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, 
			Params... params){
		// if status null -> throw RuntimeException
		if(status != Status.PENDING){
			// PENDING falls through. Only a PENDING task may start.
			switch (status) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task has already been executed "
						+ "(a task can be executed only once)");
			}
		}
		status = Status.RUNNING;

		// Runs on the caller's thread before the task is queued.
		onPreExecute();

		// Params must be set before submission so the worker sees them.
		worker.params = params;
		executor.execute(future);
		return this;
	}

	/**
	 * 道格顺序执行( future ) task, 在相同的池中执行(或阶段性)<br>
	 * @param params 传递的任务执行的参数，可以修改在重写的ASyncTask.execute
	 * @return 在同一个对象中, {@link #execute}
	 */
	public final AsyncTask<Params, Progress, Result> execute(Params... params){
		return executeOnExecutor(defaultExecutor, params);
	}

	/**
	 * 返回被取消
	 * @return 被取消 true, 否则false
	 */
	public final boolean isCancelled(){
		return cancelled.get();
	}

	/**
	 * 在onCancelled回调后, 被取消后单后台线程doInBackground(Object[])中
	 * doInBackground(Object[])完成后，onPostExecute(Object)是没有调用
	 * @see #onCancelled(Object)
	 */
	protected void onCancelled(){}
	/**
	 * 在onCancelled(Result)被回调后, 当doInBackground(Object...)完成后
	 * 单是在onPostExecute(Object)不调用. 代替回调这个方法
	 * @param result 结果计算返回doInBackground(Params...)
	 */
	protected void onCancelled(Result result){
		onCancelled();
	}

	/**
	 * 异步任务完成后在UI线程被调用. 任务被取消时不调用, 改为回调onCancelled(Object)<br>
	 * @param result 异步的结果, 步骤背景下计算
	 * @see #onCancelled(Object)
	 */
	protected void onPostExecute(Result result){}

	/**
	 * 运行后回调OnProgressUpdate(Object...)在UI线程中在任务doInBackground(Object...)执行<br>
	 * @param values 过程值value
	 */
	protected void onProgressUpdate(Progress... values){}

	/**
	 * doInBackground(Object...)在UI线程之前回调
	 */
	protected void onPreExecute(){}

	/**
	 * 重置异步类, 如果这个类被使用.<br>
	 * 这将要执行任务取消, 如果执行<br>
	 */
	public void reset() {
		if(status == Status.PENDING)
			return;
		// A FutureTask runs only once, so a fresh worker and future are built to allow another
		// execute().
		status = Status.PENDING;
		// Interrupts a task that is still running.
		if(future!=null)
			future.cancel(true);
		cancelled.set(false);
		taskInvoked.set(false);
		worker = new WorkerCallable(this);
		future = new WorkerFuture(this, worker);
	}

	{
		// Runs before any subclass constructor body, so every task starts PENDING.
		worker = new WorkerCallable(this);
		status = Status.PENDING;
		cancelled = new AtomicBoolean();
		taskInvoked = new AtomicBoolean();
		future = new WorkerFuture(this, worker);
	}

	/**
	 * 表示任务状态的生命周期
	 */
	public enum Status {
		/**
		 * 任务没有开始
		 */
		PENDING,
		/**
		 * 任务执行
		 */
		RUNNING,
		/**
		 * 任务完成
		 */
		FINISHED,
	}
}
