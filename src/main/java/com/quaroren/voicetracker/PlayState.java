/*
 * Enumerates the player states MPS_UNINIT, MPS_PREPARE, MPS_PLAYING and MPS_PAUSE.
 */
package com.quaroren.voicetracker;

public enum PlayState {
    MPS_UNINIT,
    MPS_PREPARE,
    MPS_PLAYING,
    MPS_PAUSE
}
