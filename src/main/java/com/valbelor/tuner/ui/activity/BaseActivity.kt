package com.valbelor.tuner.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * 基类 activity
 */
open class BaseActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Coroutines started in this scope run on the main thread, under one job that onDestroy
     * cancels.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so no subclass shows an action bar whatever its theme.
        supportActionBar?.hide()
    }
}
