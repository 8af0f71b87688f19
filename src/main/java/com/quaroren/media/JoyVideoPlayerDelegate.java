/*
 * Drives a VideoView inside a parent view, along with optional play and stop buttons, a seek bar,
 * an animated panel, a loading popup, a big pause button and a thumbnail. The init methods are
 * chained after the constructor, and initVideoView must run before any playback because every
 * playback path uses the video view. play sets the URI, onPrepared starts playback, and from then
 * on a repeating runnable posted on the parent keeps the seek bar and pause button in step.
 * setPlayOrResume holds the wanted playing state that clicks toggle.
 */
package com.quaroren.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.VideoView;

public class JoyVideoPlayerDelegate implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		View.OnClickListener,MediaPlayer.OnCompletionListener {
	private VideoView video;
	private View parent;
	private CompoundButton btnPlay;
	private View btnStop;
	private SeekBar seekbar;
	private View pannel;
	protected boolean showpannel;
	private int showPannelAnimId;
	private int hidePannelAnimId;
	private PopupWindow popwin;
	private int layoutLoading = -1;
	private View btnBigPause;
	private View thumb;

	protected int startposition = -1;
	private Uri uri;
	private static final int INTERVAL_UPDATEPROGRESS = 300;
	private static final long DELAY_HIDE_PANNEL = 5000L;
	
	/**
	 * Wanted playing state, mirrored on btnPlay and changed only through setPlayOrResume; it can
	 * differ from what video.isPlaying() reports.
	 */
	private boolean stPlaying; 
	private boolean canseekforward , canseekbackward;
	/**
	 * Progress tick rescheduled by updateProgress; the loop ends when the wanted state is playing
	 * but the video is not. Otherwise the tick hides the big pause button while the video plays
	 * and shows it while the wanted state is paused.
	 */
	private Runnable action = new Runnable() {
		@Override
		public void run() {
			if (!video.isPlaying()
					&& isPlayOrResume())
				return;		
			updateProgress();
			if (video.isPlaying()
					&& btnBigPause != null
					&& btnBigPause.getVisibility() != View.GONE) {
				btnBigPause.setVisibility(View.GONE);
			}

			if (!isPlayOrResume()
					&& btnBigPause != null
					&& btnBigPause.getVisibility() == View.GONE) {
				btnBigPause.setVisibility(View.VISIBLE);
			}
		}
	};
	private int interval_updateprogress;
	private long delay_hidepannel;
	
	/**
	 * Runs delay_hidepannel after the last hidePannel call; the panel is marked hidden only when
	 * the hide animation ends.
	 */
	private Runnable hidePannelAction = new Runnable() {
		@Override
		public void run() {
			Animation anim = AnimationUtils.loadAnimation(parent.getContext(),
					hidePannelAnimId);
			pannel.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					pannel.setVisibility(View.GONE);
					showpannel = false;
				}
			});
		}
	};
	public JoyVideoPlayerDelegate(
			View parent) {
		this.parent = parent;
		
		// Defaults: the progress tick runs every 300 ms, and the panel hides 5000 ms after a hide
		// request.
		this.interval_updateprogress = INTERVAL_UPDATEPROGRESS;
		this.delay_hidepannel = DELAY_HIDE_PANNEL;
	}

	public JoyVideoPlayerDelegate initDelayHidePannel(int delay) {
		this.delay_hidepannel = delay;
		return this;
	}
	
	public JoyVideoPlayerDelegate initVideoView(int id) {
		video = VideoView.class.cast(parent.findViewById(id));
		video.setOnErrorListener(this);
		video.setOnPreparedListener(this);
		// A click anywhere on the parent goes to onClick, which toggles play and pause or reloads
		// the video after a stop.
		parent.setOnClickListener(this);
		video.setOnCompletionListener(this);
		return this;
	}

	public JoyVideoPlayerDelegate initBtnPlay(int id) {
		btnPlay = CompoundButton.class.cast(parent.findViewById(id));
		btnPlay.setOnClickListener(this);
		return this;
	}

	public JoyVideoPlayerDelegate initBtnStop(int id) {
		btnStop = parent.findViewById(id);
		// Stays disabled until onPrepared, so a video that never loaded cannot be stopped.
		btnStop.setEnabled(false);
		btnStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JoyVideoPlayerDelegate.this.stop();
			}
		});
		return this;
	}

	public JoyVideoPlayerDelegate initPannel(int id, int showanim, int hideanim) {
		pannel = parent.findViewById(id);
		showPannelAnimId = showanim;
		hidePannelAnimId = hideanim;
		return this;
	}

	public JoyVideoPlayerDelegate initSeekbar(int id) {
		seekbar = SeekBar.class.cast(parent.findViewById(id));
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Log.d("ppp", "play "+video.isPlaying()+" btn "+isPlayOrResume());
				if (!video.isPlaying() && isPlayOrResume())
					return;
				
				// Example: with the video at 10000 ms and the thumb released at 30000, a seek
				// happens only if canseekforward is set; otherwise the bar jumps back to 10000.
				int prg = seekBar.getProgress();
				int current = video.getCurrentPosition();
				if (prg > current) {
					if (canseekforward) {
						video.seekTo(prg);
					} else {
						seekBar.setProgress(current);
					}
				}else{
					if (canseekbackward) {
						video.seekTo(prg);
					} else {
						seekBar.setProgress(current);
					}
				}

				if (!isPlayOrResume()) {					
					setPlayOrResume(true);
					return ;
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean fromuser) {
				// Each user drag restarts the hide countdown.
				if (fromuser)
					hidePannel();
			}
		});
		seekbar.setEnabled(false);
		return this;
	}

	public JoyVideoPlayerDelegate initLayoutLoading(int id) {
		// The default of -1 means pop shows no loading popup.
		layoutLoading = id;
		return this;
	}
	
	public JoyVideoPlayerDelegate initbtnBigPause(int id) {
		btnBigPause = parent.findViewById(id);
		btnBigPause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				play();
			}
		});
		return this;
	}
	

	
	public JoyVideoPlayerDelegate initThumbImage(View thumb){
		this.thumb=thumb;
		this.thumb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// playInternal does nothing while the thumbnail is visible, so the thumbnail is
				// hidden first and this call can then load the stored URI.
				v.setVisibility(View.GONE);
				play(JoyVideoPlayerDelegate.this.uri);
			}
		});
		return this;
	}
	
	public void play(Uri uri) {
		this.uri=uri;
		playInternal(uri);
	}

	public void play(Uri uri, int startsecond) {
		this.uri=uri;
		// onPrepared applies this once through VideoView.seekTo, which takes milliseconds, and
		// only when the value is positive and forward seeking is allowed.
		this.startposition = startsecond;
		playInternal(uri);
	}

	public void stop() {
		if (isPlayOrResume()) {
			setPlayOrResume(false);
			video.stopPlayback();
		}
		// Makes the next click on the parent reload the URI instead of toggling the playing state.
		stoped=true;
		if (seekbar != null) {
			seekbar.setEnabled(false);
			seekbar.setProgress(0);
			seekbar.setSecondaryProgress(0);
		}
	}

	private void playInternal(Uri uri) {
		if(thumb!=null&&thumb.getVisibility()!=View.GONE)return;
		if (video.isPlaying())
			video.stopPlayback();
		video.setVideoURI(uri);
		// The loading popup is posted rather than shown at once, so it appears after the current
		// UI message.
		parent.post(new Runnable() {
			
			@Override
			public void run() {
				pop();				
			}
		});

	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false lets VideoView carry on with its own error handling.
		setPlayOrResume(video.isPlaying());
		return false;
	}

	public void onPrepared(MediaPlayer mp) {
		if (popwin != null) {
			popwin.dismiss();
			popwin = null;
		}
		// Seek abilities are read once per prepared video; the seek bar is hidden and disabled
		// when neither direction is allowed.
		canseekforward = video.canSeekForward();
		canseekbackward=video.canSeekBackward();
		boolean seekable=canseekbackward||canseekforward;
		if (seekbar != null) {
			seekbar.setVisibility(seekable?View.VISIBLE:View.INVISIBLE);
			seekbar.setMax(video.getDuration());
			// Example: a 60000 ms video with 25 percent buffered gets a secondary progress of
			// 15000.
			seekbar.setSecondaryProgress(seekbar.getMax()* video.getBufferPercentage()/100);
			seekbar.setEnabled(seekable);
		}
		play();
		setEnabledStop(true);
		stoped=false;
		if (canseekforward) {
			if (startposition > 0) {
				video.seekTo(startposition);
				// Reset so that a later reload of the same video starts from the beginning.
				startposition = -1;
			}
		}

	}

	private void play(){
		// Starts through setPlayOrResume when the state is paused, or calls start directly when
		// the state already says playing but the video is not.
		if (!isPlayOrResume()) {
			setPlayOrResume(true);
			updateProgress();
		} else if (!video.isPlaying()) {
			video.start();
			updateProgress();
		}
	}

	private void setEnabledStop(boolean enabled){
		if(btnStop!=null){
			btnStop.setEnabled(enabled);
		}
	}

	private boolean isPlayOrResume() {
		return stPlaying;
	}

	private void setPlayOrResume(boolean stPlaying) {
		// Returns early when the state is unchanged, so repeated calls neither restart the video
		// nor reschedule the panel hide.
		if (this.stPlaying==stPlaying) return;
		this.stPlaying=stPlaying;
		if(btnPlay!=null)btnPlay.setChecked(this.stPlaying);
		if (video.isPlaying()) {
			if (this.stPlaying) {
				video.resume();
			} else {
				video.pause();
			}
		} else if (this.stPlaying) {
			video.start();
			updateProgress();
		}

		if (this.stPlaying) {
			hidePannel();			
		}
	}

	protected void updateProgress() {
		if(this.seekbar==null)return;
		seekbar.setProgress(video.getCurrentPosition());
		seekbar.setSecondaryProgress(seekbar.getMax()
				* video.getBufferPercentage() / 100);
		// Removing the tick before posting keeps only one tick pending, however often this is
		// called.
		parent.removeCallbacks(action);
		parent.postDelayed(action, interval_updateprogress);
	}

	@Override
	public void onClick(View arg0) {
		if(stoped){
			playInternal(uri);
		}else{
			// btnPlay shares this handler, so a tap on it toggles the state the same way a tap on
			// the parent does.
			setPlayOrResume(!this.isPlayOrResume());
		}
		showPannel();
	}

	private boolean stoped;
	@Override
	public void onCompletion(MediaPlayer mp) {	
		// Completion counts as a stop, so the next click reloads the URI.
		setEnabledStop(mp.isPlaying());
		stoped=true;
	}

	public Uri getUri(){
		return uri;
	}
	
	public int getCurrentPosition() {
		return video.getCurrentPosition();
	}

	private void pop() {
		if (layoutLoading < 0)
			return;
		LayoutInflater inflater = LayoutInflater
				.from(parent.getContext());
		View contentView = inflater.inflate(this.layoutLoading, null, false);
		popwin = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popwin.setTouchable(true);
		popwin.setOutsideTouchable(true);
		popwin.setBackgroundDrawable(new BitmapDrawable(parent
				.getResources(), (Bitmap)null));

		popwin.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	private void showPannel() {
		// A panel already shown while playing is left alone; a panel shown while paused has its
		// pending hide cancelled, so it stays up.
		if (pannel == null || showpannel && isPlayOrResume())
			return;

		if(showpannel){
			parent.removeCallbacks(hidePannelAction);
			return;
		}
	
		Animation anim = AnimationUtils.loadAnimation(parent.getContext(),
				showPannelAnimId);
		pannel.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				pannel.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				showpannel = true;
				pannel.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hidePannel() {
		if (pannel == null)
			return;
		// A negative hide animation id turns automatic hiding off.
		if(hidePannelAnimId<0)return;
		parent.removeCallbacks(hidePannelAction);
		parent.postDelayed(hidePannelAction, delay_hidepannel);
	}

}
