/*
 * Runs an ID-photo evaluation and matting pass through a CredMatEvaluate bridge on a worker
 * thread, allowing one pass at a time. Bridge callbacks are relayed to the caller's
 * IEvaluateMattingListener. Debug mode is switched on only when a debug listener is supplied; the
 * worker then passes showMat and waiting calls through to it. close() waits for any running pass
 * before destroying the bridge.
 */
package com.quaroren.opencvcamera.quality;

import android.graphics.Color;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;

public class EvaluateMattingAssembly {
	private static final String TAG = "EvaluateMattingAssembly";
	private CredMatEvaluate evaluateBridge;
	private EvaluateThread evalThread;
	private final IEvaluateMattingListener emlistener;
	private final IEvaluateDebugListener debugListener;
	/**
	 * The field initializer for listenerInner runs before this body, so the bridge receives a
	 * non-null listener. Failure to initialize throws IOException.
	 */
	public EvaluateMattingAssembly( IEvaluateMattingListener listener, IEvaluateDebugListener debugListener) throws IllegalStateException, IOException{
		this.emlistener = listener;
		this.debugListener = debugListener;
		this.evaluateBridge = new CredMatEvaluate(listenerInner);
		if(!evaluateBridge.initial(this.debugListener!=null))
			throw new IOException("init evaluate bridge failure.");
	}
	public EvaluateMattingAssembly( IEvaluateMattingListener listener) throws IllegalStateException, IOException{
		this(listener, null);
	}
	/**
	 * Pure relay; onMattingReplaced is surfaced to callers as onDone.
	 */
	private CredMatEvaluate.ICMEvaluateListener listenerInner = new CredMatEvaluate.ICMEvaluateListener() {
		@Override
		public void onFailForeBackgroundMask(int errorCode) {
			emlistener.onFailForeBackground(errorCode);
		}
		@Override
		public void onFailEdge(int errorCode) {
			emlistener.onFailEdge(errorCode);
		}
		@Override
		public void onFailMatting(int errorCode) {
			emlistener.onFailMatting(errorCode);
		}
		@Override
		public void onEvaluateResult(EvaluateResult result) {
			emlistener.onEvaluateResult(result);
		}
		@Override
		public void onForeContours(Point[] contours) {
			emlistener.onForeContours(contours);
		}
		@Override
		public void onAppraiseScores(CredAppraise _appraise) {
			emlistener.onAppraiseScores(_appraise);
		}
		@Override
		public void onFailImageQuality(int errorCode) {
			emlistener.onFailImageQuality(errorCode);
		}
		@Override
		public void onMattingReplaced(Mat rgba) {
			emlistener.onDone(rgba);
			Log.w(TAG, "matting done");
		}

		@Override
		public void onConcave(Mat srcRGB, Rect[] errorRect) {
			emlistener.onConcave(srcRGB,errorRect);
		}
	};
	/**
	 * Only one pass may run at a time; a call made while the previous thread is alive throws
	 * instead of queuing.
	 */
	public void evaluate(Mat matOfBGRA,int matBg){
		if(evalThread !=null && evalThread.isAlive())
			throw new RuntimeException("can't evalute until current task is finish.");
		evalThread = new EvaluateThread(evaluateBridge,matOfBGRA,matBg,debugListener);
		evalThread.start();
	}
	/**
	 * Color.red, green and blue extract the 8-bit channels of the ARGB int, so alpha is ignored.
	 */
	public void replaceBackground(int matColor){
		if( evalThread!=null && evalThread.isAlive())
			throw new RuntimeException("can't replace background until current evaluate is finish.");
		if(evaluateBridge==null)
			throw new RuntimeException("evaluate not init");
		evaluateBridge.replaceBacground( Color.red(matColor), Color.green(matColor), Color.blue(matColor));
	}
	/**
	 * The join ensures the bridge is not destroyed while the worker still uses it. If the wait is
	 * interrupted, the bridge is destroyed anyway.
	 */
	public void close(){
		try {
			if(evalThread !=null && evalThread.isAlive()){
				evalThread.join();
			}
		} catch (InterruptedException e) {
			Log.w(TAG,"close evaluate matting assembly was intterupted");
		}
		evaluateBridge.destroy();
	}
	static class EvaluateThread extends Thread  implements CredMatEvaluate.IDebugerListener{
		private final Mat srcRGB;
		private final int bgcolor;
		/**
		 * The lock guards cancel; condition wakes a thread blocked in waitSignal.
		 */
		private Lock lock = new ReentrantLock();
	    private Condition condition = lock.newCondition(); 
	    private boolean cancel = false;
		private CredMatEvaluate evaluater;
		private IEvaluateDebugListener listener;
		EvaluateThread(CredMatEvaluate evaluater,Mat srcRGB,int bgcolor,
				IEvaluateDebugListener listener){
			super("EvaluateThread");
			this.evaluater = evaluater;
			this.srcRGB 	= srcRGB;
			this.bgcolor	= bgcolor;
			this.listener = listener;
			// Registering as debugger only with a listener keeps the bridge's debug hooks off
			// otherwise.
			if(listener!=null)
				this.evaluater.setDebugger(this);
		}
		/**
		 * Sets cancel under the lock and signals, so a waiting thread wakes and sees the flag.
		 */
		void close(){
			lock.lock();
			try{
				this.cancel = true;
				condition.signal();
			} finally{
				lock.unlock();
			}
		}
		private boolean isCancel(){
			lock.lock();
			try{
				return this.cancel;
			} finally{
				lock.unlock();
			} 
		}
		/**
		 * Returns true immediately if already cancelled; otherwise it blocks until signalled and
		 * reports the flag then.
		 */
		private boolean waitingIfCancel() throws InterruptedException{
			if( isCancel())
				return true;
			waitSignal();
			return isCancel();
		}
		/**
		 * Cancellation is checked both before and after awaiting, so a cancel raised either way
		 * surfaces as InterruptedException.
		 */
		private void waitSignal() throws InterruptedException{
			lock.lock();
			try{
				if( cancel){
					throw new InterruptedException("user cancel");
				}
				condition.await();
				if( cancel){
					throw new InterruptedException("user cancel");
				}
			} finally{
				lock.unlock();
			}
		}
		/**
		 * Does nothing if cancelled before starting. The evaluate call runs synchronously on this
		 * thread, so isAlive() stays true until it returns.
		 */
		public void run(){
			if( isCancel())
				return;
			evaluater.evaluate(srcRGB, 2, Color.red(bgcolor), Color.green(bgcolor), Color.blue(bgcolor));
		}

		@Override
		public void showMat(Mat rgba) {
			if(listener !=null)
				listener.showMat(rgba);
		}

		/**
		 * Without a debug listener it reports false.
		 */
		@Override
		public boolean waiting() {
			if(listener !=null)
				return listener.waiting();
			return false;
		}
	}
}
