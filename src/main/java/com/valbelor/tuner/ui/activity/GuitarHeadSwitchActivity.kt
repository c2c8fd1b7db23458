/*
 * Lets the user choose between a standard and an electric guitar head, kept as a boolean stored
 * through the App's sh under TunSettingActivity.ELECTIC_HEAD_ENABLE. onCreate sets the layout and
 * status bar, then initData reads the flag to mark the current choice, and initListeners wires the
 * back button and the two choice buttons. Tapping a choice writes the flag and closes the screen
 * without returning a result, so other screens learn the choice only by reading the flag again.
 */
package com.valbelor.tuner.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.leaf.library.StatusBarUtil
import com.valbelor.tuner.R
import com.valbelor.tuner.application.App

class GuitarHeadSwitchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_switch_guitar_head)
        StatusBarUtil.setColor(this, resources.getColor(R.color.color232323))
        StatusBarUtil.setLightMode(this)

        // Both calls look up views in the layout, so they must stay after setContentView.
        initData()
        initListeners()
    }

    private fun initListeners() {
        findViewById<FrameLayout>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.standardHeadBtn).setOnClickListener {
            val app = (application as App)
            // Writing false selects the standard head; finish follows at once, so this screen
            // never shows the new selection itself.
            app.sh.edit().putBoolean(TunSettingActivity.ELECTIC_HEAD_ENABLE, false).apply()
            finish()
        }
        findViewById<LinearLayout>(R.id.electicHeadBtn).setOnClickListener {
            val app = (application as App)
            app.sh.edit().putBoolean(TunSettingActivity.ELECTIC_HEAD_ENABLE, true).apply()
            finish()
        }
    }


    private fun initData() {
        // A missing key reads as false, so the standard flag is shown until the electric button
        // has been tapped once.
        if ((application as App).sh.getBoolean(TunSettingActivity.ELECTIC_HEAD_ENABLE, false)) {
            findViewById<ImageView>(R.id.elemicFlagView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.standardFlagView).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.elemicFlagView).visibility = View.GONE
            findViewById<ImageView>(R.id.standardFlagView).visibility = View.VISIBLE
        }
    }

    private fun initView() {
        //获取状态栏高度
        val lp: ViewGroup.LayoutParams = findViewById<View>(R.id.emptyView).layoutParams
        lp.height = com.belrovio.statusbar.StatusBarUtil.getStatusBarHeight(this@GuitarHeadSwitchActivity)
        findViewById<View>(R.id.emptyView).layoutParams = lp
    }

}
