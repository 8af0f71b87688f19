/*
 * Shows camera framing tips one at a time as text plus spoken voice, through the text and voice
 * callbacks, and enables photo taking only for the "can take" tip. A caller must call start before
 * schedule accepts tips. After that, the TTS play-complete listener drives the sequence: when the
 * current tip's voice finishes, the next queued tip is played, or the current text is replayed on
 * the handler. All mutable state is shared between caller threads, the TTS listener and the
 * handler runnable. Most of it is guarded by mainLock, and the same lock is taken again inside
 * nested helpers.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.os.Handler;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.opencvcamera.framing.FramingInappropriate;
import com.quaroren.util.FixLenghtQueue;
import com.quaroren.voicetracker.IPlayComplete;
import com.quaroren.voicetracker.TTSCloudHelper;

import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>Description：提示信息调度</p>
 */
public class FramingTipSchedule {
	private static final String TAG="FramingTipSchedule";
	/**
	 * Set by start and cleared by stop. While false, schedule rejects tips, and neither the replay
	 * runnable nor scheduleNextFrameTip does anything.
	 */
	private boolean runing;
	private final Handler handler;
	private final ITipScheduleCallback scheduleCallback;
	private ITakenScheduleCallback takenScheduleCallback;
	/**
	 * True from the moment a tip's voice is requested until its completion or error callback
	 * arrives. While true, new tips are queued instead of replacing the current one.
	 */
	private boolean voicePlaying;
	/**
	 * Pending tips waiting for the current voice to finish, built with a fixed length of 1.
	 */
	private FixLenghtQueue<FrameTipResoucesClass> voiceCache;
	/**
	 * A reentrant lock, so contain, clearFrameTipCache, getFrameTipResouces and
	 * putFrameTipResources can lock again while schedule or stop already holds it.
	 */
	private Lock mainLock;
	private FrameTipResoucesClass curframeTipResouces;
	private static final int LOOP_DELAY=3000;
	private static final int VOICE_COMPLETE_LOOP_DELAY=400;
	
	/**
	 * Counts text-only replays of the current tip. Once it passes 3, the next run plays the voice
	 * again and resets it to 0.
	 */
	private int cnt_loop;
	
	/**
	 * Set when a FACE_SKIN_BRIGHTNESS tip is scheduled. While set, every other kind of tip is
	 * rejected until scheduleNextFrameTip clears it.
	 */
	private boolean blockSchedule;

	public FramingTipSchedule(Handler handler,ITipScheduleCallback callback,ITakenScheduleCallback takenCallback){
		this.handler=handler;
		scheduleCallback=callback;
		takenScheduleCallback=takenCallback;
		voiceCache=new FixLenghtQueue<FrameTipResoucesClass>(1);
		mainLock=new ReentrantLock();
		// The listener is registered on the TTS singleton here and is removed only in onDestory,
		// so onDestory must be called when this schedule is discarded.
		TTSCloudHelper.getInstance().addIPlayCompleteListener(playComplete);
	}
	
	private void playTextMessage(String text){
		scheduleCallback.text(text);
	}
	
	private void playHVoiceAndTextMessage(FrameTipResoucesClass item){
		final String text=item.text;
		final String voiceResText=item.voiceResText;
		scheduleCallback.text(text);
		scheduleCallback.voice(voiceResText);
		voicePlaying=true;
	}
	
	private void setCameraTakenEnable(boolean enable){
		if(takenScheduleCallback!=null){
			if(enable){
				takenScheduleCallback.enableCameraTaken();
			}else{
				takenScheduleCallback.disableCameraTaken();
			}
		}
	}
	
	private void postFrameTips(FrameTipResoucesClass item){
		playHVoiceAndTextMessage(item);
		//拍照点击
		if(item.resid==R.string.credcam_tts_can_take){
			setCameraTakenEnable(true);
		}else{
			setCameraTakenEnable(false);
		}
	}
	
	/**
	 * Returns false if the tip was rejected and true if it was played or queued. Rejection happens
	 * when not running, when the tip repeats the newest known resid, or when the tip is blocked by
	 * a pending brightness tip.
	 */
	public boolean schedule(int resid, String text,String voiceResText,int voiceResid,FramingInappropriate fps,int...args){
		mainLock.lock();
		try{
			// The duplicate check looks only at the last queued tip, or at the current tip when
			// the queue is empty. The same resid can therefore come back once a different tip has
			// been seen.
			if(!runing || contain(resid)){
				return false;
			}
			if(FramingInappropriate.FACE_SKIN_BRIGHTNESS.equals(fps)){
				blockSchedule=true;
			}else if(blockSchedule){
				return false;
			}
			final FrameTipResoucesClass item=new FrameTipResoucesClass();
			item.resid=resid;
			item.text=text;
			item.framingInappropriate=fps;
			item.data=args;
			item.voiceResid=voiceResid;
			item.voiceResText=voiceResText;
			// The first tip after stop plays at once, even though no voice is known to be playing.
			if(curframeTipResouces==null){				
				curframeTipResouces=item;
				postFrameTips(curframeTipResouces);
			}else if(!voicePlaying){
				curframeTipResouces=item;
				postFrameTips(curframeTipResouces);
				removeFrameTipPlayDelayRunnalbe();
			}else{
				putFrameTipResources(item);
			}
		}finally{
			mainLock.unlock();
		}
		return true;
	}
	
	/**
	 * Returns the same resid comparison that schedule uses to drop repeats. It is false when there
	 * is no current tip and nothing is queued.
	 */
	private boolean contain(int resid){
		mainLock.lock();
		try{
			if(voiceCache.isEmpty()){
				if(curframeTipResouces==null){
					return false;
				}else{
					return curframeTipResouces.resid==resid;
				}
			}else{
				final FrameTipResoucesClass e=voiceCache.last();
				return e.resid==resid;
			}
		}finally{
			mainLock.unlock();
		}
	}
	
	private void removeFrameTipPlayDelayRunnalbe(){
		handler.removeCallbacks(frameTipPlayDelayRunnable);
	}
	
	public void start(){
		mainLock.lock();
		try{
			voicePlaying=false;
			runing=true;
		}finally{
			mainLock.unlock();
		}
	}
	
	/**
	 * Cancels the pending replay and marks no voice as playing, but keeps the current tip, the
	 * queue and runing unchanged.
	 */
	public void pause(){
		mainLock.lock();
		try{
			voicePlaying=false;
			removeFrameTipPlayDelayRunnalbe();
		}finally{
			mainLock.unlock();
		}
	}
	
	/**
	 * Resets everything, so the next tip after start plays immediately and is no longer blocked.
	 */
	public void stop(){
		mainLock.lock();
		try{
			removeFrameTipPlayDelayRunnalbe();
			TTSCloudHelper.getInstance().stop();
			clearFrameTipCache();
			runing=false;
			curframeTipResouces=null;
			blockSchedule=false;
		}finally{
			mainLock.unlock();
		}
	}
	
	public void onDestory(){
		mainLock.lock();
		try{
			TTSCloudHelper.getInstance().removeIPlayCompleteListener(playComplete);
		}finally{
			mainLock.unlock();
		}
	}
	
	private void clearFrameTipCache(){
		mainLock.lock();
		try{
			voiceCache.clear();
		}finally{
			mainLock.unlock();
		}
	}
	
	protected void postFrameTipPlayDelayRunnable(int delayMills) {
		handler.removeCallbacks(frameTipPlayDelayRunnable);
		handler.postDelayed(frameTipPlayDelayRunnable,delayMills);
	}

	/**
	 * Repeats the current tip's text every LOOP_DELAY. For example, with cnt_loop at 0, four runs
	 * show text only (cnt_loop goes 0→4). The fifth run replays voice and text and does not repost
	 * itself, so the voice completion restarts the cycle.
	 */
	private Runnable frameTipPlayDelayRunnable = new Runnable() {
		@Override
		public void run() {
			if(!runing){
				return ;
			}
			if(curframeTipResouces!=null){
				final String text=curframeTipResouces.text;
				if(cnt_loop>3){
					playHVoiceAndTextMessage(curframeTipResouces);
					cnt_loop=0;
				}else{
					playTextMessage(text);
					postFrameTipPlayDelayRunnable(LOOP_DELAY);
					cnt_loop++;
				}
			}
		}
	};
		
	private FrameTipResoucesClass getFrameTipResouces(){
		mainLock.lock();
		try{
			return voiceCache.poll();
        }finally{
        	mainLock.unlock();
        }
	}
	
	/**
	 * Called after the current voice completes or fails. It takes the next queued tip, updates the
	 * brightness block, then either plays that tip or schedules a text replay of the current one.
	 */
	private void scheduleNextFrameTip(){
		mainLock.lock();
		try{
			if(!runing){return ;}
			final FrameTipResoucesClass nextFrameTipResouces=getFrameTipResouces();
			final Iterator<FrameTipResoucesClass> iterator=voiceCache.iterator();
			// The block ends when the tip that just finished was itself the brightness tip.
			// Otherwise it ends when no brightness tip is among the polled tip or the tips still
			// queued.
			if(blockSchedule){
				if(FramingInappropriate.FACE_SKIN_BRIGHTNESS.equals(curframeTipResouces.framingInappropriate)){
					blockSchedule=false;
				}else{
					boolean sameCatch=nextFrameTipResouces!=null&&FramingInappropriate.FACE_SKIN_BRIGHTNESS.equals(nextFrameTipResouces.framingInappropriate);
					while(iterator.hasNext()){
						final FrameTipResoucesClass e=iterator.next();
						sameCatch|=FramingInappropriate.FACE_SKIN_BRIGHTNESS.equals(e.framingInappropriate);
						if(sameCatch){
							break;
						}
					}
					// keep blocking only while a brightness tip is still queued
					if(!sameCatch){
						blockSchedule=false;
					}
				}
			}
			// With nothing queued, the current tip stays on screen and its text is replayed after
			// VOICE_COMPLETE_LOOP_DELAY.
			if(nextFrameTipResouces==null){
				postFrameTipPlayDelayRunnable(VOICE_COMPLETE_LOOP_DELAY);
			}else{
				curframeTipResouces=nextFrameTipResouces;
				postFrameTips(curframeTipResouces);
				removeFrameTipPlayDelayRunnalbe();
			}
		}finally{
			mainLock.unlock();
		}
	}
		
	public void putFrameTipResources(FrameTipResoucesClass frameTipResouces){
		mainLock.lock();
		try{
			voiceCache.append(frameTipResouces);
		}finally{
			mainLock.unlock();
		}
	}
	
	private final class FrameTipResoucesClass{
		int resid;
		String text;
		int voiceResid;
		String voiceResText;
		FramingInappropriate framingInappropriate;
		int[] data;
	}
	
	private IPlayComplete playComplete=new IPlayComplete() {
		@Override
		public void onStart(String text) {
		}
		
		@Override
		public void onProgress(int progress) {
			
		}
		
		@Override
		public void onPlayComplete(String text) {
			// Only the completion of the current tip's voice advances the schedule. Completions of
			// any other text are ignored.
			if(text.equals((curframeTipResouces==null)?"":curframeTipResouces.voiceResText)){
				voicePlaying=false;
				scheduleNextFrameTip();
			}
		}
		
		@Override
		public void onError(String text, String errorCode, Exception exp) {
			// A voice error moves to the next tip just like a completion, so a failed utterance
			// does not stall the queue.
			if(text.equals((curframeTipResouces==null)?"":curframeTipResouces.voiceResText)){
				voicePlaying=false;
				scheduleNextFrameTip();
			}
		}
		
		@Override
		public void onCanceled(String text) {
			
		}
	};
	
	public interface ITakenScheduleCallback{
		public void enableCameraTaken();
		public void disableCameraTaken();
	}
	
	public interface ITipScheduleCallback{
		public void text(String text);
		public void voice(String text);
	}

}
