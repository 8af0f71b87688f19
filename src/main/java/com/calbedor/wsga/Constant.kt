package com.calbedor.wsga

/**
 * 应用常量
 */
object Constant {
    /**
     * 版本更新信息
     */
    const val APP_UPGRADE_URL = "https://news.example/app/upgrade/android.json"

    /**
     * SharedPreferences key: the user has agreed to the privacy policy.
     */
    const val IS_CONFIRM_PRIVACY = "is_confirm_privacy"
}
