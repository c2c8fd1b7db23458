/*
 * Plays short raw sounds through one shared SoundPool that allows a single stream, and caches pool
 * sample ids per resource. It also caches clip durations per resource, read with a throwaway
 * MediaPlayer. The first request for a sound loads it asynchronously, and the sound plays once
 * loading completes.
 */
package com.valbelor.tuner.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import android.os.Build

import com.valbelor.tuner.application.App

class SoundPoolHelper {


    companion object {

        val soundMap = hashMapOf<Int, Int>()
        val soundDuringMap = hashMapOf<Int, Int>()
        var soundPool: SoundPool

        init {
            // `SoundPool.Builder` exists from API 21; older versions fall back to the stream-type
            // constructor.
            soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val builder = SoundPool.Builder()
                builder.setMaxStreams(1)
                val audioAttributesBuilder = AudioAttributes.Builder()
                audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
                builder.setAudioAttributes(audioAttributesBuilder.build())
                builder.build()
            } else {
                //第三参数android用不到忽略不用管
                SoundPool(1, AudioManager.STREAM_MUSIC, 0)
            }
        }
        fun playSound(soundResId: Int) {
            val soundId = soundMap[soundResId]
            // The id is cached right away, so the completion listener's second call to `playSound`
            // finds it and plays; the load status is not checked.
            if (soundId == null) {
                val loadId = soundPool.load(App.app, soundResId, 1)
                soundMap[soundResId] = loadId
                soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                    playSound(soundResId)
                }
                return
            }
            // Full volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
        }

        fun getAudioDuringTime(context: Context, rawId: Int): Int {
            // The duration in milliseconds is read from a synchronously prepared MediaPlayer that
            // is released at once, so each resource is prepared only once.
            if (!soundDuringMap.containsKey(rawId)) {
                val uri =
                    Uri.parse("android.resource://" + context.packageName + "/" + rawId)
                val mediaPlayer = MediaPlayer()
                mediaPlayer.setDataSource(context, uri)
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer.prepare()
                soundDuringMap[rawId] = mediaPlayer.duration
                mediaPlayer.release()
            }
            return soundDuringMap[rawId]!!
        }
    }
}
