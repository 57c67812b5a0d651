/*
 * Holds the JSON payload layout's root and its two text views, found by id, so a fragment sets
 * them without lookups.
 */
package com.solrito.commentsoldkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solrito.commentsoldkit.R

/**
 * The view binding of res/layout/fragment_show_json_payload.xml.
 */
class FragmentShowJsonPayloadBinding private constructor(val root: View, val title: TextView, val jsonContent: TextView) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShowJsonPayloadBinding {
            // Inflated unattached and added by hand, so layout params still come from parent.
            val root = inflater.inflate(R.layout.fragment_show_json_payload, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentShowJsonPayloadBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.json_content))
        }
    }
}
