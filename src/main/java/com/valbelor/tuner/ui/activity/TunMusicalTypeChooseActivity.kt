/*
 * Lets the user pick an instrument tuning and hands it back to the calling activity as a JSON
 * string under RETURN_DATA. The pick can come from a short list of recent choices or from a group
 * list that opens TunMusicalChooseActivity and waits for its result. Both paths go through
 * recentListSelectItem, which reorders the recent list, saves it to the App's preferences and
 * refreshes it before the activity finishes with RESULT_OK. onCreate must call initViews before
 * initDatas, because initDatas casts the adapters that initViews assigns.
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
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belrovio.adapter.BaseAppListAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.valbelor.tuner.R
import com.valbelor.tuner.application.App
import com.valbelor.tuner.constant.MusicalGroupDataInTun
import com.valbelor.tuner.constant.MusicalGroupDataInTun.TunMusicalInfoData
import kotlinx.android.synthetic.main.activity_tun_musical_type_choose.*

class TunMusicalTypeChooseActivity : BaseActivity() {
    companion object {
        /**
         * Request code used when starting TunMusicalChooseActivity; onActivityResult only handles
         * results that carry this code.
         */
        val CHOOSE_MUSICAL_CODE = 10086
        /**
         * Extra key used both to read the child chooser's result and to return this activity's own
         * result.
         */
        val RETURN_DATA = "return_data"
        /**
         * Preference key whose value is a Gson list of strings, each string being one
         * TunMusicalInfoData.toJson().
         */
        val RECENT_MUSICAL_DATA = "recent_musical_data"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView, so this call must stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_tun_musical_type_choose)

        StatusBarUtil.setColor(this, resources.getColor(R.color.color232323))
        StatusBarUtil.setLightMode(this)

        // Assigns the adapters that initDatas and the click listeners later cast to
        // BaseAppListAdapter; calling initDatas first would fail on those casts.
        initViews()
        initListeners()
        initDatas()
    }

    private fun initDatas() {
        //初始化最近选中的乐器类型
        var adapter = recentChooseList.adapter as BaseAppListAdapter
        // Null until the first choice has been saved; the recent list then stays empty and its
        // container is hidden below.
        val dataString = (application as App).sh.getString(RECENT_MUSICAL_DATA, null)
        if (dataString != null) {
            // Decodes the outer list first; each element is itself a JSON string that is parsed
            // into a TunMusicalInfoData in the loop.
            val list =
                Gson().fromJson<List<String>>(dataString, object : TypeToken<List<String>>() {}.type)
            adapter.data.clear()
            list.forEach {
                adapter.data.add(TunMusicalInfoData.fromJson(it))
            }
            adapter.notifyDataSetChanged()
        }
        // Hides the list's parent container rather than only the list, so nothing of the recent
        // section is shown when it has no entries.
        recentChooseList.parent.let {
            it as ViewGroup
            it.visibility = if (adapter.data.isEmpty()) View.GONE else View.VISIBLE
        }

        // The group list shows every MusicalGroupDataInTun value, in declaration order.
        adapter = allTypeList.adapter as BaseAppListAdapter
        adapter.data.run {
            addAll(MusicalGroupDataInTun.values().asList())
        }
        adapter.notifyDataSetChanged()
    }


    private fun initListeners() {
        // A recent item is returned at once: it moves to the front of the saved list and the
        // activity finishes.
        recentChooseList.setOnItemClickListener { parent, view, position, id ->
            val adapter = recentChooseList.adapter as BaseAppListAdapter
            val itemData = adapter.data[position] as TunMusicalInfoData
            recentListSelectItem(itemData)
            val intent = Intent()
            intent.putExtra(RETURN_DATA, itemData.toJson())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // A group click does not finish this activity; the chosen instrument comes back later
        // through onActivityResult with CHOOSE_MUSICAL_CODE.
        allTypeList.setOnItemClickListener { parent, view, position, id ->
            val adapter = allTypeList.adapter as BaseAppListAdapter
            val itemData = adapter.getItem(position) as MusicalGroupDataInTun
            val intent = Intent(this, TunMusicalChooseActivity::class.java)
            intent.putExtra(TunMusicalChooseActivity.OPTION_DATA, itemData.toString())
            startActivityForResult(intent, CHOOSE_MUSICAL_CODE)
        }
        backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    // Keeps a most-recent-first list of at most three entries, matched by musicalId, with only the
    // newest entry marked selected. Example: [A,B,C] and B is picked: B is removed, the rest are
    // unmarked, size is 2, giving [B,A,C]. With [A,B,C] and new D: nothing is removed, size is 3,
    // so C is dropped, giving [D,A,B].
    private fun recentListSelectItem(itemData: TunMusicalInfoData) {
        val adapter = recentChooseList.adapter as BaseAppListAdapter
        // First entry ever: it is simply added as the only, selected item.
        if (adapter.data.isEmpty()){
            itemData.isSelected = true
            adapter.data.add(itemData)
        }else{

            val iterator = adapter.data.iterator()
            while (iterator.hasNext()) {
                val data = iterator.next() as TunMusicalInfoData
                if (data.musicalId == itemData.musicalId)
                    iterator.remove()
                // Runs for every entry, so any earlier selection flag is cleared before the new
                // item is marked.
                data.isSelected = false
            }
            // Trims only when three entries remain after any duplicate was removed, so inserting
            // at index 0 never grows the list past three.
            if (adapter.data.size == 3)
                adapter.data.removeAt(adapter.data.size - 1)
            itemData.isSelected = true
            adapter.data.add(0,itemData)
        }
        // Saves the whole reordered list in the same nested JSON format that initDatas reads;
        // apply() writes it in the background.
        val list = ArrayList<String>()
        adapter.data.forEach {
            it as TunMusicalInfoData
            list.add(it.toJson())
        }
        (application as App).sh.edit().putString(RECENT_MUSICAL_DATA,Gson().toJson(list)).apply()
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, and this activity stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_MUSICAL_CODE) {
            // Forwards the child's JSON string unchanged as this activity's result after recording
            // it in the recent list.
            val dataString = data!!.getStringExtra(RETURN_DATA)
            val itemData = TunMusicalInfoData.fromJson(dataString!!)
            recentListSelectItem(itemData)
            val intent = Intent()
            intent.putExtra(RETURN_DATA, dataString)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initViews() {
        // Each recent row shows the instrument name, a selected tick, and a strip of note labels
        // built from its chords.
        recentChooseList.adapter = object : BaseAppListAdapter() {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val convertView = convertView ?: LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.list_item_musical_recent, null)
                val displayMetrics = parent!!.context.resources.displayMetrics
                val itemData = getItem(position) as TunMusicalInfoData
                // 7sp size applied only to the character at index 1 of each note label, so every
                // yingao string must have at least two characters.
                val spanSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    7f,
                    displayMetrics
                ).toInt()
                convertView.findViewById<TextView>(R.id.musicalNameTxt).text = itemData.name
                convertView.findViewById<ImageView>(R.id.selectedFlag).visibility =
                    if (itemData.isSelected) View.VISIBLE else View.GONE
                convertView.findViewById<LinearLayout>(R.id.yinfuGroup).run {
                    // Recycled rows still hold the note views from their previous binding, so the
                    // strip is emptied before it is rebuilt.
                    removeAllViews()
                    val paddingV = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f, displayMetrics
                    ).toInt()
                    //musicalId为7的是12弦，音符之间不加分隔线
                    if (itemData.musicalId!=7){
                        // With n chords this adds n cells and n−1 one-pixel-scale black dividers,
                        // e.g. 6 chords give 6 cells and 5 dividers; with no chords the range
                        // 0..-1 is empty and nothing is added.
                        val lastIndex =
                            itemData.chords.size - 1

                        val notePaddingH = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics
                        ).toInt()
                        val dividerWidth = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 1.2f, displayMetrics
                        ).toInt()
                        for (index in 0..lastIndex) {
                            val tv = TextView(parent.context)
                            tv.setTextColor(Color.WHITE)
                            tv.setBackgroundColor(resources.getColor(R.color.color3B3D3C))
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            val ssb = SpannableString(itemData.chords[index].yingao)
                            ssb.setSpan(
                                AbsoluteSizeSpan(spanSize),
                                1,
                                2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            tv.text = ssb
                            tv.setPadding(notePaddingH, paddingV, notePaddingH, paddingV)
                            addView(tv)
                            if (index != lastIndex) {
                                val divider = View(parent.context)
                                divider.setBackgroundColor(Color.BLACK)
                                addView(divider, LinearLayout.LayoutParams(dividerWidth, MATCH_PARENT))
                            }
                        }
                    }else{
                        // The id-7 layout uses narrower 5dp side padding and no dividers, so all
                        // its cells sit directly next to each other.
                        val notePaddingH = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics
                        ).toInt()
                        itemData.chords.forEach {
                            val tv = TextView(parent.context)
                            tv.setTextColor(Color.WHITE)
                            tv.setBackgroundColor(resources.getColor(R.color.color3B3D3C))
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            val ssb = SpannableString(it.yingao)
                            ssb.setSpan(
                                AbsoluteSizeSpan(spanSize),
                                1,
                                2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            tv.text = ssb
                            tv.setPadding(notePaddingH, paddingV, notePaddingH, paddingV)
                            addView(tv)
                        }
                    }

                }

                // Row padding is set again on every bind, because recycled and fresh views are
                // handled the same way.
                val paddingTB = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    convertView.resources.displayMetrics
                ).toInt()
                val paddingH = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    displayMetrics
                ).toInt()
                convertView.setPadding(
                    paddingH,
                    paddingTB,
                    paddingH,
                    paddingTB
                )
                return convertView
            }

        }
        // Group rows show the group character and name, with a fixed row height.
        allTypeList.adapter = object : BaseAppListAdapter() {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val convertView = convertView ?: LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.list_item_all_type, null)
                val itemData = getItem(position) as MusicalGroupDataInTun
                convertView.findViewById<TextView>(R.id.flagTxt).text = itemData.groupChar
                convertView.findViewById<TextView>(R.id.typeNameTxt).text = itemData.groupName
                val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    70f,
                    parent!!.context.resources.displayMetrics
                ).toInt()
                // The row is inflated with a null parent, so the root's XML layout params are not
                // applied; the 70dp height is set here instead.
                convertView.layoutParams = AbsListView.LayoutParams(MATCH_PARENT, height)
                return convertView
            }
        }
    }
}
