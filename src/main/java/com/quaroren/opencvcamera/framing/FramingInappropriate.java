package com.quaroren.opencvcamera.framing;

/**
 * The framing check items that FramingDecisions passes or fails.
 */
public enum FramingInappropriate {
    FACE_NOTFOUND,
    DISTANCE,
    DEVICE_ORIENT_INCLINED,
    FACE_OUTOF_OUTLINE,
    EYE_LINE_ANGLE_INAPPROPRIATE,
    FACE_SHAKING,
    FACE_SKIN_BRIGHTNESS,
    BACKGROUND_MESS,
    DEVICE_SHAKE,
    PIC_BRIGHTNESS,
    PIC_COLOR_EXCEPTION
}
