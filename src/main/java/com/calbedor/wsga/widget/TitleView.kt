/*
 * A header bar that inflates its own layout and turns the search area and the avatar into buttons.
 * The search area opens the search screen, and the avatar opens the personal center screen.
 * Callers can replace the avatar with a circular picture or reset it to the default icon.
 */
package com.calbedor.wsga.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.search.SearchActivity
import com.calbedor.wsga.activity.user.PersonalCenterActivity

/**
 * 封装主页显示标题
 */
class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 显示个人头像
     */
    lateinit var userView: ImageView

    init {
        // Inflated without a parent and then added with explicit params: full width, with height
        // wrapping the content.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_title_view, null)
        addView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))

        val search = view.findViewById<LinearLayout>(R.id.mainSearchLayout)
        // Public so callers can reach the avatar view, which is assigned here before any click or
        // setUserImage call.
        userView = view.findViewById(R.id.iv_main_user)

        // Each tap starts the screen from this view's context.
        search.setOnClickListener {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }

        userView.setOnClickListener {
            context.startActivity(Intent(context, PersonalCenterActivity::class.java))
        }
    }

    fun setUserImage(bitmap: Bitmap?) {
        // Null brings back the default icon. A bitmap is shown as a centered circle whose diameter
        // is its shorter side, so a 200×100 bitmap gives a 100-pixel circle.
        if (bitmap == null) {
            userView.setImageResource(R.drawable.ic_main_user)
        } else {
            val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            drawable.isCircular = true
            userView.setImageDrawable(drawable)
        }
    }
}
