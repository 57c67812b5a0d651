package com.solrito.commentsoldkit.modules.base

/**
 * Marks a screen's state, as kept by BaseViewModel.
 */
interface State
