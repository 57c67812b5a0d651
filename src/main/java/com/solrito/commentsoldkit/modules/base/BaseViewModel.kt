package com.solrito.commentsoldkit.modules.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps a screen's state for it to observe. API callbacks arrive on worker threads, so setState
 * may be called from any thread.
 */
abstract class BaseViewModel<S : State>(initialState: S, application: Application) : AndroidViewModel(application) {

    private val mutableState = MutableStateFlow(initialState)

    /**
     * A read-only view. A new subscriber gets the latest state first, and an equal state is not
     * emitted again.
     */
    val state: StateFlow<S> = mutableState.asStateFlow()

    /**
     * update retries the reducer when another thread changes the state in between, so the reducer
     * must have no side effects.
     */
    protected fun setState(reducer: (S) -> S) {
        mutableState.update(reducer)
    }
}
