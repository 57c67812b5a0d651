/*
 * Builds the JSON payload screen's title and content from a Bundle. A missing one fails with
 * IllegalArgumentException naming it.
 */
package com.solrito.commentsoldkit.modules.debug

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The navigation arguments of ShowJsonPayloadFragment, read by navArgs() through fromBundle.
 */
data class ShowJsonPayloadFragmentArgs(val title: String, val content: String) : NavArgs {

    companion object {
        /**
         * Callable from Java as a static method.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShowJsonPayloadFragmentArgs = ShowJsonPayloadFragmentArgs(
            requireNotNull(bundle.getString("title")) { "Argument \"title\" is missing" },
            requireNotNull(bundle.getString("content")) { "Argument \"content\" is missing" }
        )
    }
}
