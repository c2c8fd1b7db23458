/*
 * Loads guitar note samples and a few feedback sounds into one SoundPool held in static fields,
 * counts load completions to know when playback is ready, and keeps lookup tables of note names
 * and chord fingerings. The constructor builds the pool, attaches a completion listener, then
 * starts a background task that fills the id arrays from the resource arrays. Each completion
 * callback bumps a shared counter, and the instance flag flips once the counter reaches the
 * expected total. play takes any stored id, and load_guitar throws the pool away and repeats the
 * whole sequence on a fresh one.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;

import com.valbelor.guitlearn.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All pool ids and tables are static, so every instance shares them; only the loaded flag is per
 * instance.
 */
public class SoundManager {

    static public SoundManager mInstance = null;

    /**
     * Static so play can use it without an instance; it is null from cleanUpIfEnd until
     * createSoundPool runs again, and play needs it set.
     */
    static SoundPool soundPool;

    /**
     * Each row holds 13 raw resource ids, index 0 to 12, which the load loop walks with the same
     * bound.
     */
    static int[]  string_e        = { R.raw.e00, R.raw.e01, R.raw.e02, R.raw.e03, R.raw.e04, R.raw.e05, R.raw.e06, R.raw.e07, R.raw.e08, R.raw.e09, R.raw.e010, R.raw.e011, R.raw.e012};
    static int[]  string_b        = { R.raw.b0 , R.raw.b1 , R.raw.b2 , R.raw.b3 , R.raw.b4 , R.raw.b5 , R.raw.b6 , R.raw.b7 , R.raw.b8 , R.raw.b9, R.raw.b10, R.raw.b11, R.raw.b12};
    static int[]  string_g        = { R.raw.g0 , R.raw.g1 , R.raw.g2 , R.raw.g3 , R.raw.g4 , R.raw.g5 , R.raw.g6 , R.raw.g7 , R.raw.g8 , R.raw.g9, R.raw.g10, R.raw.g11, R.raw.g12};
    static int[]  string_d        = { R.raw.d0 , R.raw.d1 , R.raw.d2 , R.raw.d3 , R.raw.d4 , R.raw.d5 , R.raw.d6 , R.raw.d7 , R.raw.d8 , R.raw.d9, R.raw.d10, R.raw.d11, R.raw.d12};
    static int[]  string_a        = { R.raw.a0 , R.raw.a1 , R.raw.a2 , R.raw.a3 , R.raw.a4 , R.raw.a5 , R.raw.a6 , R.raw.a7 , R.raw.a8 , R.raw.a9, R.raw.a10, R.raw.a11, R.raw.a12};
    static int[]  string_e1       = { R.raw.e10, R.raw.e11, R.raw.e12, R.raw.e13, R.raw.e14, R.raw.e15, R.raw.e16, R.raw.e17, R.raw.e18, R.raw.e19, R.raw.e110, R.raw.e111, R.raw.e112};
    /**
     * Five single sounds loaded after the 78 string samples, which is why total_sounds is 6 * 13 +
     * 5 = 83.
     */
    static int              empty_sound      = R.raw.empty;
    static int              wrong_answer     = R.raw.wrong_answer;
    static int              right_answer     = R.raw.right_answer;
    static int              clock_tiktok     = R.raw.clock_tiktok;
    static int              timeout          = R.raw.timeout;

    /**
     * The rows are the same array objects as the fields above, so a lookup string_guitar[r][n]
     * reads the same resource as the named array.
     */
    static int[][] string_guitar   = { string_e, string_b, string_g, string_d, string_a, string_e1};

    /**
     * Filled by the load task with the ids soundPool.load returns, index for index with the
     * resource arrays; they stay zero until the task has run.
     */
    static int[] string_e_id       = new int[13];
    static int[] string_b_id       = new int[13];
    static int[] string_g_id       = new int[13];
    static int[] string_d_id       = new int[13];
    static int[] string_a_id       = new int[13];
    static int[] string_e1_id      = new int[13];

    /**
     * Pool ids for the single sounds, set at the end of each load pass.
     */
    static int              empty_sound_id;
    static int              wrong_answer_id;
    static int              right_answer_id;
    static int              clock_tiktok_id;
    static int              timeout_id;

    /**
     * Holds references to the six id arrays rather than copies, so the load task's writes through
     * string_e_id and the rest are seen here with no extra step.
     */
    static int[][] string_guitar_id = {string_e_id, string_b_id, string_g_id, string_d_id, string_a_id, string_e1_id};

    /**
     * Thirteen names per row, so index n matches index n of the sample rows, and index 12 repeats
     * the index 0 name one octave up.
     */
    static String[] estring1 = {"E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E"};
    static String[] bstring2 = {"B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    static String[] gstring3 = {"G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G"};
    static String[] dstring4 = {"D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D"};
    static String[] astring5 = {"A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A"};
    static String[] e1string6 = {"E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E"};
    /**
     * Rows in the same order as string_guitar and string_guitar_id, so one row index and one fret
     * index pick a name and a sample together.
     */
    static String[][] stringnames  = {estring1, bstring2, gstring3, dstring4, astring5, e1string6};

    //*start define chords table, two chars per string in each value
    static public Map chords_n_values  = new LinkedHashMap(); static {
        // A LinkedHashMap keeps these entries in insertion order when iterated. A value such as
        // "E" splits into 00 00 01 02 02 00; pairs of "xx" are stored as they are and are not read
        // by any code here.
        chords_n_values.put("open", "000000000000");
        chords_n_values.put("A#",   "0103030301xx");
        chords_n_values.put("Ab",   "040405060604");
        chords_n_values.put("Ab6",  "010101010304");
        chords_n_values.put("Ab7",  "02010101xxxx");
        chords_n_values.put("Ab9",  "xx010304xx04");
        chords_n_values.put("Abmaj7",  "030101010000");
        chords_n_values.put("Ab+",  "0001010203xx");
        chords_n_values.put("Absus","04020101xxxx");
        chords_n_values.put("A",    "0002020200xx");
        chords_n_values.put("Am",   "0001020200xx");
        chords_n_values.put("A2",   "0000020200xx");
        chords_n_values.put("A5",   "xxxxxx0200xx");
        chords_n_values.put("A6",   "0202020200xx");
        chords_n_values.put("A7",   "0002000200xx");
        chords_n_values.put("A9",   "0302040200xx");
        chords_n_values.put("Am6",  "020102020000");
        chords_n_values.put("Am7",  "0001000200xx");
        chords_n_values.put("Amaj7","0002010200xx");
        chords_n_values.put("Adim", "0001020100xx");
        chords_n_values.put("A+",   "0102020300xx");
        chords_n_values.put("Asus", "0003020200xx");
        chords_n_values.put("B",    "0204040402xx");
        chords_n_values.put("Bm",   "0203040402xx");
        chords_n_values.put("Bm11", "0003020002xx");
        chords_n_values.put("B2",   "0202040402xx");
        chords_n_values.put("B5",   "xxxx040402xx");
        chords_n_values.put("B6",   "0404040402xx");
        chords_n_values.put("B7",   "0204020402xx");
        chords_n_values.put("B9",   "0202020102xx");
        chords_n_values.put("Bm6",  "0203010002xx");
        chords_n_values.put("Bm7",  "0203020402xx");
        chords_n_values.put("Bmaj7","0204030402xx");
        chords_n_values.put("Bdim", "0103040002xx");
        chords_n_values.put("B+",   "0300000102xx");
        chords_n_values.put("Bsus", "0205020402xx");
        chords_n_values.put("Bb",   "01030300xxxx");
        chords_n_values.put("Bbm",  "0102030301xx");
        chords_n_values.put("Bb6",  "0103000001xx");
        chords_n_values.put("Bb7",  "04030303xxxx");
        chords_n_values.put("Bb9",  "0101010001xx");
        chords_n_values.put("Bbm6", "0302000301xx");
        chords_n_values.put("Bbm7", "0102010301xx");
        chords_n_values.put("Bbmaj7","0103020301xx");
        chords_n_values.put("Bsus4","070709090907");
        chords_n_values.put("C#",   "0102010304xx");
        chords_n_values.put("C",    "0001000203xx");
        chords_n_values.put("Cm",   "0304050503xx");
        chords_n_values.put("C2",   "0003000203xx");
        chords_n_values.put("C5",   "xxxx050503xx");
        chords_n_values.put("C6",   "0001020203xx");
        chords_n_values.put("C7",   "0001030203xx");
        chords_n_values.put("C9",   "0303030203xx");
        chords_n_values.put("Cm6",  "0301020103xx");
        chords_n_values.put("Cm7",  "xx010301xx03");
        chords_n_values.put("Cm11", "0104030103xx");
        chords_n_values.put("Cmaj7","0000000203xx");
        chords_n_values.put("Cdim", "01040504xxxx");
        chords_n_values.put("C+",   "xx01010203xx");
        chords_n_values.put("Csus", "0306050503xx");
        chords_n_values.put("C#dim","0002000204xx");
        chords_n_values.put("C#m6", "0402030204xx");
        chords_n_values.put("C#m7", "0405040604xx");
        chords_n_values.put("Csus4","0101000303xx");
        chords_n_values.put("Db+",  "01020203xxxx");
        chords_n_values.put("Dbsus","04070606xxxx");
        chords_n_values.put("D",    "02030200xxxx");
        chords_n_values.put("Dm",   "01030200xxxx");
        chords_n_values.put("D2",   "00030200xxxx");
        chords_n_values.put("D5",   "xx030200xxxx");
        chords_n_values.put("D6",   "0200020000xx");
        chords_n_values.put("D7",   "02010200xxxx");
        chords_n_values.put("D9",   "0002040200xx");
        chords_n_values.put("Dm6",  "01000200xxxx");
        chords_n_values.put("Dm7",  "01010200xxxx");
        chords_n_values.put("Dmaj7","02020200xxxx");
        chords_n_values.put("Ddim", "01030100xxxx");
        chords_n_values.put("D+",   "02030300xxxx");
        chords_n_values.put("Dsus", "03030200xxxx");
        chords_n_values.put("Db",   "01020103xxxx");
        chords_n_values.put("C#m",  "00020102xxxx");
        chords_n_values.put("Db6",  "04020303xxxx");
        chords_n_values.put("Db7",  "xx02040304xx");
        chords_n_values.put("Db9",  "0404040304xx");
        chords_n_values.put("Dbmaj7","0101010304xx");
        chords_n_values.put("Ebsus","04040301xxxx");
        chords_n_values.put("E",    "000001020200");
        chords_n_values.put("Em",   "000000020200");
        chords_n_values.put("E2",   "000001040200");
        chords_n_values.put("E5",   "xxxxxx020200");
        chords_n_values.put("E6",   "000201020200");
        chords_n_values.put("E7",   "000001000200");
        chords_n_values.put("E9",   "020001000200");
        chords_n_values.put("Em6",  "000200020200");
        chords_n_values.put("Em7",  "030300000200");
        chords_n_values.put("Emaj7", "xx0001010200");
        chords_n_values.put("Edim",  "03050302xxxx");
        chords_n_values.put("E+",    "00010102xxxx");
        chords_n_values.put("Esus",  "000002020200");
        chords_n_values.put("Eb",    "03040301xxxx");
        chords_n_values.put("Ebm",   "02040301xxxx");
        chords_n_values.put("Eb6",   "03010301xxxx");
        chords_n_values.put("Eb7",   "03020301xxxx");
        chords_n_values.put("Eb9",   "01020001xxxx");
        chords_n_values.put("Ebm6",  "02010301xxxx");
        chords_n_values.put("Ebm7",  "02020301xxxx");
        chords_n_values.put("Ebmaj7","03030301xxxx");
        chords_n_values.put("Ebdim", "02040204xxxx");
        chords_n_values.put("F",    "010102030301");
        chords_n_values.put("Fm",   "010101030301");
        chords_n_values.put("F2",   "03060503xxxx");
        chords_n_values.put("F5",   "xxxxxx030301");
        chords_n_values.put("F6",   "xx010200xx01");
        chords_n_values.put("F7",   "010102010301");
        chords_n_values.put("F9",   "03040203xxxx");
        chords_n_values.put("Fm6",  "01010100xxxx");
        chords_n_values.put("Fm7",  "010101010301");
        chords_n_values.put("Fmaj7","00010203xxxx");
        chords_n_values.put("Fdim", "01000103xxxx");
        chords_n_values.put("F+",   "01020203xxxx");
        chords_n_values.put("Fsus", "010103010301");
        chords_n_values.put("F#",   "020203040402");
        chords_n_values.put("F#m",  "020202040402");
        chords_n_values.put("F#7",  "00020304xxxx");
        chords_n_values.put("F#9",  "04050304xxxx");
        chords_n_values.put("F#m6", "020402040402");
        chords_n_values.put("F#m7", "020202020402");
        chords_n_values.put("F#dim","020102xxxx02");
        chords_n_values.put("F#m11","00000202xx02");
        chords_n_values.put("Gb+",  "02030304xxxx");
        chords_n_values.put("Gbsus","02020404xxxx");
        chords_n_values.put("G",    "030000000203");
        chords_n_values.put("Gm",   "030303050503");
        chords_n_values.put("G2",   "03000200xx03");
        chords_n_values.put("G5",   "xxxxxx050503");
        chords_n_values.put("G6",   "000000000203");
        chords_n_values.put("G7",   "010000000203");
        chords_n_values.put("G9",   "010002000003");
        chords_n_values.put("Gm6",  "000303000103");
        chords_n_values.put("Gm7",  "030303030503");
        chords_n_values.put("Gm11", "xx010303xx03");
        chords_n_values.put("Gmaj7","02000000xx03");
        chords_n_values.put("Gdim", "030200xx01xx");
        chords_n_values.put("G+",   "030000010203");
        chords_n_values.put("Gsus", "030302000003");
        chords_n_values.put("G#",   "040101010304");
        chords_n_values.put("G#m",  "040404060604");
        chords_n_values.put("G#m6", "040604060604");
        chords_n_values.put("G#m7", "020001xxxxxx");
        chords_n_values.put("G#dim","04030406xxxx");
        chords_n_values.put("Gb6",  "xx04030404xx");
        chords_n_values.put("Gbmaj7","01020304xxxx");
        chords_n_values.put("C-B",  "080809101008");
        chords_n_values.put("Cm-B", "080808101008");
        chords_n_values.put("F-B",  "010102030301");
        chords_n_values.put("G-B",  "030304050503");
        chords_n_values.put("B-B",  "0204040402xx");
        chords_n_values.put("D#",   "03040301xxxx");
        chords_n_values.put("Cadd9","0303000203xx");
        chords_n_values.put("Gsus4","030100000303");
        // These values are longer than the 12-char chords: Fret0 is 60 chars, five groups of six
        // pairs, while Fret1 to Fret9 are 48 chars, four groups. Each group repeats one number six
        // times, and each group's number is one more than the last.
        chords_n_values.put("Fret0","000000000000010101010101020202020202030303030303040404040404");
        chords_n_values.put("Fret1","010101010101020202020202030303030303040404040404");
        chords_n_values.put("Fret2","020202020202030303030303040404040404050505050505");
        chords_n_values.put("Fret3","030303030303040404040404050505050505060606060606");
        chords_n_values.put("Fret4","040404040404050505050505060606060606070707070707");
        chords_n_values.put("Fret5","050505050505060606060606070707070707080808080808");
        chords_n_values.put("Fret6","060606060606070707070707080808080808090909090909");
        chords_n_values.put("Fret7","070707070707080808080808090909090909101010101010");
        chords_n_values.put("Fret8","080808080808090909090909101010101010111111111111");
        chords_n_values.put("Fret9","090909090909101010101010111111111111121212121212");
    }
    /**
     * Plain map lookup, so an unknown or null name returns null rather than throwing.
     */
    static String get_chord_values (String name_chord){
        return (String) chords_n_values.get(name_chord);
    }
    //*end of define chords table

    static public int    loadstatus_counter = 0;
    /**
     * Compared for equality with loadstatus_counter, so it must match the exact number of load
     * calls per pass (78 string samples plus 5 others).
     */
    static public  int    total_sounds = 83;
    /**
     * Written from the completion listener and the load task, and stays false until the last
     * expected callback arrives.
     */
    boolean loaded = false;
    public    AsyncTask dd;

    /**
     * The listener is attached before loading starts, so no completion callback can arrive before
     * something is there to count it.
     */
    public SoundManager (Context context){
        createSoundPool();
        // Every callback adds one whatever its status, so a sample that fails to load still counts
        // toward the total.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                loadstatus_counter += 1;

                // Becomes true only on the exact count of 83; a callback beyond that leaves the
                // flag as it is.
                if (!loaded && loadstatus_counter == total_sounds){
                    loaded = true;
                }
            }
        });
        // Returns at once; sounds finish loading later on another thread.
        LoadInstrument_main_call(context);
    }

    /**
     * An inner, non-static class, so it can set the enclosing instance's loaded flag directly.
     */
    class LoadInstrument extends AsyncTask{
        private final Context mContext;

        public LoadInstrument(Context context){
            mContext=context;
        }

        /**
         * Runs off the main thread; each soundPool.load call returns an id at once, while decoding
         * finishes later and is reported to the listener.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            // Reset here so a reload counts from zero again, before any load of this pass is
            // issued.
            loadstatus_counter = 0;
            //disable the play if loading in here
            loaded = false;

            // Loads one fret across all six strings per turn, so ids are issued fret by fret, not
            // string by string.
            for (int n = 0; n < 13; ++n ){
                string_e_id[n]  = soundPool.load(mContext, string_e[n], 1);
                string_b_id[n]  = soundPool.load(mContext, string_b[n], 1);
                string_g_id[n]  = soundPool.load(mContext, string_g[n], 1);
                string_d_id[n]  = soundPool.load(mContext, string_d[n], 1);
                string_a_id[n]  = soundPool.load(mContext, string_a[n], 1);
                string_e1_id[n] = soundPool.load(mContext, string_e1[n], 1);
            }


            // Loaded after the loop, so these are the last five of the 83 completions.
            empty_sound_id   = soundPool.load(mContext, empty_sound, 1);
            wrong_answer_id  = soundPool.load(mContext, wrong_answer, 1);
            right_answer_id  = soundPool.load(mContext, right_answer, 1);
            clock_tiktok_id  = soundPool.load(mContext, clock_tiktok, 1);
            timeout_id       = soundPool.load(mContext, timeout, 1);

            // The result is not read anywhere in this class.
            return "";
        }
    }

    /**
     * Takes the context it loads resources from and hands it to a new task; each call starts
     * another full load pass.
     */
    public void LoadInstrument_main_call(Context context){
        LoadInstrument loadTask = new LoadInstrument(context);
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting in the default serial queue.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    //Releases the sound pool
    public final void cleanUpIfEnd() {
        // A second call before createSoundPool runs again would dereference null, so calls must
        // pair with pool creation.
        soundPool.release();
        soundPool = null;
    }

    //New version of sound pool
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createNewSoundPool(){
        // Usage and content type describe the sounds to the audio system; they replace the stream
        // type that the older constructor takes.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Six streams can sound at once, the same count as the rows of string_guitar_id.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(6)
                .build();
    }
    //For older versions this is depreciated (a better solution is the new version just above).
    @SuppressWarnings("deprecation")
    protected void createOldSoundPool(){
        // Same six-stream limit as the newer builder; STREAM_MUSIC sets the volume stream, and 0
        // is the sample-rate quality argument.
        soundPool = new SoundPool(6,AudioManager.STREAM_MUSIC,0);
    }

    protected void createSoundPool(){
        // The builder path needs API level 21 (Lollipop), so older devices fall back to the
        // deprecated constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createNewSoundPool();
        } else {
            createOldSoundPool();
        }
    }

    /**
     * Needs a live pool and an id from the current pool; ids from a released pool do not refer to
     * samples in the new one.
     */
    static void play(int sound_id){
        // Full left and right volume, priority 1, loop 0 so the sound plays once, and rate 1f for
        // normal pitch.
        soundPool.play(sound_id, 1, 1, 1, 0, 1f);
    }

    public void load_guitar(Context context) {
        // The old samples go with the old pool, so a reload does not pile them up. This only
        // works while soundPool is still set.
        cleanUpIfEnd();
        // Builds the new pool before the listener and the load task, the same order the
        // constructor uses.
        createSoundPool();
        // The counter and flag are reset by the load task, not here, so until that task runs they
        // still hold the previous pass's values.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                loadstatus_counter += 1;
                // This listener replaces the one set in the constructor.
                if (!loaded && loadstatus_counter == total_sounds){
                    loaded = true;
                }

            }
        });


        // Issues all 83 loads again into the new pool, overwriting every id array entry.
        LoadInstrument_main_call(context);
    }

}
