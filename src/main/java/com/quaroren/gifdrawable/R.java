package com.quaroren.gifdrawable;

public final class R {

    private R() {
    }

    public static final class styleable {
        private styleable() {}
        /** GifTextureView_gifSource Source of a gif. */
        public static final int GifTextureView_gifSource = 0;
        /** GifTextureView_isOpaque Makes the view opaque. */
        public static final int GifTextureView_isOpaque = 1;
        /** GifView_freezesAnimation Freezes the gif animation. */
        public static final int GifView_freezesAnimation = 0;
        /**
         * Attributes that can be used with a GifTextureView.
         * <p>Includes the following attributes:</p>
         * <pre>
         * <th>Attribute</th>
         * <th>Description</th>
         * <tr>
         *   <td><code>{@link #GifTextureView_gifSource gifSource}</code></td>
         *   <td>Source of a gif</td>
         * </tr>
         * <tr>
         *   <td><code>{@link #GifTextureView_isOpaque isOpaque}</code></td>
         *   <td>Makes the view opaque</td>
         * </tr>
         * </pre>
         * @see #GifTextureView_gifSource
         * @see #GifTextureView_isOpaque
         */
        public static final int[] GifTextureView = {
            0x7f0400f8, 0x7f040113
        };
        /**
         * Attributes that can be used with a GifView.
         * <p>Includes the following attributes:</p>
         * <pre>
         * <th>Attribute</th>
         * <th>Description</th>
         * <tr>
         *   <td><code>{@link #GifView_freezesAnimation freezesAnimation}</code></td>
         *   <td>Freezes the gif animation</td>
         * </tr>
         * </pre>
         * @see #GifView_freezesAnimation
         */
        public static final int[] GifView = {
            0x7f0400f6
        };
    }
    public static final class attr {
        private attr() {}
        /**
         * From GifView
         * Freezes the gif animation
         */
        public static final int freezesAnimation = 0x7f0400f6;
        /**
         * From GifTextureView
         * Source of a gif
         */
        public static final int gifSource = 0x7f0400f8;
        /**
         * From GifTextureView
         * Makes the view opaque
         */
        public static final int isOpaque = 0x7f040113;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 0x7f0f0021;
    }
}
