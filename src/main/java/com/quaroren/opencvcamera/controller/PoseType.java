package com.quaroren.opencvcamera.controller;

/**
 * Pose findings of the framing checks. The ordinals travel as int data through FramingDecisions.
 */
public enum PoseType {
	OK, EYECENTER_TOLESS, EYECENTER_TOMUCH, DISTANCE_CLOSED, DISTANCE_FAR, EYE_INCLINE_LEFT, EYE_INCLINE_RIGHT
}
