/*
 * Runs the tuner settings screen, which shows and edits the reference pitch and the left-mode flag
 * stored in the App's `sh` preferences, and shows the current tuning's name. The tuning name comes
 * from a JSON intent extra. The pitch buttons read the stored value on every tap, write it back
 * and then redraw the label, so the label follows the preferences. The three feature toggles only
 * flip their switch views. The guitar-head row opens another screen for a result, and this screen
 * closes when that result comes back.
 */
package com.valbelor.tuner.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.leaf.library.StatusBarUtil
import com.valbelor.tuner.R
import com.valbelor.tuner.ad.utils.uptime
import com.valbelor.tuner.application.App
import com.valbelor.tuner.constant.MusicalGroupDataInTun

class TunSettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before `setContentView`, because Android
        // rejects feature requests once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_tun_setting)
        StatusBarUtil.setColor(this, resources.getColor(R.color.color232323))
        StatusBarUtil.setLightMode(this)
        initListeners()
        initData()
    }

    private fun initData() {
        // The mode switch starts from the stored left-mode flag, which is false when it has never
        // been saved.
        findViewById<ImageView>(R.id.modeSwitchActionBtn).isSelected =
            (application as App).sh.getBoolean(
                LEFT_MODE_ENABLE, false
            )
        // If the extra is absent or `fromJson` yields null, the tuning label keeps the text from
        // the layout.
        val extra = intent.getStringExtra(OPTION_DATA)
        if (extra != null) {
            val tunMusicalInfoData = MusicalGroupDataInTun.TunMusicalInfoData.fromJson(extra)
            if (tunMusicalInfoData != null) {
                val name = tunMusicalInfoData.name
                findViewById<TextView>(R.id.currentTunMusicalName).text = "调音：${name}"
            }
        }
        // The reset button is shown only when the stored pitch is off the 440 default; otherwise
        // it keeps its visibility from the layout.
        val hz = (application as App).sh.getInt(SETTINGS_HZ,440)
        findViewById<TextView>(R.id.contentTxt).text = "${hz}Hz"
        if (hz != 440){
            findViewById<CardView>(R.id.resetBtn).visibility = View.VISIBLE
        }
    }

    private fun initListeners() {
        // The calibration row is hidden whenever `uptime.ifuptime()` returns true.
        findViewById<LinearLayout>(R.id.mLlCalibration).visibility =
            if (uptime.ifuptime()) View.GONE else View.VISIBLE
        findViewById<FrameLayout>(R.id.reduceBtn).setOnClickListener {
            val storedHz = (application as App).sh.getInt(SETTINGS_HZ, 440)
            // For example, a stored 440 becomes 439, which is shown as "439Hz" and saved.
            val hz = storedHz - 1
            // only the tag is clamped at zero
            findViewById<TextView>(R.id.contentTxt).tag = if (hz > 0) hz else 0
            findViewById<TextView>(R.id.contentTxt).text = "${hz}Hz"
            (application as App).sh.edit().putInt(SETTINGS_HZ,hz).commit()
            findViewById<CardView>(R.id.resetBtn).visibility = View.VISIBLE
        }
        findViewById<FrameLayout>(R.id.addBtn).setOnClickListener {
            // For example, a stored 440 is shown and saved as 441; the reset button appears after
            // any change, even one that lands back on 440.
            var hz = (application as App).sh.getInt(SETTINGS_HZ, 440)
            findViewById<TextView>(R.id.contentTxt).text = "${hz+1}Hz"
            (application as App).sh.edit().putInt(SETTINGS_HZ,hz+1).commit()
            findViewById<CardView>(R.id.resetBtn).visibility = View.VISIBLE
        }
        findViewById<CardView>(R.id.resetBtn).setOnClickListener {
            findViewById<TextView>(R.id.contentTxt).text = "440Hz"
            (application as App).sh.edit().putInt(SETTINGS_HZ,440).commit()
            // `INVISIBLE` hides the reset button but keeps its space, so the row layout does not
            // shift.
            it.visibility = View.INVISIBLE
        }
        //禁用 disableZY
        findViewById<LinearLayout>(R.id.disableZY).setOnClickListener {
            // This toggle and the two below only flip the view's selected state; nothing is
            // stored, so they start over each time the screen is created.
            findViewById<ImageView>(R.id.disableZYSwitch).isSelected =
                !findViewById<ImageView>(R.id.disableZYSwitch).isSelected
        }
        //本地通知
        findViewById<LinearLayout>(R.id.localNotifycation).setOnClickListener {
            findViewById<ImageView>(R.id.localNotifycationSwitch).isSelected =
                !findViewById<ImageView>(R.id.localNotifycationSwitch).isSelected
        }
        //禁用 disableHediao
        findViewById<LinearLayout>(R.id.disableHediao).setOnClickListener {
            findViewById<ImageView>(R.id.disableHediaoSwitch).isSelected =
                !findViewById<ImageView>(R.id.disableHediaoSwitch).isSelected
        }
        //切换吉他琴头
        findViewById<LinearLayout>(R.id.guitarSwitchBtn).setOnClickListener {
            val switchIntent = Intent(it.context, GuitarHeadSwitchActivity::class.java)
            startActivityForResult(switchIntent, SWITCH_GUITAR_HEAD_CODE);
        }
        //模式切换
        findViewById<LinearLayout>(R.id.modeSwitchBtn).setOnClickListener {
            // The new switch state is saved with `apply`, which writes asynchronously, unlike the
            // pitch writes.
            findViewById<ImageView>(R.id.modeSwitchActionBtn).isSelected =
                !findViewById<ImageView>(R.id.modeSwitchActionBtn).isSelected
            (application as App).sh.edit()
                .putBoolean(LEFT_MODE_ENABLE, findViewById<ImageView>(R.id.modeSwitchActionBtn).isSelected)
                .apply()
        }
        findViewById<FrameLayout>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any result for this request code closes the settings screen, whatever the result
            // code or data.
            SWITCH_GUITAR_HEAD_CODE -> {
                finish()
            }
        }
    }

    private fun initViews() {
        // Sets the spacer view's height to the status bar height.
        val layoutParams = findViewById<View>(R.id.emptyView).layoutParams
        layoutParams.height = com.belrovio.statusbar.StatusBarUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.emptyView).layoutParams = layoutParams
    }

    companion object {
        /**
         * Request code that `onActivityResult` matches to recognise the return from the
         * guitar-head screen.
         */
        val SWITCH_GUITAR_HEAD_CODE = 10086
        val OPTION_DATA = "option_data"
        val LEFT_MODE_ENABLE = "left_mode_enable"
        val ELECTIC_HEAD_ENABLE = "electic_head_enable"
        val SETTINGS_HZ = "settings_hz"
    }
}
