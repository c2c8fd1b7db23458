/*
 * Shows a settings dialog with three switchable panels, and every control writes its value to
 * stored preferences as soon as it changes. onCreate loads the layout, pairs the three tab buttons
 * with their panels, and attaches listeners through the init helpers. It then calls
 * setViewsByStoredPreferences to put the saved values back into the controls. Restoring goes
 * through the same select methods, and sets the checkbox, that user input uses, so loaded values
 * are written back unchanged. The strum speed is also passed to SoundPlayer when it is saved.
 */
package com.synetix.chord.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Spinner
import androidx.core.content.ContextCompat
import app.minimize.com.seek_bar_compat.SeekBarCompat
import com.synetix.chord.App
import com.synetix.chord.R
import com.synetix.chord.enums.ChordClickAction
import com.synetix.chord.enums.Hand
import com.synetix.chord.enums.Instrument
import com.synetix.chord.util.Constants
import com.synetix.chord.util.SoundPlayer
import com.synetix.chord.util.StorageUtils
import com.synetix.chord.view.CustomCheckBox
import com.synetix.chord.view.CustomCheckedTextView
import com.synetix.chord.view.CustomTextView

class SettingsDialog(context: Context) : Dialog(context) {

    /**
     * Tab buttons, where index i belongs to settingsViews[i]; both arrays are filled in onCreate,
     * so reading them earlier throws.
     */
    private lateinit var settingsViewChooser: Array<CustomCheckedTextView>
    private lateinit var settingsViews: Array<View>

    /**
     * Each button passes its Hand value; selectHand does the checked-state toggle and the saving.
     */
    private fun initHandSettings() {
        findViewById<CustomCheckedTextView>(R.id.chck_hand_left).setOnClickListener { selectHand(Hand.LEFT.value) }
        findViewById<CustomCheckedTextView>(R.id.chck_hand_right).setOnClickListener { selectHand(Hand.RIGHT.value) }
    }

    private fun initInstrumentSettings() {
        findViewById<CustomCheckedTextView>(R.id.chck_instrument_acoustic).setOnClickListener { selectInstrument(Instrument.ACOUSTIC.value) }
        findViewById<CustomCheckedTextView>(R.id.chck_instrument_electric).setOnClickListener { selectInstrument(Instrument.ELECTRIC.value) }
    }

    /**
     * Fires on every change, including when setViewsByStoredPreferences sets the saved state,
     * which writes the same value back.
     */
    private fun initKeepScreenOnSettings() {
        findViewById<CustomCheckBox>(R.id.chck_keep_screen_on).setOnCheckedChangeListener { _, isChecked -> StorageUtils.saveBoolPref("settings_keep_screen_on", isChecked) }
    }

    /**
     * This array's order gives the spinner positions, and restoring uses the enum ordinal as the
     * position, so the two match only while this order follows the enum's declaration order.
     */
    private fun initPressAndHoldSettings() {
        val actions = arrayOf(ChordClickAction.PLAY_SOUND, ChordClickAction.SHOW_VARIANTS, ChordClickAction.SHOW_OPTIONS)
        // One adapter serves both spinners, so both offer the same three actions at the same
        // positions.
        val adapter = ArrayAdapter(App.getInstance(), R.layout.settings_spinner_item, actions)
        adapter.setDropDownViewResource(R.layout.settings_dropdown_item)

        run {
            val clickSpinner: Spinner = findViewById(R.id.spn_click_action)
            clickSpinner.adapter = adapter
        }
        run {
            val holdSpinner: Spinner = findViewById(R.id.spn_hold_action)
            holdSpinner.adapter = adapter
        }
        run {
            val clickSpinner: Spinner = findViewById(R.id.spn_click_action)
            clickSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Stores the constant name, which setViewsByStoredPreferences parses back with
                    // valueOf.
                    StorageUtils.saveStringPref("settings_overview_click", actions[position].name)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        }

        run {
            val holdSpinner: Spinner = findViewById(R.id.spn_hold_action)
            holdSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    StorageUtils.saveStringPref("settings_overview_hold", actions[position].name)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        }
    }

    private fun initStrumSpeedSettings() {
        findViewById<SeekBarCompat>(R.id.sb_speed_setting).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            // Saving happens only when the finger is lifted, not on every progress step while
            // dragging.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress maps to a speed of 50 and up in steps of 2
                val speed = seekBar.progress * 2 + 50
                // Example: progress 25 gives 25 * 2 + 50 = 100, which is saved and also applied to
                // the player at once.
                StorageUtils.saveIntPref("setting_speed", speed)
                SoundPlayer.getInstance().setSpeed(speed)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
        })
        // Plays a fixed chord so the speed just set on SoundPlayer can be heard.
        findViewById<CustomTextView>(R.id.btn_test_speed).setOnClickListener { SoundPlayer.getInstance().playSound(Constants.SETTING_SPEED_PLAY_CHORD) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_settings)
        // Makes the default window background transparent, so only what the layout draws is
        // visible.
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        this.settingsViewChooser = arrayOf(
                findViewById(R.id.btn_setting_chord),
                findViewById(R.id.btn_setting_instrument),
                findViewById(R.id.btn_setting_app))

        this.settingsViews = arrayOf(
                findViewById(R.id.settings_chord),
                findViewById(R.id.settings_instrument),
                findViewById(R.id.settings_app))

        // Each lambda captures its own i, so each button opens the panel with the same index.
        for (i in settingsViewChooser.indices) {
            this.settingsViewChooser[i].setOnClickListener { this.selectSettingsView(i) }
        }

        initInstrumentSettings()
        initHandSettings()
        initStrumSpeedSettings()
        initPressAndHoldSettings()
        initKeepScreenOnSettings()

        findViewById<CustomTextView>(R.id.tv_selected_chords).visibility = View.GONE
        // Runs after all listeners are attached, so restored values also pass through them.
        setViewsByStoredPreferences()
    }

    /**
     * Any value other than LEFT's selects right; the checked option gets white text and the other
     * gets color_bb1313, then the choice is saved.
     */
    private fun selectHand(hand: String) {
        if (hand == Hand.LEFT.value) {
            findViewById<CustomCheckedTextView>(R.id.chck_hand_right).isChecked = false
            findViewById<CustomCheckedTextView>(R.id.chck_hand_right).setTextColor(ContextCompat.getColor(context, R.color.color_bb1313))
            findViewById<CustomCheckedTextView>(R.id.chck_hand_left).isChecked = true
            findViewById<CustomCheckedTextView>(R.id.chck_hand_left).setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            findViewById<CustomCheckedTextView>(R.id.chck_hand_left).isChecked = false
            findViewById<CustomCheckedTextView>(R.id.chck_hand_left).setTextColor(ContextCompat.getColor(context, R.color.color_bb1313))
            findViewById<CustomCheckedTextView>(R.id.chck_hand_right).isChecked = true
            findViewById<CustomCheckedTextView>(R.id.chck_hand_right).setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        StorageUtils.saveStringPref("setting_hand", hand)
    }

    /**
     * Works like selectHand: any value other than ACOUSTIC's selects electric.
     */
    private fun selectInstrument(instrument: String) {
        if (instrument == Instrument.ACOUSTIC.value) {
            findViewById<CustomCheckedTextView>(R.id.chck_instrument_electric).isChecked = false
            findViewById<CustomCheckedTextView>(R.id.chck_instrument_electric).setTextColor(ContextCompat.getColor(context, R.color.color_bb1313))
            findViewById<CustomCheckedTextView>(R.id.chck_instrument_acoustic).isChecked = true
            findViewById<CustomCheckedTextView>(R.id.chck_instrument_acoustic).setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            findViewById<CustomCheckedTextView>(R.id.chck_instrument_acoustic).isChecked = false
            findViewById<CustomCheckedTextView>(R.id.chck_instrument_acoustic).setTextColor(ContextCompat.getColor(context, R.color.color_bb1313))
            findViewById<CustomCheckedTextView>(R.id.chck_instrument_electric).isChecked = true
            findViewById<CustomCheckedTextView>(R.id.chck_instrument_electric).setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        StorageUtils.saveStringPref("settings_instrument_type", instrument)
    }

    /**
     * Panels not chosen become INVISIBLE, so they keep their layout space; a position outside the
     * indices leaves every panel hidden and every button unchecked.
     */
    private fun selectSettingsView(position: Int) {
        for (i in settingsViewChooser.indices) {
            if (i == position) {
                settingsViews[i].visibility = View.VISIBLE
                settingsViewChooser[i].isChecked = true
                settingsViewChooser[i].setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                settingsViews[i].visibility = View.INVISIBLE
                settingsViewChooser[i].isChecked = false
                settingsViewChooser[i].setTextColor(ContextCompat.getColor(context, R.color.color_bb1313))
            }
        }
    }

    private fun setViewsByStoredPreferences() {
        // The dialog always opens on the first panel.
        selectSettingsView(0)

        // The !! throws if no value has been stored under this key.
        val hand = StorageUtils.loadStringPref("setting_hand")!!
        selectHand(hand)

        val instrument = StorageUtils.loadStringPref("settings_instrument_type")!!
        selectInstrument(instrument)

        // Inverse of the speed mapping: stored 100 gives 25; stored 51 gives 0 through integer
        // division; stored 40 gives -5, which is clamped to 0.
        val speed = (StorageUtils.loadIntPref("setting_speed") - 50) / 2
        findViewById<SeekBarCompat>(R.id.sb_speed_setting).progress = if (speed < 0) 0 else speed

        // valueOf throws if the stored name is not a ChordClickAction constant; passing false sets
        // the position without animating.
        findViewById<Spinner>(R.id.spn_click_action).setSelection(ChordClickAction.valueOf(StorageUtils.loadStringPref("settings_overview_click")!!).ordinal, false)
        findViewById<Spinner>(R.id.spn_hold_action).setSelection(ChordClickAction.valueOf(StorageUtils.loadStringPref("settings_overview_hold")!!).ordinal, false)
        findViewById<CustomCheckBox>(R.id.chck_keep_screen_on).isChecked = StorageUtils.loadBoolPref("settings_keep_screen_on")
    }
}
