/*
 * Defines the instrument tuning catalogue as an enum of groups. Each group carries a one-letter
 * code, a display name and an array of TunMusicalInfoData entries. Each entry pairs a numeric id,
 * a label, a head-stock view class and its ordered list of string notes. instanceView turns an
 * entry into a live View by reflection. toJson and fromJson let an entry be saved and restored as
 * a string, and the companion also builds two entries that are not in the enum, with ids 16 and 0.
 */
package com.valbelor.tuner.constant

import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView
import com.dalvoro.guitartuna.view.lin.out.AdapterBaseHeadStockView
import com.dalvoro.guitartuna.view.lin.out.BaLaLaYiKaHeadStockView
import com.dalvoro.guitartuna.view.lin.out.Banjo4ChordHeadStockView
import com.dalvoro.guitartuna.view.lin.out.Banjo5ChordHeadStockView
import com.dalvoro.guitartuna.view.lin.out.Bass4ChordHeadStockView
import com.dalvoro.guitartuna.view.lin.out.Bass5ChordHeadStockView
import com.dalvoro.guitartuna.view.lin.out.BigViolinsHeadStockView
import com.dalvoro.guitartuna.view.lin.out.ElecticGuitarHeadStockView
import com.dalvoro.guitartuna.view.lin.out.Guitar12ChordStockView
import com.dalvoro.guitartuna.view.lin.out.Guitar4ChordHeadStockView
import com.dalvoro.guitartuna.view.lin.out.Guitar7ChordStockView
import com.dalvoro.guitartuna.view.lin.out.LittleViolinsHeadStockView
import com.dalvoro.guitartuna.view.lin.out.MandolinHeadStockView
import com.dalvoro.guitartuna.view.lin.out.MiddleViolinsHeadStockView
import com.dalvoro.guitartuna.view.lin.out.StandGuitarHeadStockView
import com.dalvoro.guitartuna.view.lin.out.StandViolinsHeadStockView
import com.dalvoro.guitartuna.view.lin.out.UkleleSopranoCHeadStockView
import org.json.JSONObject

/**
 * All three properties are var on enum constants, which are process-wide singletons, so any
 * assignment changes the data seen by every caller until the process ends. groupChar is not
 * unique: both STAND_GUITAR and GUITAR_7_AND_12 use "G", so a lookup by that code can match two
 * groups.
 */
enum class MusicalGroupDataInTun(
    var groupChar: String?,
    var groupName: String?,
    var tunMusicalInfoDataArray: Array<TunMusicalInfoData>?
) {



    /**
     * Across all constants, musicalId runs 1 to 15 with each value used once. The companion
     * factories add 16 and 0, so ids stay distinct as long as new entries avoid those numbers.
     */
    STAND_GUITAR(
        "G",
        "吉他",
        arrayOf(
            TunMusicalInfoData(
                1, "吉他：标准", StandGuitarHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("E", "E2"),
                    ChordInfoDataInTun("A", "A2"),
                    ChordInfoDataInTun("D", "D3"),
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("B", "B3"),
                    ChordInfoDataInTun("E", "E4"),
                )
            ),
        )
    ),

    UKLELE_AND_4CHORD_GUITAR(
        "U",
        "尤克里里和四弦吉他",
        arrayOf(
            TunMusicalInfoData(
                2, "尤克里里：标准", UkleleSopranoCHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("G", "G4"),
                    ChordInfoDataInTun("C", "C4"),
                    ChordInfoDataInTun("E", "E4"),
                    ChordInfoDataInTun("A", "A4"),
                )
            ),
            TunMusicalInfoData(
                3, "四弦吉他：标准", Guitar4ChordHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("D", "D4"),
                    ChordInfoDataInTun("G", "G4"),
                    ChordInfoDataInTun("B", "B4"),
                    ChordInfoDataInTun("D", "D5"),
                )
            ),
        )
    ),

    BASS_4_AND_5(
        "B",
        "贝司，4弦和5弦",
        arrayOf(
            TunMusicalInfoData(
                4, "4弦贝司：标准", Bass4ChordHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("E", "E1"),
                    ChordInfoDataInTun("A", "A1"),
                    ChordInfoDataInTun("D", "D2"),
                    ChordInfoDataInTun("G", "G2"),
                )
            ),
            TunMusicalInfoData(
                5, "5弦贝司：标准",
                Bass5ChordHeadStockView::class.java,
                arrayOf(
                    ChordInfoDataInTun("B", "B0"),
                    ChordInfoDataInTun("E", "E1"),
                    ChordInfoDataInTun("A", "A1"),
                    ChordInfoDataInTun("D", "D2"),
                    ChordInfoDataInTun("G", "G2"),
                )
            ),
        )
    ),



    /**
     * In the 12-string entry, the first field repeats the octave (for example "E3", "E3"), unlike
     * the letter-only names elsewhere. Strings are listed in pairs, and the B3 and E4 pairs have
     * identical notes.
     */
    GUITAR_7_AND_12(
        "G",
        "吉他，7弦和12弦",
        arrayOf(
            TunMusicalInfoData(
                6, "7弦吉他：标准",
                Guitar7ChordStockView::class.java,

                arrayOf(
                    ChordInfoDataInTun("B", "B1"),
                    ChordInfoDataInTun("E", "E2"),
                    ChordInfoDataInTun("A", "A2"),
                    ChordInfoDataInTun("D", "D3"),
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("B", "B3"),
                    ChordInfoDataInTun("E", "E4"),

                    )
            ),


            TunMusicalInfoData(
                7, "12弦吉他：标准",
                Guitar12ChordStockView::class.java,

                arrayOf(
                    ChordInfoDataInTun("E3", "E3"),
                    ChordInfoDataInTun("E2", "E2"),
                    ChordInfoDataInTun("A3", "A3"),
                    ChordInfoDataInTun("A2", "A2"),
                    ChordInfoDataInTun("D4", "D4"),
                    ChordInfoDataInTun("D3", "D3"),
                    ChordInfoDataInTun("G4", "G4"),
                    ChordInfoDataInTun("G3", "G3"),
                    ChordInfoDataInTun("B3", "B3"),
                    ChordInfoDataInTun("B3", "B3"),
                    ChordInfoDataInTun("E4", "E4"),
                    ChordInfoDataInTun("E4", "E4"),

                    )
            ),
        )
    ),

    /**
     * Entry 11 lists the same four notes as entry 8 (G3, D4, A4, E5). It differs only in id, label
     * and view class.
     */
    VIOLINS(
        "V",
        "提琴类",
        arrayOf(
            TunMusicalInfoData(
                8, "小提琴：标准", LittleViolinsHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("D", "D4"),
                    ChordInfoDataInTun("A", "A4"),
                    ChordInfoDataInTun("E", "E5"),
                )
            ),
            TunMusicalInfoData(
                9, "中提琴：标准", MiddleViolinsHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("C", "C3"),
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("D", "D4"),
                    ChordInfoDataInTun("A", "A4"),
                )
            ),
            TunMusicalInfoData(
                10, "大提琴：标准", BigViolinsHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("C", "C2"),
                    ChordInfoDataInTun("G", "G2"),
                    ChordInfoDataInTun("D", "D3"),
                    ChordInfoDataInTun("A", "A3"),
                )
            ),
            TunMusicalInfoData(
                11, "提琴：标准",
                StandViolinsHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("D", "D4"),
                    ChordInfoDataInTun("A", "A4"),
                    ChordInfoDataInTun("E", "E5"),
                )
            ),
        )
    ),

    /**
     * Mandolin and balalaika list repeated notes as separate array items, so chords.size counts
     * strings rather than distinct pitches (8 and 3 here). The 5-string banjo starts with G4
     * before the lower D3, so array order is not sorted by pitch.
     */
    ESP_MUSICAL(
        "F",
        "民乐乐器",
        arrayOf(

            TunMusicalInfoData(
                12, "曼陀林琴：标准",
                MandolinHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("D", "D4"),
                    ChordInfoDataInTun("D", "D4"),
                    ChordInfoDataInTun("A", "A4"),
                    ChordInfoDataInTun("A", "A4"),
                    ChordInfoDataInTun("E", "E5"),
                    ChordInfoDataInTun("E", "E5"),
                )
            ),
            TunMusicalInfoData(
                13, "巴拉拉伊卡琴：标准", BaLaLaYiKaHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("E", "E4"),
                    ChordInfoDataInTun("E", "E4"),
                    ChordInfoDataInTun("A", "A4"),
                )
            ),
            TunMusicalInfoData(
                14, "4弦班卓琴：标准", Banjo4ChordHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("C", "C3"),
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("D", "D4"),
                    ChordInfoDataInTun("A", "A4"),
                )
            ),
            TunMusicalInfoData(
                15, "5弦班卓琴：标准", Banjo5ChordHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("G", "G4"),
                    ChordInfoDataInTun("D", "D3"),
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("B", "B3"),
                    ChordInfoDataInTun("D", "D4"),
                )
            ),

            )
    );

    /**
     * name holds the letter shown for a string, and yingao holds the note with its octave digit,
     * such as "E2". Gson writes these two property names as the JSON keys used inside toJson's
     * chords string.
     */
    data class ChordInfoDataInTun(
        var name: String,
        var yingao: String
    )


    /**
     * The generated equals and hashCode compare the chords array by reference. Two entries with
     * equal notes in separate arrays are therefore not equal. isSelected defaults to false, and no
     * enum entry sets it.
     */
    data class TunMusicalInfoData(
        var musicalId: Int,
        var name: String,
        var clazz: Class<out BaseHeadStockView>,
        var chords: Array<ChordInfoDataInTun>,
        var isSelected: Boolean = false
    ) {
        /**
         * The result is one JSON object whose chords value is itself a JSON string, not a nested
         * array. For example:
         * {"musicalId":1,...,"chords":"[{\"name\":\"E\",\"yingao\":\"E2\"},...]","isSelected":false}.
         * fromJson relies on this shape by reading chords with getString and parsing it a second
         * time.
         */
        fun toJson(): String {
            val jsonObject = JSONObject()
            jsonObject.put("musicalId", musicalId)
            jsonObject.put("name", name)
            // Class.name gives the fully qualified name, which is the form Class.forName in
            // fromJson needs to load the class back.
            jsonObject.put("clazz", clazz.name)
            jsonObject.put("chords", Gson().toJson(chords))
            jsonObject.put("isSelected", isSelected)
            return jsonObject.toString()
        }
        companion object {
            /**
             * A missing musicalId, name, clazz or chords key makes the JSONObject getters throw
             * JSONException. A class name that cannot be loaded makes forName throw
             * ClassNotFoundException.
             */
            fun fromJson(json: String): TunMusicalInfoData {
                val jsonObject = JSONObject(json)
                val musicalId = jsonObject.getInt("musicalId")
                val name = jsonObject.getString("name")
                val clazzStr = jsonObject.getString("clazz")
                // Because of generic erasure, this cast only checks that the value is a Class. A
                // loaded class that is not a BaseHeadStockView subtype passes here and only fails
                // when instanceView constructs it.
                val clazz = Class.forName(clazzStr) as Class<out BaseHeadStockView>
                val chordsJson = jsonObject.getString("chords")
                // The anonymous TypeToken subclass keeps the full array type at runtime, so Gson
                // builds Array<ChordInfoDataInTun> instead of a generic list.
                val chords = Gson().fromJson<Array<ChordInfoDataInTun>>(chordsJson, object : TypeToken<Array<ChordInfoDataInTun>>() {}.type)
                // isNull is true both when the key is absent and when it holds JSON null, so JSON
                // without isSelected restores as unselected.
                val isSelected = if (jsonObject.isNull("isSelected")) {
                    false
                } else {
                    jsonObject.getBoolean("isSelected")
                }
                return TunMusicalInfoData(musicalId, name, clazz, chords, isSelected)
            }
        }
    }


    companion object {

        /**
         * Each call creates a new view instance. getConstructor only finds a public constructor
         * whose single parameter is Context. A view class without one throws
         * NoSuchMethodException, and an exception thrown inside the constructor arrives wrapped in
         * InvocationTargetException.
         */
        fun instanceView(
            context: Context,
            tunMusicalInfoData: TunMusicalInfoData
        ): View {
            var clazz = tunMusicalInfoData.clazz
            val newInstance = clazz.getConstructor(Context::class.java).newInstance(context)

            return newInstance

        }

        /**
         * 获取电吉他headStocView
         */
        fun getElecticGuitarHeadStockView(): TunMusicalInfoData {

            // This builds a new entry and array on every call, so changing isSelected on one
            // result does not affect later calls. Its six notes match STAND_GUITAR's standard
            // entry, but it uses id 16 and a different view class.
            return TunMusicalInfoData(
                16, "电吉他：标准", ElecticGuitarHeadStockView::class.java, arrayOf(
                    ChordInfoDataInTun("E", "E2"),
                    ChordInfoDataInTun("A", "A2"),
                    ChordInfoDataInTun("D", "D3"),
                    ChordInfoDataInTun("G", "G3"),
                    ChordInfoDataInTun("B", "B3"),
                    ChordInfoDataInTun("E", "E4"),
                )
            )
        }


        /**
         * 获取自适应instance
         */
        fun getTestHeadStockView(): TunMusicalInfoData = TunMusicalInfoData(
            0, "5弦班卓琴：标准", AdapterBaseHeadStockView::class.java, arrayOf(
                ChordInfoDataInTun("G", ""),
                ChordInfoDataInTun("D", ""),
                ChordInfoDataInTun("G", ""),
                ChordInfoDataInTun("B", ""),
                ChordInfoDataInTun("D", ""),
            )
        )


    }

}
