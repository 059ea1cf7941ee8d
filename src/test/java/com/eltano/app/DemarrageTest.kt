/*
 * Starts the activity cold, without the shared launch helper, and checks the splash screen and
 * then the guest home that follows it. It also checks that the first start signs in anonymously
 * and leaves the seeded platforms and the app config document readable.
 */
package com.eltano.app

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class DemarrageTest : AppTestBase() {
    @Test
    fun splashPuisAccueilInvite() {
        // Built directly so the splash destination can be seen before any wait moves past it.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(R.id.splashFragment, destination)
        assertEquals(View.GONE, vue<View>(R.id.bottom_nav).visibility)
        assertEquals("EltaNo", texte(R.id.tvAppName))
        // The bottom navigation is hidden on the splash and shown once home is reached.
        attendre(2)
        assertEquals(R.id.homeFragment, destination)
        assertEquals(View.VISIBLE, vue<View>(R.id.bottom_nav).visibility)
        assertEquals(View.VISIBLE, vue<View>(R.id.layoutModeInviteHome).visibility)
        assertTrue(com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        val platforms = kotlinx.coroutines.runBlocking { repository.getPlatforms().getOrThrow() }
        assertEquals(setOf("1xbet", "betwinner", "linebet", "melbet"), platforms.map { it.id }.toSet())
        assertTrue(kotlinx.coroutines.runBlocking { db.collection("config").document("app").get().getResult().exists() })
    }
}
