/*
 * Shows the tunings of one instrument group and returns the one the user taps. The caller passes
 * the name of a MusicalGroupDataInTun constant under OPTION_DATA, and the tapped tuning goes back
 * as JSON under TunMusicalTypeChooseActivity.RETURN_DATA with RESULT_OK. initViews installs the
 * list adapter, initListeners reads the tapped item from it, and initData fills it, so initViews
 * has to run first. Each row lists the tuning name and builds one label per chord, with a compact
 * layout for musicalId 7 and divided labels otherwise.
 */
package com.valbelor.tuner.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.belrovio.adapter.BaseAppListAdapter
import com.belrovio.view.MyListView
import com.leaf.library.StatusBarUtil
import com.valbelor.tuner.R
import com.valbelor.tuner.constant.MusicalGroupDataInTun

/**
 * 调弦页
 * 调音类型选择
 */
class TunMusicalChooseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_tun_musical_choose)
        StatusBarUtil.setColor(this, resources.getColor(R.color.color232323))
        StatusBarUtil.setLightMode(this)
        initViews()
        initListeners()
        // initData casts the adapter set in initViews, so it must come after it; if the extra is
        // absent nothing is loaded and the list stays empty.
        initData()
    }

    private fun initData() {
        intent.extras?.getString(OPTION_DATA)?.apply {
            // The extra must be the exact name of a constant, since valueOf looks it up by name.
            MusicalGroupDataInTun.valueOf(this).apply {
                findViewById<MyListView>(R.id.musicalList).adapter.apply {
                    this as BaseAppListAdapter
                    // Clearing first replaces rows instead of appending; the group must have a
                    // non-null tunMusicalInfoDataArray, as !! throws otherwise.
                    data.clear()
                    data.addAll(tunMusicalInfoDataArray!!)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun initListeners() {
        findViewById<MyListView>(R.id.musicalList).setOnItemClickListener { parent, v, position, id->
            (findViewById<MyListView>(R.id.musicalList).adapter as BaseAppListAdapter).getItem(position).apply {
                this as MusicalGroupDataInTun.TunMusicalInfoData
                Intent().apply {
                    putExtra(TunMusicalTypeChooseActivity.RETURN_DATA, toJson())
                    // setResult has to come before finish so the caller receives the JSON.
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
        }
        findViewById<FrameLayout>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initViews() {
        findViewById<MyListView>(R.id.musicalList).adapter = object : BaseAppListAdapter() {

            // Holds 10dp in pixels, computed on the first row drawn with position > 0 and reused
            // after; until then it is 0, so a first-drawn row 0 gets no top or bottom padding,
            // e.g. at density 3.0 it later gets 30 px.
            var itemMargin = 0

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A recycled view keeps its old chord labels, which removeAllViews below clears
                // before the row is rebuilt.
                val holderView = convertView ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_musical, null)
                val dm = parent.context.resources.displayMetrics

                getItem(position).apply {
                    this as MusicalGroupDataInTun.TunMusicalInfoData
                    holderView.findViewById<TextView>(R.id.musicalNameTxt).text = name
                    holderView.findViewById<LinearLayout>(R.id.yinfuGroup).apply {
                        // 动态生成调弦音符
                        removeAllViews()
                        // Shared 3dp top and bottom padding; toInt truncates, so at density 2.625
                        // it gives 7 px, not 8.
                        val verticalPadding = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            dm
                        ).toInt()
                        // These labels show yingao rather than the chord name, use 5dp sides, and
                        // get no dividers between them.
                        if (musicalId == 7) {
                            // 12弦乐器特殊处理
                            val overrideSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                7f,
                                dm
                            ).toInt()
                            val textPadding = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                5f,
                                dm
                            ).toInt()
                            chords.forEach {
                                TextView(parent.context).apply {
                                    setTextColor(Color.WHITE)
                                    setBackgroundColor(resources.getColor(R.color.color3B3D3C))
                                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                    // The span covers index 1 up to 2, so only the second
                                    // character is drawn at 7sp while the rest stays 14sp; yingao
                                    // needs at least two characters or setSpan throws
                                    // IndexOutOfBoundsException.
                                    text = SpannableString(it.yingao).apply {
                                        setSpan(
                                            AbsoluteSizeSpan(overrideSize),
                                            1,
                                            2,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                    setPadding(textPadding, verticalPadding, textPadding, verticalPadding)
                                }.apply {
                                    addView(this)
                                }
                            }
                        } else {
                            // 一般处理
                            chords.forEachIndexed { index, chord ->
                                run {
                                    // 13dp sides make these labels wider than the 5dp ones of the
                                    // musicalId 7 branch.
                                    val textPadding = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        13f,
                                        dm
                                    ).toInt()
                                    val textGap = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        1.2f,
                                        dm
                                    ).toInt()
                                    TextView(parent.context).apply {
                                        setTextColor(Color.WHITE)
                                        setBackgroundColor(resources.getColor(R.color.color3B3D3C))
                                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                        text = chord.name
                                        setPadding(textPadding, verticalPadding, textPadding, verticalPadding)
                                    }.apply {
                                        addView(this)
                                        // A black divider 1.2dp wide follows every chord but the
                                        // last, so n chords get n − 1 dividers; at density 0.75
                                        // the width truncates to 0 px and no gap shows.
                                        if (index != chords.size - 1) {
                                            View(parent.context).apply {
                                                setBackgroundColor(Color.BLACK)
                                            }.apply {
                                                addView(
                                                    this,
                                                    LinearLayout.LayoutParams(textGap, LinearLayout.LayoutParams.MATCH_PARENT)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                with(holderView) {
                    // Both branches set the same padding, 40dp left, itemMargin top and bottom,
                    // none on the right; the position check only decides when itemMargin is first
                    // computed.
                    if (position > 0) {
                        if (itemMargin == 0) {
                            itemMargin = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                10f,
                                resources.displayMetrics
                            ).toInt()
                        }
                        setPadding(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    40f,
                                    dm
                                ).toInt(), itemMargin, 0, itemMargin)
                    } else {
                        setPadding(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                40f,
                                dm
                            ).toInt(), itemMargin, 0, itemMargin)
                    }
                }
                return holderView
            }
        }
    }


    companion object {
        /**
         * Key under which the caller puts the MusicalGroupDataInTun constant name that initData
         * reads.
         */
        val OPTION_DATA = "option_data"
    }

}
