package com.quaroren.opencvcamera.utils;

/**
 * A player for the camera's short sounds; the count-down keeps a field of this type.
 */
public class SoundPlayer {
}
