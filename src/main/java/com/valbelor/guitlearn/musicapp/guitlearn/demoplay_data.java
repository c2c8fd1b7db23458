package com.valbelor.guitlearn.musicapp.guitlearn;

import com.valbelor.guitlearn.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The simulator's demo songs: title (a preset song) → the views to touch after the first chord
 * button (5000): a chord button 5000+i picks panel chord i, R.id.linearLayout1 asks for a strum
 * across the strings (ending on id666666), id111111..id666666 pluck one string.
 */
public class demoplay_data {
    private static final int STRUM = R.id.linearLayout1;

    public Map<String, int[]> demo_song_list() {
        Map<String, int[]> songs = new LinkedHashMap<>();
        songs.put("Mad World - Gary Jules", new int[]{
                STRUM, 5001, STRUM, 5002, STRUM, 5003, STRUM});
        songs.put("Hotel California(加州旅馆) - Eagles", new int[]{
                R.id.id111111, R.id.id444444, R.id.id555555, R.id.id666666,
                5001, STRUM, 5002, STRUM, 5003, STRUM, 5004, STRUM, 5005, STRUM, 5006, STRUM});
        return songs;
    }
}
