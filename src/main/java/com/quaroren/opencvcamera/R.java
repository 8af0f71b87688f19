package com.quaroren.opencvcamera;

public final class R {

    public static final class id {
        public static final int back = 2131296310;
        public static final int any = 2131296296;
        public static final int front = 2131296480;
    }

    public static final class attr {
        public static final int camera_id = 2130968673;
        public static final int drawableFocused = 2130968764;
        public static final int drawableFocusing = 2130968765;
        public static final int show_fps = 2130969052;
        public static final int drawableFocusFailed = 2130968763;
    }

    public static final class color {
        public static final int cred_background_black = 2131099716;
        public static final int cred_background_green = 2131099718;
        public static final int cred_background_blue = 2131099717;
        public static final int cred_background_white = 2131099720;
        public static final int cred_background_red = 2131099719;
    }

    public static final class array {
        public static final int idprovincecode = 2130903045;
        public static final int camera_bugfix_takepic_distortion_modellist = 2130903040;
        public static final int idprovince = 2130903044;
    }

    static public final class string {
        public static final int credcam_log_evaluate_orignalFace = 2131689675;
        public static final int credcam_log_evaluate_eyeCenterYPosition = 2131689661;
        public static final int credcam_crop_aline_rotate = 2131689579;
        public static final int credcam_log_evaluate_lumen = 2131689672;
        public static final int idcard_err_illegal_validatecode = 2131689815;
        public static final int credcam_log_evaluate_faceInOutline = 2131689663;
        public static final int credcam_evaluationitem_jpgcompress = 2131689596;
        public static final int credcam_profile_key_sharpness2max = 2131689714;
        public static final int credcam_log_evaluate_facePoseOk = 2131689664;
        public static final int credcam_crop_aline_rotate_mirror_verticality = 2131689582;
        public static final int credcam_evaluationitem_color = 2131689592;
        public static final int credcam_profile_key_skewneardistance = 2131689719;
        public static final int credcam_crop_aline_rotate_180 = 2131689580;
        public static final int credcam_profile_key_contrast = 2131689689;
        public static final int credcam_profile_key_framing_verticality_calibration = 2131689708;
        public static final int credcam_profile_key_enablessl = 2131689695;
        public static final int credcam_log_evaluate_result = 2131689676;
        public static final int credcam_log_evaluate_headEllipse = 2131689669;
        public static final int credcam_profile_key_eyecenter_x_olerance = 2131689696;
        public static final int credcam_log_evaluate_focus = 2131689666;
        public static final int credcam_profile_key_enablecfixzoomer = 2131689692;
        public static final int credcam_profile_key_single_point_previewfacewidth = 2131689717;
        public static final int credcam_evaluationitem_background = 2131689589;
        public static final int credcam_evaluationitem_pose = 2131689599;
        public static final int credcam_log_evaluate_tbBody = 2131689677;
        public static final int credcam_log_evaluate_brightness = 2131689653;
        public static final int credcam_profile_key_background_hist_offset = 2131689685;
        public static final int credcam_profile_err_pic_illegal = 2131689681;
        public static final int credcam_crop_aline_rotate_none = 2131689583;
        public static final int credcam_evaluationitem_photocapacity = 2131689597;
        public static final int credcam_log_evaluate_cropRect = 2131689656;
        public static final int credcam_evaluationitem_rgb = 2131689600;
        public static final int framing_unittest_picbrightness = 2131689796;
        public static final int credcam_log_evaluate_frameWidth = 2131689668;
        public static final int credcam_log_evaluate_evaluateWidth = 2131689660;
        public static final int credcam_profile_key_skewfardistance = 2131689718;
        public static final int framing_unittest_face = 2131689794;
        public static final int credcam_profile_key_reset_3point = 2131689711;
        public static final int credcam_evaluationitem_sharpness = 2131689601;
        public static final int framing_unittest_full = 2131689795;
        public static final int credcam_crop_aline_rotate_mirror_plane = 2131689581;
        public static final int framing_unittest_envbackground = 2131689792;
        public static final int credcam_evaluationitem_photowidthheight = 2131689598;
        public static final int credcam_profile_key_framing_intrinsic_scale = 2131689704;
        public static final int credcam_log_evaluate_face = 2131689662;
        public static final int credcam_log_evaluate_headWidth = 2131689670;
        public static final int framing_unittest_devgravity = 2131689789;
        public static final int credcam_profile_key_reset_singlepoint = 2131689712;
        public static final int credcam_profile_key_takenpicsizefactor = 2131689720;
        public static final int credcam_profile_key_eyecenter_y_olerance = 2131689697;
        public static final int credcam_profile_key_framing_far_distance = 2131689703;
        public static final int credcam_profile_key_pic_rotate = 2131689710;
        public static final int credcam_log_evaluate_mostRightHeadPt = 2131689674;
        public static final int credcam_profile_key_single_point_facescale = 2131689716;
        public static final int credcam_profile_key_background_complexity = 2131689683;
        public static final int framing_unittest_envbrightness = 2131689793;
        public static final int credcam_log_evaluate_headtopPt = 2131689671;
        public static final int credcam_profile_key_framing_lum_min = 2131689706;
        public static final int credcam_profile_key_eyesline_degree = 2131689699;
        public static final int framing_unittest_position = 2131689800;
        public static final int credcam_evaluationitem_headposition = 2131689595;
        public static final int credcam_profile_key_brightness = 2131689686;
        public static final int app_name = 2131689505;
        public static final int credcam_evaluationitem_border = 2131689590;
        public static final int credcam_profile_key_pic_minwidht = 2131689709;
        public static final int credcam_profile_key_colorexception = 2131689688;
        public static final int credcam_profile_key_enablecutoff = 2131689694;
        public static final int framing_unittest_pose = 2131689799;
        public static final int credcam_profile_key_eyescenterarealine = 2131689698;
        public static final int credcam_log_evaluate_erodedContours = 2131689658;
        public static final int credcam_profile_key_sharpness2min = 2131689715;
        public static final int credcam_profile_key_enablecframingzoom = 2131689693;
        public static final int credcam_log_evaluate_frameHeight = 2131689667;
        public static final int credcam_profile_key_framing_lum_max = 2131689705;
        public static final int credcam_profile_key_enablecfixscale = 2131689691;
        public static final int framing_unittest_devshake = 2131689790;
        public static final int credcam_evaluationitem_skew = 2131689602;
        public static final int credcam_profile_key_framing_close_distance = 2131689702;
        public static final int credcam_evaluationitem_early = 2131689593;
        public static final int credcam_profile_key_framing_plane_calibration = 2131689707;
        public static final int idcard_err_all_digital = 2131689812;
        public static final int credcam_log_evaluate_evaluateHeight = 2131689659;
        public static final int credcam_profile_key_framing_accelerometerthreshold = 2131689701;
        public static final int idcard_err_illegal_birthday = 2131689813;
        public static final int credcam_evaluationitem_focus = 2131689594;
        public static final int credcam_log_evaluate_backgroundComplexityScore = 2131689651;
        public static final int credcam_log_evaluate_backgroundDark = 2131689652;
        public static final int idcard_err_illegal_province = 2131689814;
        public static final int credcam_log_evaluate_colorException = 2131689654;
        public static final int framing_unittest_distance = 2131689791;
        public static final int credcam_log_evaluate_contrast = 2131689655;
        public static final int credcam_profile_err_title = 2131689682;
        public static final int credcam_profile_key_credpic_size_max = 2131689690;
        public static final int credcam_evaluationitem_brightness = 2131689591;
        public static final int credcam_log_evaluate_deviceOrientationData = 2131689657;
        public static final int credcam_profile_key_btn_setting = 2131689687;
        public static final int credcam_log_evaluate_faceskinThresholdBalance = 2131689665;
        public static final int credcam_log_evaluate_tbFull = 2131689678;
        public static final int framing_unittest_picsharpness = 2131689798;
        public static final int credcam_profile_key_eyeslinedegree = 2131689700;
        public static final int idcard_err_len_not_match = 2131689816;
        public static final int credcam_profile_key_sharpness = 2131689713;
        public static final int framing_unittest_piccolorbalance = 2131689797;
        public static final int credcam_log_evaluate_mostLeftHeadPt = 2131689673;
        public static final int credcam_log_evaluate_backgroundComplexity = 2131689650;
        public static final int credcam_profile_key_background_complexity_cutoff = 2131689684;
        public static final int credcam_lb_credtype_zjlx_01no = 2131689609;
        public static final int credcam_lb_credtype_zjlx_02 = 2131689610;
        public static final int credcam_lb_credtype_zjlx_03 = 2131689611;
        public static final int credcam_lb_credtype_zjlx_04 = 2131689612;
        public static final int credcam_lb_credtype_zjlx_05 = 2131689613;
        public static final int credcam_lb_credtype_zjlx_06 = 2131689614;
        public static final int credcam_lb_credtype_zjlx_07 = 2131689615;
        public static final int credcam_lb_credtype_zjlx_08 = 2131689616;
        public static final int credcam_lb_credtype_zjlx_09 = 2131689617;
        public static final int credcam_lb_credtype_zjlx_10 = 2131689618;
        public static final int credcam_lb_credtype_zjlx_11 = 2131689619;
        public static final int credcam_lb_credtype_zjlx_12 = 2131689620;
        public static final int credcam_lb_credtype_zjlx_13 = 2131689621;
        public static final int credcam_lb_credtype_zjlx_14 = 2131689622;
        public static final int credcam_lb_credtype_zjlx_15 = 2131689623;
        public static final int credcam_lb_inchphoto_one = 2131689624;
        public static final int credcam_lb_inchphoto_onebigger = 2131689625;
        public static final int credcam_lb_inchphoto_onesmall = 2131689626;
        public static final int credcam_lb_inchphoto_two = 2131689627;
        public static final int credcam_lb_inchphoto_twobigger = 2131689628;
        public static final int credcam_lb_inchphoto_twosmall = 2131689629;
        public static final int credcam_lb_sign_01 = 2131689630;
        public static final int credcam_lb_sign_02 = 2131689631;
        public static final int credcam_lb_sign_03 = 2131689632;
        public static final int credcam_lb_sign_04 = 2131689633;
        public static final int credcam_lb_sign_05 = 2131689634;
        public static final int credcam_lb_sign_06 = 2131689635;
        public static final int credcam_lb_sign_07 = 2131689636;
        public static final int credcam_lb_sign_08 = 2131689637;
        public static final int credcam_lb_sign_09 = 2131689638;
        public static final int credcam_lb_sign_10 = 2131689639;
        public static final int credcam_lb_sign_11 = 2131689640;
        public static final int credcam_lb_sign_12 = 2131689641;
        public static final int credcam_lb_sign_13 = 2131689642;
        public static final int credcam_lb_sign_14 = 2131689643;
        public static final int credcam_lb_sign_15 = 2131689644;
        public static final int credcam_lb_sign_16 = 2131689645;
        public static final int credcam_lb_sign_17 = 2131689646;
        public static final int credcam_lb_sign_18 = 2131689647;
        public static final int credcam_lb_sign_19 = 2131689648;
        public static final int credcam_lb_sign_20 = 2131689649;
    }

    private R() {
    }

    public static final class styleable {
        public static final int FocusIndicator_drawableFocusFailed = 0;
        public static final int FocusIndicator_drawableFocused = 1;
        public static final int FocusIndicator_drawableFocusing = 2;
        public static final int[] FocusIndicator = {2130968763, 2130968764, 2130968765};
        public static final int CameraBridgeViewBase_camera_id = 0;
        public static final int CameraBridgeViewBase_show_fps = 1;
        public static final int[] CameraBridgeViewBase = {2130968673, 2130969052};
    }
}
