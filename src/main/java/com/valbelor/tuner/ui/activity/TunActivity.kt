/*
 * Shows a live instrument tuner. A TarsosDSP dispatcher reads the microphone on its own thread and
 * estimates pitch with FFT_YIN, then posts each positive pitch to a main-looper handler. The
 * handler either feeds the pitch straight to the progress view or, in auto mode, first picks the
 * most frequent recent pitch to choose a target string on the headstock view. The progress view
 * reports back through tunRateProgressLinstener, which drives the low/high indicators, the monitor
 * bar and the tuned state. configMusicalView rebuilds the headstock view for the chosen instrument
 * and rewires its listeners. The chooser and settings activities feed changes back through
 * onActivityResult.
 */
package com.valbelor.tuner.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import be.tarsos.dsp.AudioDispatcher
import be.tarsos.dsp.AudioEvent
import be.tarsos.dsp.io.android.AudioDispatcherFactory
import be.tarsos.dsp.pitch.PitchDetectionResult
import be.tarsos.dsp.pitch.PitchProcessor

import com.belrovio.util.CommonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.valbelor.tuner.R
import com.valbelor.tuner.application.App
import com.valbelor.tuner.constant.MusicalGroupDataInTun
import com.valbelor.tuner.views.TunProgressMonitorView
import com.valbelor.tuner.views.TunProgressView
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView
import com.dalvoro.guitartuna.view.lin.out.ElecticGuitarHeadStockView
import com.dalvoro.guitartuna.view.lin.out.StandGuitarHeadStockView

import java.util.ArrayList
import java.util.HashMap

class TunActivity : AppCompatActivity() {

    /**
     * Replaced on every configMusicalView call; the handler and listeners read it, so it can be
     * null until the first instrument view is built.
     */
    var headStockView: BaseHeadStockView? = null
    /**
     * Default instrument before initData applies any saved selection. refreshTunSetting also
     * compares against this array's first entry to detect the standard guitar.
     */
    var currentTunMusicalInfoData = MusicalGroupDataInTun.STAND_GUITAR.tunMusicalInfoDataArray!![0]

    val sh: SharedPreferences by lazy {
        (application as App).sh
    }

    /**
     * Lazy so the Handler is created on first use. Because it is bound to the main looper,
     * handleMessage runs on the UI thread even though the pitch callback posts from the dispatcher
     * thread.
     */
    private val handler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            /**
             * Every reading that reaches auto mode is appended here, and later readings are voted
             * against this list.
             */
            val autoSelectDataList: ArrayList<TunProgressView.TunRecordPoint> = ArrayList()

            override fun handleMessage(msg: Message) {
                // Readings are dropped until a headstock view exists and the auto switch is in the
                // layout.
                if (headStockView == null || (findViewById(R.id.autoSwitchBtn) as ImageView?) == null) {
                    return
                }
                val headStockView = headStockView!!
                // While the headstock is playing, or the shared pause flag is set, readings are
                // discarded entirely. They are neither graphed nor stored for voting.
                if (headStockView.isPlaying || pause) {
                    return
                }
                // msg.obj is always the Float pitch put there by the dispatcher callback.
                var audioHz = msg.obj as Float
                val tunPoint = TunProgressView.TunRecordPoint(audioHz, System.currentTimeMillis())
                val autoSwitchBtn = findViewById(R.id.autoSwitchBtn) as ImageView
                if (autoSwitchBtn.isSelected) {
                    // Any reading that arrives in auto mode closes the manual-mode or finished
                    // tip.
                    notAutoTipDialog.dismiss()
                    // count how often each valid recorded pitch occurred
                    val tempHzMap = HashMap<Float, Int>()

                    for (autoSelectDatum in autoSelectDataList) {
                        if (!findViewById<TunProgressView>(R.id.tunProgressView)
                                .pointDataValid(autoSelectDatum)
                        ) {
                            continue
                        } else if (!tempHzMap.containsKey(autoSelectDatum.recordAudioHz)) {
                            tempHzMap[autoSelectDatum.recordAudioHz] = 1
                        } else {
                            tempHzMap[autoSelectDatum.recordAudioHz] =
                                tempHzMap[autoSelectDatum.recordAudioHz]!! + 1
                        }
                    }
                    // The current reading is added only after counting, so it never votes for
                    // itself.
                    autoSelectDataList.add(tunPoint)

                    // the most frequent pitch wins; otherwise the current one is used
                    var fitHz = audioHz
                    // Starting at 1 means a stored pitch must have occurred at least twice to
                    // replace the live reading, because of the strict less-than. Example: stored
                    // 440.0 valid three times, live 441.2, so fitHz becomes 440.0. Keys are exact
                    // Float values, so 440.0 and 440.01 count separately.
                    var fitHzCount = 1
                    for ((key, value) in tempHzMap.entries) {
                        if (fitHzCount < value) {
                            fitHz = key
                            fitHzCount = value
                        }
                    }

                    // The headstock maps the chosen pitch to a string. When it returns null, the
                    // target and label are left as they were.
                    val chordData = headStockView.autoSelectChord(fitHz)
                    if (chordData != null) {
                        findViewById<TunProgressView?>(R.id.tunProgressView)?.targetTunHz = chordData.yinFen.hz
                        val spannableString = SpannableString(chordData.yinFen.name)
                        // Renders the character at index 1 of the note name at half the label
                        // size. The name must be at least two characters long for this span.
                        spannableString.setSpan(
                            AbsoluteSizeSpan(((findViewById(R.id.currentTun) as TextView).textSize / 2f).toInt()),
                            1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        (findViewById(R.id.currentTun) as TextView).text = spannableString
                    }
                }

                // The live reading, not the voted one, is what gets plotted.
                var tunProgressView = findViewById<TunProgressView?>(R.id.tunProgressView)
                tunProgressView?.appendTunPoint(tunPoint)
            }
        }
    }

    val dispatcher: AudioDispatcher by lazy {
        // Sample rate 22050 Hz, buffer 1024 samples, no overlap. That gives about 46 ms of audio
        // per pitch estimate, roughly 21 estimates a second.
        val dispatcher = AudioDispatcherFactory.fromDefaultMicrophone(
            22050,
            1024,
            0
        )
        dispatcher.addAudioProcessor(
            PitchProcessor(
                PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050f,
                1024
            ) { result: PitchDetectionResult, _: AudioEvent? ->
                val yinHz = result.pitch
                // Non-positive pitches are filtered out, so only voiced frames reach the handler.
                if (yinHz > 0) {
                    val message = handler.obtainMessage()
                    message.obj = yinHz
                    message.sendToTarget()
                }
            }
        )
        dispatcher
    }

    /**
     * Shared by two messages, the manual-mode tip and the all-strings-tuned notice; contentText is
     * overwritten before each show.
     */
    val notAutoTipDialog by lazy {
        val dialog = object : Dialog(this@TunActivity) {}
        dialog.setContentView(R.layout.dialog_tun_not_auto_tip)
        val window = dialog.window
        if (window != null) {
            // Transparent background and no dimming, so the tuner stays visible behind the tip.
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setDimAmount(0.0f)
        }
        dialog.setCanceledOnTouchOutside(true)
        val contentLayout = dialog.findViewById(R.id.contentLayout) as View
        val layoutParams = contentLayout.layoutParams
        // Content is sized to 70% of the screen width, for example 1080 px wide gives 756 px.
        layoutParams.width =
            (contentLayout.context.resources.displayMetrics.widthPixels * 0.7f).toInt()
        contentLayout.layoutParams = layoutParams
        dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_tun)
        StatusBarUtil.setColor(this, resources.getColor(R.color.color232323))
        StatusBarUtil.setLightMode(this)

        // Order matters. initViews builds the default instrument and the listeners need the views
        // to exist. initData then replaces the default with any saved selection.
        initViews()
        initListeners()
        initData()

        // The dispatcher is created and started only when hasPermissions returns null. Otherwise
        // no audio thread runs.
        if (CommonUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO) == null) {
            Thread(dispatcher, "Audio Dispatcher").start()
        }
    }

    private fun initData() {
        // The stored value is a JSON array of strings, each itself a serialized
        // TunMusicalInfoData.
        val musicalJsonStr = (application as App).sh.getString(TunMusicalTypeChooseActivity.RECENT_MUSICAL_DATA, null)
        if (musicalJsonStr != null) {
            val type = object : TypeToken<List<String?>?>() {
            }.type
            val musicalJsonStrList = Gson().fromJson<List<String>>(musicalJsonStr, type)
            for (str in musicalJsonStrList) {
                val tunMusicalInfoData = MusicalGroupDataInTun.TunMusicalInfoData.fromJson(str)
                // Every selected entry rebuilds the view, so if several are marked selected the
                // last one wins.
                if (tunMusicalInfoData.isSelected) {
                    configMusicalView(tunMusicalInfoData)
                    refreshTunSetting()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dispatcher exists only where onCreate started it, with the permission granted.
        if (CommonUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO) == null) {
            dispatcher.stop()
        }
    }


    /**
     * The progress listener resets both indicators and shows the note label before applying the
     * state reported for the latest point.
     */
    private fun initListeners() {
        (findViewById(R.id.tunProgressView) as TunProgressView).tunRateProgressLinstener =
            { distanceHz, percent, indicate ->
                (findViewById(R.id.lowIndicate) as TextView).visibility = View.INVISIBLE
                (findViewById(R.id.hightIndicate) as TextView).visibility = View.INVISIBLE
                (findViewById(R.id.currentTun) as TextView).visibility = View.VISIBLE
                (findViewById(R.id.tunProgressMonitorView) as TunProgressMonitorView).progress = percent
                when (indicate) {
                    TunProgressView.INDICATE.HIGHT -> {
                        (findViewById(R.id.hightIndicate) as TextView).visibility = View.VISIBLE
                    }
                    TunProgressView.INDICATE.LOW -> {
                        (findViewById(R.id.lowIndicate) as TextView).visibility = View.VISIBLE
                    }
                    TunProgressView.INDICATE.OK -> {
                        // Pulses the note label to 1.5x around its centre, once out and back, 400
                        // ms per pass.
                        val scaleAnimation = ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        scaleAnimation.duration = 400L
                        scaleAnimation.repeatCount = 1
                        (findViewById(R.id.currentTun) as TextView).startAnimation(scaleAnimation)
                        // Only a full 100% match marks the current string as tuned on the
                        // headstock.
                        if (percent == 100) {
                            headStockView?.tunOk()
                        }
                    }
                    TunProgressView.INDICATE.NONE -> {
                        (findViewById(R.id.currentTun) as TextView).visibility = View.INVISIBLE
                        (findViewById(R.id.lowIndicate) as TextView).visibility = View.INVISIBLE
                        (findViewById(R.id.hightIndicate) as TextView).visibility = View.INVISIBLE
                        // In auto mode, losing the signal clears the chosen string, so the next
                        // readings pick a new one. In manual mode the selection is kept.
                        val autoSwitchBtn = findViewById(R.id.autoSwitchBtn) as ImageView?
                        if (autoSwitchBtn != null && autoSwitchBtn.isSelected) {
                            headStockView?.currentSelectedChordData?.isCheck = false
                            headStockView?.currentSelectedChordData = null
                            (findViewById(R.id.tunProgressView) as TunProgressView).targetTunHz = 0f
                            (findViewById(R.id.tunProgressMonitorView) as TunProgressMonitorView).progress = 0
                        }
                    }
                }
            }

        (findViewById(R.id.selectMusical) as TextView).setOnClickListener {
            // The result comes back in onActivityResult under TO_CHOOSE_MUSICAL.
            startActivityForResult(Intent(this@TunActivity, TunMusicalTypeChooseActivity::class.java), TO_CHOOSE_MUSICAL)
        }

        (findViewById(R.id.tunSettingBtn) as FrameLayout).setOnClickListener {
            val intent = Intent(this@TunActivity, TunSettingActivity::class.java)
            // The settings screen receives the current instrument as JSON. Its result is handled
            // regardless of resultCode.
            intent.putExtra(TunSettingActivity.OPTION_DATA, currentTunMusicalInfoData.toJson())
            startActivityForResult(intent, TUN_SETTING_CODE)
        }

        (findViewById(R.id.ivBack) as ImageView).setOnClickListener { finish() }

        (findViewById(R.id.autoSwitchBtn) as ImageView).setOnClickListener {
            // Toggles auto mode. clearConfig then wipes the label, target and headstock state in
            // either direction.
            it.isSelected = !it.isSelected
            (findViewById(R.id.autoFlagTxt) as TextView).isSelected = it.isSelected
            clearConfig()
            if (!it.isSelected) {
                if (headStockView != null) {
                    val tunChordDataArray = headStockView!!.tunChordDataArray
                    // Leaving auto mode preselects the first string in the headstock's array. This
                    // relies on that array being non-null and non-empty.
                    headStockView?.autoSelectChord(tunChordDataArray!![0].yinFen.hz)
                }
                notAutoTipDialog.findViewById<TextView>(R.id.contentText).text = "您现在处于手动模式。\n请确认您在拨动正确的琴弦"
                notAutoTipDialog.show()
            } else {
                // Entering auto mode drops any manual selection so the handler's vote chooses the
                // string.
                headStockView?.currentSelectedChordData?.isCheck = false
                headStockView?.currentSelectedChordData = null
                (findViewById(R.id.tunProgressView) as TunProgressView).targetTunHz = 0f
                (findViewById(R.id.tunProgressMonitorView) as TunProgressMonitorView).progress = 0
            }
        }
    }

    /**
     * Resets the display and target pitch without touching the auto switch or the monitor bar.
     */
    private fun clearConfig() {
        (findViewById(R.id.currentTun) as TextView).visibility = View.INVISIBLE
        (findViewById(R.id.lowIndicate) as TextView).visibility = View.INVISIBLE
        (findViewById(R.id.hightIndicate) as TextView).visibility = View.INVISIBLE
        (findViewById(R.id.currentTun) as TextView).text = ""
        (findViewById(R.id.tunProgressView) as TunProgressView?)?.targetTunHz = 0f
        if (headStockView != null) {
            headStockView?.reset()
        }
    }

    private fun initViews() {
        // Builds the default standard-guitar view so headStockView is set before listeners and
        // saved data are applied.
        configMusicalView(currentTunMusicalInfoData)
    }

    /**
     * Replaces the headstock view for the given instrument and resets the tuning display. It
     * always ends with auto mode switched on.
     */
    private fun configMusicalView(tunMusicalInfoData: MusicalGroupDataInTun.TunMusicalInfoData) {
        (findViewById(R.id.bottomContent) as FrameLayout).removeAllViews()
        // Assigned before instanceView so later calls, including the settings intent, see the new
        // instrument.
        this.currentTunMusicalInfoData = tunMusicalInfoData

        val musicalView =
            MusicalGroupDataInTun.instanceView(this, currentTunMusicalInfoData) as BaseHeadStockView?
        headStockView = musicalView
        (findViewById(R.id.tunProgressView) as TunProgressView?)?.tunPoints?.clear()
        // Tapping a string manually sets the target and label and switches auto mode off.
        headStockView?.chordDataSelectListener = { data ->
            (findViewById(R.id.tunProgressView) as TunProgressView?)?.targetTunHz = data.yinFen.hz
            val spannableString = SpannableString(data.yinFen.name)
            spannableString.setSpan(AbsoluteSizeSpan(((findViewById(R.id.currentTun) as TextView).textSize / 2f).toInt()),
                1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            (findViewById(R.id.currentTun) as TextView).text = spannableString
            (findViewById(R.id.autoSwitchBtn) as ImageView).isSelected = false
            (findViewById(R.id.autoFlagTxt) as TextView).isSelected = false
            notAutoTipDialog.dismiss()
        }
        // Fired when the headstock reports every string tuned; reuses the tip dialog with the
        // completion text.
        headStockView?.allTunOkListener = {
            notAutoTipDialog.findViewById<TextView>(R.id.contentText).text = "乐器调音完成"; notAutoTipDialog.show()
        }
        (findViewById(R.id.bottomContent) as FrameLayout).addView(musicalView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        (findViewById(R.id.selectMusical) as TextView).text =
            currentTunMusicalInfoData.name.split("：")[1]
        (findViewById(R.id.lowIndicate) as TextView).visibility = View.INVISIBLE
        (findViewById(R.id.hightIndicate) as TextView).visibility = View.INVISIBLE
        (findViewById(R.id.currentTun) as TextView).visibility = View.INVISIBLE
        (findViewById(R.id.tunProgressMonitorView) as TunProgressMonitorView).progress = 0
        (findViewById(R.id.tunProgressView) as TunProgressView).targetTunHz = 0f
        (findViewById(R.id.autoSwitchBtn) as ImageView).isSelected = true
        (findViewById(R.id.autoFlagTxt) as TextView).isSelected = true
    }

    /**
     * Settings results are applied even on cancel, since refreshTunSetting rereads the stored
     * preferences.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A settings return never reaches the chooser branch below.
        if (requestCode == TUN_SETTING_CODE) {
            refreshTunSetting()
            return
        }

        // The chooser result counts only with RESULT_OK and an Intent carrying RETURN_DATA.
        if (resultCode == Activity.RESULT_OK && requestCode == TO_CHOOSE_MUSICAL && data != null) {
            val tunMusicalInfoDataStr = data.getStringExtra(TunMusicalTypeChooseActivity.RETURN_DATA)
            configMusicalView(MusicalGroupDataInTun.TunMusicalInfoData.fromJson(tunMusicalInfoDataStr!!))
            refreshTunSetting()
        }
    }

    /**
     * Rebuilds and then re-applies the handedness setting to the current view. Callers must
     * already have a headstock view, because of the non-null assertion below.
     */
    private fun refreshTunSetting() {
        // Only the standard guitar, matched by musicalId, switches between the electric and
        // standard headstock views.
        if (currentTunMusicalInfoData.musicalId == MusicalGroupDataInTun.STAND_GUITAR.tunMusicalInfoDataArray!![0].musicalId) {
            val electicEnable = (application as App).sh.getBoolean(TunSettingActivity.ELECTIC_HEAD_ENABLE, false)
            if (electicEnable) {
                currentTunMusicalInfoData.clazz = ElecticGuitarHeadStockView::class.java
            } else {
                currentTunMusicalInfoData.clazz = StandGuitarHeadStockView::class.java
            }
            // Rebuilding puts auto mode back on and clears the display, even when only the
            // headstock class changed.
            configMusicalView(currentTunMusicalInfoData)
        }

        val leftModeEnable = (application as App).sh.getBoolean(TunSettingActivity.LEFT_MODE_ENABLE, false)
        // Left mode comes from the stored preference, defaulting to right when it is absent.
        headStockView!!.currentMode =
            (if (leftModeEnable) BaseHeadStockView.MODE.MODE_LEFT else BaseHeadStockView.MODE.MODE_RIGHT)
    }

    companion object {
        /**
         * Shared across all instances; while true, the handler ignores every reading.
         */
        var pause = false
        /**
         * Request codes distinguish the settings and chooser results in onActivityResult.
         */
        val TUN_SETTING_CODE = 10088
        val TO_CHOOSE_MUSICAL = 10087
    }
}
