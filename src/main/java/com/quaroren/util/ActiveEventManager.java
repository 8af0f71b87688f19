/*
 * Keeps ten independent listener lists, one each for key-up, back-press, low-memory, configuration
 * change and six activity lifecycle steps, and calls a list's members when its fire method is
 * invoked by whatever owns those events. Each list follows one pattern: add rejects null and
 * duplicates, remove reports whether anything was removed, a removeAll method empties that one
 * list, and removeAllListener empties all ten. Fire methods call listeners in registration order
 * and log and skip any that throw, so one failing listener does not stop the rest. Only key-up
 * dispatch can stop early; the other boolean fire methods always return false.
 */
package com.quaroren.util;

import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Vector;

public class ActiveEventManager {
	private static final String TAG = ActiveEventManager.class.getSimpleName();

	/**
	 * All ten lists are created here, so no method needs a null check on them; Vector makes each
	 * single add, remove or contains call synchronized.
	 */
	public ActiveEventManager() {
		onKeyUpListeners = new Vector<IOnKeyUpListener>();
		onBackPressedListeners = new Vector<IOnBackPressedListener>();
		onLowMemoryListeners = new Vector<IOnLowMemoryListener>();
		OnConfigurationChangedListeners = new Vector<IOnConfigurationChangedListener>();
		onStartListeners = new Vector<ActiveEventManager.IOnStartListener>();
		onRestartListeners = new Vector<ActiveEventManager.IOnRestartListener>();
		onStopListeners = new Vector<ActiveEventManager.IOnStopListener>();
		onPauseListeners = new Vector<IonPauseListener>();
		onResumeListeners = new Vector<IOnResumeListener>();
		onDestroyListeners = new Vector<IOnDestroyListener>();
	}

	/**
	 * Empties all ten lists; the lists themselves stay usable, so later adds work as before.
	 */
	public void removeAllListener() {
		onBackPressedListeners.clear();
		onDestroyListeners.clear();
		onKeyUpListeners.clear();
		onLowMemoryListeners.clear();
		onPauseListeners.clear();
		onResumeListeners.clear();
		onStartListeners.clear();
		onStopListeners.clear();
		OnConfigurationChangedListeners.clear();
		onRestartListeners.clear();
	}

	/**
	 * Returns false and stores nothing for null or for a listener already present by equals, so
	 * each listener sits in the list at most once and is called once per fire.
	 */
	public boolean addOnKeyUpListener(IOnKeyUpListener onKeyUpListener) {
		if (onKeyUpListener == null || onKeyUpListeners.contains(onKeyUpListener))
			return false;
		onKeyUpListeners.add(onKeyUpListener);
		return true;
	}

	/**
	 * Returns false when the listener is absent, which includes null because add never stores
	 * null; since duplicates are refused, one remove takes the listener out completely.
	 */
	public boolean removeOnKeyUpListenter(IOnKeyUpListener onKeyUpListener) {
		if (onKeyUpListeners.contains(onKeyUpListener)) {
			onKeyUpListeners.remove(onKeyUpListener);
			return true;
		}
		return false;
	}

	/**
	 * Same effect as clear, limited to the key-up list.
	 */
	public void removeAllOnKeyUpListenter() {
		this.onKeyUpListeners.removeAllElements();
	}

	/**
	 * fire all key up listeners, stopping at the first that consumes the event
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean fireOnKeyUpListener(int keyCode, KeyEvent event) {

		// Listeners are asked in registration order and the first to return true ends the loop:
		// with A returning false, B true and C after them, A and B run, C is skipped and the
		// result is true. A listener must not add or remove entries of the list being fired, here
		// or in any fire method, since the Vector's fail-fast iterator can then throw
		// ConcurrentModificationException from the loop header, outside the try.
		for (IOnKeyUpListener l : this.onKeyUpListeners) {
			// An exception from a listener is logged and treated as not consuming the key, so the
			// next listener still gets it.
			try {
				if (l.onKeyUp(keyCode, event))
					return true;
			} catch (Exception e) {
				// The inner try keeps a failure inside the logging call itself from escaping the
				// loop.
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		// Reached when the list is empty or no listener returned true, telling the caller the key
		// was not consumed.
		return false;// return false
	}

	/**
	 * Key-up listeners in registration order, the order in which fireOnKeyUpListener asks them.
	 */
	private Vector<IOnKeyUpListener> onKeyUpListeners;

	public interface IOnKeyUpListener {
		public boolean onKeyUp(int keyCode, KeyEvent event);
	}

	// back_btn_click
	private Vector<IOnBackPressedListener> onBackPressedListeners;

	/**
	 * Same null and duplicate rules as the key-up list.
	 */
	public boolean addOnBackPressedListener(IOnBackPressedListener onBackPressedListener) {
		if (onBackPressedListener == null || onBackPressedListeners.contains(onBackPressedListener))
			return false;
		onBackPressedListeners.add(onBackPressedListener);
		return true;
	}

	public boolean removeOnBackPressedListener(IOnBackPressedListener onBackPressedListener) {
		if (onBackPressedListeners.contains(onBackPressedListener)) {
			onBackPressedListeners.remove(onBackPressedListener);
			return true;
		}
		return false;
	}

	public void removeAllOnBackPressedListener() {
		this.onBackPressedListeners.removeAllElements();
	}

	/**
	 * fire all back pressed listeners
	 */
	public void fireOnBackPressedListener() {
		// Unlike key-up, every back-press listener is called and nothing reports whether the press
		// was handled, so the method returns nothing.
		for (IOnBackPressedListener l : this.onBackPressedListeners) {
			try {
				l.onBackPressed();
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}
	}

	// on Low Memory
	private Vector<IOnLowMemoryListener> onLowMemoryListeners;

	public interface IOnLowMemoryListener {
		public void onLowMemory();
	}

	public interface IOnBackPressedListener {
		public void onBackPressed();
	}

	public boolean addOnLowMemoryListener(IOnLowMemoryListener onLowMemoryListener) {
		if (onLowMemoryListener == null || onLowMemoryListeners.contains(onLowMemoryListener))
			return false;
		onLowMemoryListeners.add(onLowMemoryListener);
		return true;
	}

	public boolean removeOnLowMemoryListenter(IOnLowMemoryListener onLowMemoryListener) {
		if (onLowMemoryListeners.contains(onLowMemoryListener)) {
			onLowMemoryListeners.remove(onLowMemoryListener);
			return true;
		}
		return false;
	}

	public void removeAllOnLowMemoryListenter() {
		this.onLowMemoryListeners.removeAllElements();
	}

	/**
	 * fire all LowMemory listeners listener
	 * 
	 * @return
	 */
	public boolean fireOnLowMemoryListener() {

		// All listeners run; the boolean result is a constant false and says nothing about them.
		for (IOnLowMemoryListener l : this.onLowMemoryListeners) {
			try {
				l.onLowMemory();
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		return false;// return false
	}

	// Orientation Changed
	private Vector<IOnConfigurationChangedListener> OnConfigurationChangedListeners;

	public interface IOnConfigurationChangedListener {
		public void onMyConfigurationChanged(Configuration arg0);
	}

	/**
	 * Null and already present listeners are refused with false, as in the other add methods.
	 */
	public boolean addOnConfigurationChangedListener(IOnConfigurationChangedListener onConfigurationChangedListener) {
		if (onConfigurationChangedListener == null || OnConfigurationChangedListeners.contains(onConfigurationChangedListener))
			return false;
		OnConfigurationChangedListeners.add(onConfigurationChangedListener);
		return true;
	}

	public boolean removeOnConfigurationChangedListenter(IOnConfigurationChangedListener onConfigurationChangedListener) {
		if (OnConfigurationChangedListeners.contains(onConfigurationChangedListener)) {
			OnConfigurationChangedListeners.remove(onConfigurationChangedListener);
			return true;
		}
		return false;
	}

	public void removeAllOnConfigurationChangedListenter() {
		this.OnConfigurationChangedListeners.removeAllElements();
	}

	/**
	 * fire all OnConfigurationChanged listeners listener
	 * 
	 * @param arg0
	 * @return
	 */
	public boolean fireOnConfigurationChangedListener(Configuration arg0) {

		// The same Configuration object is handed to each listener in turn, so a listener that
		// changes it affects those after it.
		for (IOnConfigurationChangedListener l : this.OnConfigurationChangedListeners) {
			try {
				l.onMyConfigurationChanged(arg0);
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		return false;// return false
	}

	// activity life cycle
	private Vector<IOnStartListener> onStartListeners;

	public interface IOnStartListener {
		public void onStart();
	}

	/**
	 * The lifecycle lists below repeat the same add, remove, removeAll and fire pattern, with
	 * method names spelled using a lower-case on.
	 */
	public boolean addonStartListener(IOnStartListener onStartListener) {
		if (onStartListener == null || onStartListeners.contains(onStartListener))
			return false;
		onStartListeners.add(onStartListener);
		return true;
	}

	public boolean removeonStartListenter(IOnStartListener onStartListener) {
		if (onStartListeners.contains(onStartListener)) {
			onStartListeners.remove(onStartListener);
			return true;
		}
		return false;
	}

	public void removeAllonStartListenter() {
		this.onStartListeners.removeAllElements();
	}

	/**
	 * fire all start listeners
	 * 
	 * @return
	 */
	public boolean fireonStartListener() {

		// Each start listener is called in registration order; a thrown exception is logged and
		// the loop moves on, and the return is always false.
		for (IOnStartListener l : this.onStartListeners) {
			try {
				l.onStart();
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		return false;// return false
	}

	private Vector<IOnRestartListener> onRestartListeners;

	public interface IOnRestartListener {
		public void onRestart();
	}

	public boolean addonRestartListener(IOnRestartListener onRestartListener) {
		if (onRestartListener == null || onRestartListeners.contains(onRestartListener))
			return false;
		onRestartListeners.add(onRestartListener);
		return true;
	}

	public boolean removeonRestartListenter(IOnRestartListener onRestartListener) {
		if (onRestartListeners.contains(onRestartListener)) {
			onRestartListeners.remove(onRestartListener);
			return true;
		}
		return false;
	}

	public void removeAllonRestartListenter() {
		this.onRestartListeners.removeAllElements();
	}

	/**
	 * fire all restart listeners
	 *
	 * @return
	 */
	public boolean fireonRestartListener() {

		// Same dispatch as start: every restart listener runs once in registration order.
		for (IOnRestartListener l : this.onRestartListeners) {
			try {
				l.onRestart();
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		return false;// return false
	}

	private Vector<IOnStopListener> onStopListeners;

	public interface IOnStopListener {
		public void onStop();
	}

	public boolean addonStopListener(IOnStopListener onStopListener) {
		if (onStopListener == null || onStopListeners.contains(onStopListener))
			return false;
		onStopListeners.add(onStopListener);
		return true;
	}

	public boolean removeonStopListenter(IOnStopListener onStopListener) {
		if (onStopListeners.contains(onStopListener)) {
			onStopListeners.remove(onStopListener);
			return true;
		}
		return false;
	}

	public void removeAllonStopListenter() {
		this.onStopListeners.removeAllElements();
	}

	/**
	 * Pause and stop lists are separate, so firing one never triggers the listeners of the other.
	 */
	private Vector<IonPauseListener> onPauseListeners;

	public interface IonPauseListener {
		public void onPause();
	}

	public boolean addonPauseListener(IonPauseListener onPauseListener) {
		if (onPauseListener == null || onPauseListeners.contains(onPauseListener))
			return false;
		onPauseListeners.add(onPauseListener);
		return true;
	}

	public boolean removeonPauseListenter(IonPauseListener onPauseListener) {
		if (onPauseListeners.contains(onPauseListener)) {
			onPauseListeners.remove(onPauseListener);
			return true;
		}
		return false;
	}

	public void removeAllonPauseListenter() {
		this.onPauseListeners.removeAllElements();
	}

	/**
	 * fire all pause listeners
	 *
	 * @return
	 */
	public boolean fireonPauseListener() {

		for (IonPauseListener l : this.onPauseListeners) {
			try {
				l.onPause();
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		return false;// return false
	}

	/**
	 * fire all stop listeners
	 *
	 * @return
	 */
	public boolean fireonStopListener() {

		// Every stop listener runs regardless of failures in earlier ones.
		for (IOnStopListener l : this.onStopListeners) {
			try {
				l.onStop();
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		return false;// return false
	}

	private Vector<IOnResumeListener> onResumeListeners;

	public interface IOnResumeListener {

		public void onResume();
	}

	public boolean addonResumeListener(IOnResumeListener onResumeListener) {
		if (onResumeListener == null || onResumeListeners.contains(onResumeListener))
			return false;
		onResumeListeners.add(onResumeListener);
		return true;
	}

	public boolean removeonResumeListenter(IOnResumeListener onResumeListener) {
		if (onResumeListeners.contains(onResumeListener)) {
			onResumeListeners.remove(onResumeListener);
			return true;
		}
		return false;
	}

	public void removeAllonResumeListenter() {
		this.onResumeListeners.removeAllElements();
	}

	/**
	 * fire all resume listeners
	 *
	 * @return
	 */
	public boolean fireonResumeListener() {

		// Resume listeners run in the order they were added, each exactly once per call.
		for (IOnResumeListener l : this.onResumeListeners) {
			try {
				l.onResume();
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		return false;// return false
	}

	private Vector<IOnDestroyListener> onDestroyListeners;

	public interface IOnDestroyListener {
		public void onDestroy();
	}

	public boolean addonDestroyListener(IOnDestroyListener onDestroyListener) {
		if (onDestroyListener == null || onDestroyListeners.contains(onDestroyListener))
			return false;
		onDestroyListeners.add(onDestroyListener);
		return true;
	}

	public boolean removeonDestroyListenter(IOnDestroyListener onDestroyListener) {
		if (onDestroyListeners.contains(onDestroyListener)) {
			onDestroyListeners.remove(onDestroyListener);
			return true;
		}
		return false;
	}

	public void removeAllonDestroyListenter() {
		this.onDestroyListeners.removeAllElements();
	}

	/**
	 * fire all destroy listeners
	 *
	 * @return
	 */
	public boolean fireonDestroyListener() {

		// Destroy listeners run like the rest; the list is not cleared afterwards, so
		// removeAllListener or removeAllonDestroyListenter must be called to drop them.
		for (IOnDestroyListener l : this.onDestroyListeners) {
			try {
				l.onDestroy();
			} catch (Exception e) {
				try {
					Log.e(TAG, e.getMessage());
				} catch (Exception e1) {
				}
			}
		}

		return false;// return false
	}
}
