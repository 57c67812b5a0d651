/*
 * Checks that ShowJsonPayloadFragment shows its title and content arguments, unchanged, in its two
 * text views.
 */
package com.solrito.commentsoldkit.modules.debug

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.solrito.commentsoldkit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowJsonPayloadFragmentTest {

    @Test
    fun showsTheTitleAndContentItIsGiven() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ShowJsonPayloadFragment()
        // The keys match those ShowJsonPayloadFragmentArgs.fromBundle requires; leaving either out
        // fails the fragment.
        fragment.arguments = bundleOf("title" to "Order payload", "content" to """{"id": 7}""")
        // commitNow runs the transaction at once, so the view exists for the assertions below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals("Order payload", fragment.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertEquals("""{"id": 7}""", fragment.requireView().findViewById<TextView>(R.id.json_content).text.toString())
    }
}
