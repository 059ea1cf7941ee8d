/*
 * Holds the app's settings as one immutable value: deposit and withdrawal switches, maintenance
 * text, payment numbers, timings, database connection fields, banners, version fields, cash-back
 * rates and a promo block.
 */
package com.eltano.app.data.model

/**
 * Any field not supplied takes the default shown. Rates are fractions, not percentages, so at
 * 0.0025 a deposit of 10000 gives 25. Timeout is in minutes and polling in seconds. As a data
 * class, it compares by field values, and copy() changes single fields.
 */
data class AppConfig(
    val depotGlobal: Boolean = true,
    val retraitGlobal: Boolean = true,
    val messageAccueil: String = "",
    val maintenanceMode: Boolean = false,
    val maintenanceMessage: String = "Application en maintenance. Revenez bientôt.",

    val numeroOrangeMoney: String = "",
    val numeroMoovMoney: String = "",

    val timeoutDepotMinutes: Long = 2L,
    val pollingIntervalSecondes: Long = 15L,
    val whatsappSupport: String = "+22600000000",

    val centralDbHost: String = "",
    val centralDbPort: Int = 3307,
    val centralDbName: String = "",
    val centralDbUser: String = "",
    val centralDbPass: String = "",

    val bannieres: List<Map<String, Any>> = emptyList(),

    val versionMinRequise: Long = 1L,
    val versionDerniere: Long = 1L,
    val urlMaj: String = "",
    val messageMaj: String = "",

    val tauxFideliteDepot: Double = 0.0025,   // 0.25%
    val tauxParrainage: Double = 0.0025,      // 0.25%

    val promoActive: Boolean = false,
    val promoId: String = "",
    val promoTitre: String = "",
    val promoMessage: String = "",
    val promoImageUrl: String = "",
    val promoBoutonTexte: String = "Fermer",

    val orangeMoneyActif: Boolean = true,
    val moovMoneyActif: Boolean = true,
    // Taux de cash-back propres à la promo
    val tauxFideliteDepotPromo: Double = 0.02,       // 2%
    val tauxFideliteRetraitPromo: Double = 0.01,     // 1%
    val tauxParrainageDepotPromo: Double = 0.03,     // 3%
    val tauxParrainageRetraitPromo: Double = 0.02    // 2%
)
