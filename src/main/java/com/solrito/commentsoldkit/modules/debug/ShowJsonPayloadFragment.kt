/*
 * Shows a title and a text payload passed in as navigation arguments, inflating the view binding
 * in onCreateView and filling it in onViewCreated.
 */
package com.solrito.commentsoldkit.modules.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.solrito.commentsoldkit.databinding.FragmentShowJsonPayloadBinding
import com.solrito.commentsoldkit.utils.autoCleaned

class ShowJsonPayloadFragment : Fragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so the binding exists when the
     * text is set.
     */
    private var binding by autoCleaned<FragmentShowJsonPayloadBinding>()

    private val args: ShowJsonPayloadFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShowJsonPayloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.text = args.title
        binding.jsonContent.text = args.content
    }

}
