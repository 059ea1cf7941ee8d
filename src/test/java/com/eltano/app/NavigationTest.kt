/*
 * Checks the bottom navigation starting from home. onglet taps a tab inside the bar, and
 * ongletChoisi reads which tab is selected. Each tab must open its destination, keep the bar
 * shown, and return home on back.
 */
package com.eltano.app

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigationTest : AppTestBase() {
    private fun onglet(id: Int) = clic(id, vue(R.id.bottom_nav))
    private val ongletChoisi get() = vue<BottomNavigationView>(R.id.bottom_nav).selectedItemId

    @Test
    fun chaqueOngletPuisRetourAccueil() {
        lancer()
        for (id in listOf(R.id.historiqueFragment, R.id.notificationsFragment, R.id.couponsFragment, R.id.profileFragment)) {
            onglet(id)
            assertEquals(id, destination)
            assertEquals(id, ongletChoisi)
            assertEquals(View.VISIBLE, vue<View>(R.id.bottom_nav).visibility)
            // Back from any tab returns home and selects the home tab again.
            retour()
            assertEquals(R.id.homeFragment, destination)
            assertEquals(R.id.homeFragment, ongletChoisi)
        }
        onglet(R.id.homeFragment)
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    fun ongletsRepetesNEmpilentRien() {
        lancer()
        onglet(R.id.historiqueFragment)
        onglet(R.id.historiqueFragment)
        onglet(R.id.profileFragment)
        onglet(R.id.profileFragment)
        // Four taps leave only home underneath, so one back reaches home and the next finishes the
        // activity.
        retour()
        assertEquals(R.id.homeFragment, destination)
        retour()
        assertTrue(activity.isFinishing)
    }
}
