package com.quaroren.qrcode;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int activity_qr_scan = 0x7f0b0033;

        private layout() {
        }
    }

    public static final class id {
        public static final int auto_focus = 0x7f090035;
        public static final int capture_containter = 0x7f090059;
        public static final int capture_crop_layout = 0x7f09005a;
        public static final int capture_preview = 0x7f09005b;
        public static final int capture_scan_line = 0x7f09005c;
        public static final int decode = 0x7f090082;
        public static final int decode_failed = 0x7f090083;
        public static final int decode_succeeded = 0x7f090084;
        public static final int quit = 0x7f09019d;
        public static final int restart_preview = 0x7f0901ab;
        public static final int bottom_mask = 0x7f090043;
        public static final int left_mask = 0x7f09014a;
        public static final int right_mask = 0x7f0901b6;
        public static final int top_mask = 0x7f090239;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f0021;
        public static final int qrcode_saomiao = 0x7f0f0190;
        public static final int scan_success = 0x7f0f019d;
        public static final int scan_tips = 0x7f0f019e;

        private string() {
        }
    }

    public static final class drawable {
        public static final int capture = 0x7f080071;
        public static final int scan_line = 0x7f080153;
        public static final int scan_mask = 0x7f080154;

        private drawable() {
        }
    }

    public final static class raw {
        private raw() {

        }

        public static final int beeps = 0x7f0e0000;
    }

}
