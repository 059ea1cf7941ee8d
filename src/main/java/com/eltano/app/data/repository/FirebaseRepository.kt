/*
 * Wraps Firebase Authentication and Cloud Firestore behind suspend functions and snapshot
 * listeners. Each function builds one query or write, awaits the task and returns a Result, so
 * callers deal with failures by value rather than by catching. Data lives in top-level collections
 * (users with a gameAccounts subcollection, transactions, platforms, coupons, notifications,
 * bannieres, config, soldes_sim). The withdrawal flow must write its pending transaction before
 * asking the functions layer to confirm it, because the confirmation is given the new record's id.
 * Documents that need lenient reading go through the private mappers, which replace missing or
 * mistyped fields with defaults.
 */
package com.eltano.app.data.repository

import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.eltano.app.data.model.AppConfig
import com.eltano.app.data.model.Coupon
import com.eltano.app.data.model.GameAccount
import com.eltano.app.data.model.Platform
import com.eltano.app.data.model.Transaction
import com.eltano.app.data.model.User
import kotlinx.coroutines.tasks.await

/**
 * Holds no state of its own beyond the two Firebase singletons, so separate instances read and
 * write the same backend.
 */
class FirebaseRepository {

    private val auth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()

    // ── AUTH ─────────────────────────────────────────────────────────────────

    suspend fun inscription(email: String, password: String): Result<String> {
        return try {
            // The user id comes from the credential returned by account creation; if that
            // credential carries no user, the success value falls back to an empty string instead
            // of becoming a failure.
            val result = auth.createUserWithEmailAndPassword(email, password).await()
            Result.success(result.user?.uid ?: "")
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun connexion(email: String, password: String): Result<String> {
        return try {
            val result = auth.signInWithEmailAndPassword(email, password).await()
            Result.success(result.user?.uid ?: "")
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    fun deconnexion() = auth.signOut()

    fun currentUserId(): String? = auth.currentUser?.uid

    fun isConnected() = auth.currentUser != null

    // ── PROFIL ────────────────────────────────────────────────────────────────

    suspend fun creerProfil(user: User): Result<Unit> {
        return try {
            // The profile document is keyed by the auth uid, which is how getProfil, updateProfil
            // and listenProfil find it again; set replaces any existing document at that key.
            db.collection("users").document(user.uid).set(user).await()
            Result.success(Unit)
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getProfil(uid: String): Result<User> {
        return try {
            val doc = db.collection("users").document(uid).get().await()
            // toObject yields null when the document does not exist, which is turned into an
            // explicit failure here instead of a success holding null.
            val user = doc.toObject(User::class.java)
            if (user != null) Result.success(user)
            else Result.failure(Exception("Profil introuvable"))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun updateProfil(uid: String, data: Map<String, Any>): Result<Unit> {
        return try {
            // Firestore update only touches the listed fields and fails when the document does not
            // exist, so a profile has to be created with creerProfil first.
            db.collection("users").document(uid).update(data).await()
            Result.success(Unit)
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun ajouterCompteJeu(uid: String, account: GameAccount): Result<Unit> {
        return try {
            // Rejects a duplicate before writing: an account counts as already registered when the
            // same platform and userId pair exists under this user, so the same userId on another
            // platform is still accepted.
            val existing = db.collection("users").document(uid)
                .collection("gameAccounts")
                .whereEqualTo("platform", account.platform)
                .whereEqualTo("userId", account.userId)
                .get().await()

            if (!existing.isEmpty) {
                throw Exception("Ce compte est déjà enregistré")
            }

            // A random UUID becomes both the document key and the stored id field through copy, so
            // the id that getComptesJeu returns is the one supprimerCompteJeu needs to delete that
            // document.
            val ref = java.util.UUID.randomUUID().toString()
            db.collection("users").document(uid)
                .collection("gameAccounts").document(ref)
                .set(account.copy(id = ref)).await()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getComptesJeu(uid: String): Result<List<GameAccount>> {
        return try {
            val snap = db.collection("users").document(uid)
                .collection("gameAccounts").get().await()
            Result.success(snap.toObjects(GameAccount::class.java))
        } catch (e: Exception) { Result.failure(e) }
    }

    // ── PLATEFORMES ───────────────────────────────────────────────────────────

    fun listenPlatforms(onSuccess: (List<Platform>) -> Unit, onError: (Exception) -> Unit): com.google.firebase.firestore.ListenerRegistration {
        // Only platforms with actif true are delivered; the listener fires once with the current
        // result and again on every change, until the returned registration is removed.
        return db.collection("platforms")
            .whereEqualTo("actif", true)
            .addSnapshotListener { snapshot, e ->
                if (e != null) { onError(e); return@addSnapshotListener }
                if (snapshot != null) {
                    // Documents that cannot be mapped are dropped, so the list can be shorter than
                    // the snapshot.
                    val platforms = snapshot.documents.mapNotNull { it.toObject(Platform::class.java) }
                    onSuccess(platforms)
                }
            }
    }

    suspend fun supprimerCompteJeu(uid: String, accountId: String): Result<Unit> {
        return try {
            // Deleting a document that does not exist still completes, so a wrong accountId is not
            // reported as a failure.
            db.collection("users").document(uid)
                .collection("gameAccounts").document(accountId).delete().await()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

// ── TRANSACTIONS ──────────────────────────────────────────────────────────

    suspend fun creerTransaction(transaction: Transaction): Result<String> {
        return try {
            // A fresh UUID replaces whatever id the incoming Transaction carries, and that UUID is
            // what the caller receives on success.
            val id = java.util.UUID.randomUUID().toString()
            // Fields are written as an explicit map so the timestamp can be the server-side
            // sentinel; the stored time is then set by the server, not by the device clock.
            val t = hashMapOf(
                "id" to id,
                "userId" to transaction.userId,
                "type" to transaction.type,
                "platform" to transaction.platform,
                "gameUserId" to transaction.gameUserId,
                "montant" to transaction.montant,
                "statut" to transaction.statut,
                "operateur" to transaction.operateur,
                "telephone" to transaction.telephone,
                "timestamp" to com.google.firebase.firestore.FieldValue.serverTimestamp(),
                "commissionFidelite" to transaction.commissionFidelite
            )
            db.collection("transactions").document(id).set(t).await()
            Result.success(id)
        } catch (e: Exception) { Result.failure(e) }
    }

    /**
     * Records a pending withdrawal first so confirmation can reference its id. A refused or failed
     * confirmation marks that record cancelled, and the failure carries the server's message.
     */
    suspend fun creerTransactionRetrait(
        userId: String,
        montant: Double,
        platform: String,
        gameUserId: String,
        userCode: String,
        telephone: String,
        operateur: String
    ): Result<String> {
        // ✅ Étape 1 : Créer la transaction
        val transaction = Transaction(
            userId          = userId,
            type            = "retrait",
            platform        = platform,
            gameUserId      = gameUserId,
            montant         = montant,
            statut          = "pending",
            operateur       = if (operateur == "ORANGE_MONEY_BF") "orange" else "moov", // as the app names it
            telephone       = telephone
        )
        // If the pending record cannot be written, the function stops here and returns that
        // failure, so nothing is sent for confirmation without a transaction id.
        val transactionId = creerTransaction(transaction)
            .getOrElse { return Result.failure(it) }

        // ✅ Étape 2 : Confirmer le retrait
        val message = FunctionsRepository().confirmerRetrait(
            platformId    = platform,
            userId        = gameUserId,
            code          = userCode,
            transactionId = transactionId,
            telephone     = telephone,
            operateur     = operateur
        ).fold(
            onSuccess = { result ->
                val success = result["success"] as? Boolean ?: false
                if (success) return Result.success(transactionId)
                result["message"] as? String ?: "Échec"
            },
            onFailure = { e -> e.message ?: "Erreur inconnue" }
        )
        // Keeps a refused withdrawal from staying pending.
        updateTransaction(transactionId, mapOf("statut" to "cancelled"))
        return Result.failure(Exception(message))
    }

    suspend fun getCoupons(): Result<List<Coupon>> {
    return try {
        val now = System.currentTimeMillis()
        // Filtering on actif and ordering on ordre gives coupons in ascending display order;
        // expiry is checked on the client because its field may be stored in two forms.
        val snapshot = db.collection("coupons")
            .whereEqualTo("actif", true)
            .orderBy("ordre", Query.Direction.ASCENDING)
            .get().await()

        val coupons = snapshot.documents.mapNotNull { doc ->
            try {
                val data = doc.data ?: return@mapNotNull null
                // The expiry may be a Firestore Timestamp or raw epoch milliseconds; any other
                // value or a missing field becomes Long.MAX_VALUE, so such a coupon never counts
                // as expired.
                val dateExpiration = when (val d = data["dateExpiration"]) {
                    is Timestamp -> d.toDate().time
                    is Long -> d
                    else -> Long.MAX_VALUE
                }
                // Example: with now at 1,000,000 ms and an expiry of 999,999 ms the coupon is
                // skipped, while an expiry equal to now is still kept.
                if (dateExpiration < now) return@mapNotNull null
                // Each field falls back to a default, and an exception during mapping only drops
                // that one coupon instead of failing the whole list.
                Coupon(
                    id = doc.id,
                    image = data["image"] as? String ?: "",
                    type = data["type"] as? String ?: "prono",
                    titre = data["titre"] as? String ?: "",
                    description = data["description"] as? String ?: "",
                    codeCoupon = data["codeCoupon"] as? String ?: "",
                    dateExpiration = dateExpiration,
                    actif = data["actif"] as? Boolean ?: true,
                    ordre = (data["ordre"] as? Number)?.toInt() ?: 0,
                    premium = data["premium"] as? Boolean ?: false
                )
            } catch (e: Exception) { null }
        }
        Result.success(coupons)
    } catch (e: Exception) { Result.failure(e) }
}

    suspend fun updateTransaction(id: String, data: Map<String, Any>): Result<Unit> {
        return try {
            // Like updateProfil this is a partial update and fails when the transaction id does
            // not exist; creerTransactionRetrait calls it to set the cancelled status.
            db.collection("transactions").document(id).update(data).await()
            Result.success(Unit)
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getTransactions(uid: String): Result<List<Transaction>> {
        return try {
            // Newest first by the server timestamp; documents are read through parseTransaction so
            // missing fields get defaults instead of failing the list.
            val snap = db.collection("transactions")
                .whereEqualTo("userId", uid)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .get().await()
            Result.success(snap.documents.mapNotNull { parseTransaction(it) })
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getPlatforms(): Result<List<Platform>> {
        return try {
            val snap = db.collection("platforms")
                .whereEqualTo("actif", true)
                .get().await()
            // One-shot counterpart of listenPlatforms with the same actif filter.
            Result.success(snap.toObjects(Platform::class.java))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getPlatform(id: String): Result<Platform> {
        return try {
            val doc = db.collection("platforms").document(id).get().await()
            val platform = doc.toObject(Platform::class.java)
            if (platform != null) Result.success(platform)
            else Result.failure(Exception("Plateforme introuvable"))
        } catch (e: Exception) { Result.failure(e) }
    }

    /**
     * Initialise Firestore avec les plateformes et la config.
     * La config n'est écrite que si elle n'existe pas encore.
     * set(merge=true) : ne supprime pas les autres champs déjà présents en Firestore.
     */
    suspend fun initialiserFirestore(): Result<Unit> {
        return try {
            // Seeds four platform documents whose ids become the document keys; the constructor's
            // numeric arguments are written exactly as listed.
            val platforms = listOf(
                Platform("1xbet", "1xBet", true, true, true, 100L, 500000L, 1000L, 300000L),
                Platform("betwinner", "Betwinner", true, true, true, 500L, 500000L, 1000L, 300000L),
                Platform("linebet", "Linebet", true, true, true, 500L, 500000L, 1000L, 1000000L),
                Platform("melbet", "Melbet", true, true, true, 500L, 500000L, 1000L, 1000000L)
            )
            // All writes go into one batch, so the platforms and the config are committed together
            // or not at all.
            val batch = db.batch()
            for (platform in platforms) {
                val ref = db.collection("platforms").document(platform.id)
                // With merge, fields already present in a platform document that Platform does not
                // define are left untouched, while the listed fields are overwritten.
                batch.set(ref, platform, SetOptions.merge())
            }
            val configRef = db.collection("config").document("app")
            // The existence check is a separate read made before the commit; when the document
            // already exists, the config is left out of the batch entirely.
            if (!configRef.get().await().exists()) {
                batch.set(configRef, AppConfig())
            }
            batch.commit().await()
            Result.success(Unit)
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun verifierCodeParrainage(code: String): Result<String> {
        return try {
            Log.d("PARRAIN", "Recherche code: '$code'")
            // Looks up the owner of a sponsorship code by exact match, so case or surrounding
            // spaces must already agree with the stored value.
            val snap = db.collection("users")
                .whereEqualTo("codeParrainage", code)
                .get().await()
            Log.d("PARRAIN", "Résultats trouvés: ${snap.size()}")
            if (snap.isEmpty) return Result.failure(Exception("Code invalide"))
            // When several users share the code, the first document in the result decides which
            // uid is returned.
            Result.success(snap.documents[0].id)
        } catch (e: Exception) {
            Log.e("PARRAIN", "Erreur: ${e.message}")
            Result.failure(e) }
    }

    // Commission due au parrain
    suspend fun ajouterCommissionParrainage(parrainUid: String, montant: Double): Result<Unit> =
        try {
            // A failed config read becomes null here and does not abort the commission, which then
            // uses the fallback rate.
            val config = getAppConfig().getOrNull()
            val taux = config?.tauxParrainage ?: 0.0025
            // Example: a 10,000 amount at the fallback rate of 0.0025 adds 25 to the sponsor's
            // balance.
            val commission = montant * taux
            // FieldValue.increment adds on the server, so concurrent commissions do not overwrite
            // one another; update fails if the sponsor document does not exist.
            db.collection("users").document(parrainUid)
                .update("soldeFideliteTransaction",
                    com.google.firebase.firestore.FieldValue.increment(commission)).await()
            Result.success(Unit)
        } catch (e: Exception) { Result.failure(e) }

    suspend fun getAppConfig(): Result<AppConfig> {
        return try {
            // A config document that does not exist still gives success, holding a default
            // AppConfig, so only a read error produces a failure.
            val doc = db.collection("config").document("app").get().await()
            Log.d("MAJ", "doc.exists=${doc.exists()}, doc.data=${doc.data}")
            val result = doc.toObject(AppConfig::class.java)
            Log.d("MAJ", "toObject result: $result")
            Result.success(result ?: AppConfig())
        } catch (e: Exception) {
            Log.e("MAJ", "Exception: ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun upsertPlatform(platform: Platform): Result<Unit> {
        return try {
            // Without merge, set replaces the whole platform document, so fields not present in
            // Platform are removed; initialiserFirestore is the merging alternative.
            db.collection("platforms").document(platform.id).set(platform).await()
            Result.success(Unit)
        } catch (e: Exception) { Result.failure(e) }
    }

    // Commission fidélité dépôt
    suspend fun ajouterFideliteDepot(uid: String, montant: Double): Result<Unit> =
        try {
            // Mirrors ajouterCommissionParrainage, with the deposit rate and the
            // soldeFideliteDepot field.
            val config = getAppConfig().getOrNull()
            val taux = config?.tauxFideliteDepot ?: 0.0025  // 0.25%
            val commission = montant * taux
            db.collection("users").document(uid)
                .update("soldeFideliteDepot",
                    com.google.firebase.firestore.FieldValue.increment(commission)).await()
            Result.success(Unit)
        } catch (e: Exception) { Result.failure(e) }

    suspend fun verifierDelaiDepot(gameUserId: String, montant: Double): Result<Boolean> {
        return try {
            // The window is five minutes, 5 * 60 * 1000 = 300,000 ms before the current time.
            val il_y_a_5min = Timestamp(
                java.util.Date(System.currentTimeMillis() - 5 * 60 * 1000)
            )
            // Looks for a validated deposit with the same game user id and exactly the same amount
            // inside that window; true means none was found and a new deposit may go ahead.
            val snap = db.collection("transactions")
                .whereEqualTo("gameUserId", gameUserId)
                .whereEqualTo("montant", montant)
                .whereEqualTo("type", "depot")
                .whereEqualTo("statut", "validated")
                .whereGreaterThan("timestamp", il_y_a_5min)
                .get().await()
            Result.success(snap.isEmpty)
        } catch (e: Exception) {
            Result.success(true) // En cas d'erreur on laisse passer
        }
    }

    suspend fun getTempsRestantDelaiDepot(gameUserId: String, montant: Double): Long {
        return try {
            // Built from whole seconds with zero nanoseconds, so the window start is truncated to
            // the second.
            val il_y_a_5min = Timestamp(
                (System.currentTimeMillis() - 5 * 60 * 1000) / 1000, 0
            )
            Log.d("DELAI", "Recherche: gameUserId=$gameUserId, montant=$montant, depuis=$il_y_a_5min")
            val snap = db.collection("transactions")
                .whereEqualTo("gameUserId", gameUserId)
                .whereEqualTo("montant", montant)
                .whereEqualTo("type", "depot")
                .whereEqualTo("statut", "validated")
                .whereGreaterThan("timestamp", il_y_a_5min)
                .get().await()
            Log.d("DELAI", "Résultats trouvés: ${snap.size()}")
            // No recent matching deposit means no waiting time.
            if (snap.isEmpty) return 0L
            val firstDoc = snap.documents.first()
            val timestampRaw = firstDoc.get("timestamp")
            // A value of another type is read as the current time, which gives the full five
            // minutes of waiting.
            val ts = when (timestampRaw) {
                is Timestamp -> timestampRaw.toDate().time
                is Long -> timestampRaw
                else -> System.currentTimeMillis()
            }
            Log.d("DELAI", "Timestamp dernier dépôt: $ts")
            // Example: a deposit 120,000 ms ago leaves 300,000 - 120,000 = 180,000 ms, and maxOf
            // keeps the result from going below zero once the window has passed.
            val restant = maxOf(0L, ts + 5 * 60 * 1000 - System.currentTimeMillis())
            Log.d("DELAI", "Temps restant: $restant ms")
            restant
        } catch (e: Exception) {
            Log.e("DELAI", "Erreur: ${e.message}")
            0L
        }
    }

    suspend fun getTransactions(uid: String, limit: Int, offset: Int): Result<Pair<List<Transaction>, Int>> {
        return try {
            val base = db.collection("transactions").whereEqualTo("userId", uid)
            // The total is the count of every matching document, read in full separately from the
            // page.
            val snapAll = base.get().await()
            val total = snapAll.size()
            val query = base.orderBy("timestamp", Query.Direction.DESCENDING).limit(limit.toLong())
            // Paging by offset first reads the first offset documents in the same order, then
            // starts the page after the last of them. Example: limit 10 and offset 20 read 20
            // documents and return the 21st to 30th. When that preliminary read is empty the page
            // starts from the beginning.
            val pagedQuery = if (offset > 0) {
                val snapPrev = base.orderBy("timestamp", Query.Direction.DESCENDING).limit(offset.toLong()).get().await()
                if (!snapPrev.isEmpty) query.startAfter(snapPrev.documents.last()) else query
            } else query
            val snap = pagedQuery.get().await()
            Result.success(Pair(snap.documents.mapNotNull { parseTransaction(it) }, total))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getTransactionsByType(uid: String, type: String, limit: Int, offset: Int): Result<Pair<List<Transaction>, Int>> {
        return try {
            val base = db.collection("transactions")
                .whereEqualTo("userId", uid)
                .whereEqualTo("type", type)
            // Same counting and offset paging as getTransactions with limit and offset, with the
            // type filter added to every query.
            val snAll = base.get().await()
            val total = snAll.size()
            val q = base.orderBy("timestamp", Query.Direction.DESCENDING).limit(limit.toLong())
            val qp = if (offset > 0) {
                val sp = base.orderBy("timestamp", Query.Direction.DESCENDING).limit(offset.toLong()).get().await()
                if (!sp.isEmpty) q.startAfter(sp.documents.last()) else q
            } else q
            Result.success(Pair(qp.get().await().documents.mapNotNull { parseTransaction(it) }, total))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getTransactionsByStatus(uid: String, status: String, limit: Int, offset: Int): Result<Pair<List<Transaction>, Int>> {
        return try {
            val base = db.collection("transactions")
                .whereEqualTo("userId", uid)
                .whereEqualTo("statut", status)
            // Same paging scheme as getTransactionsByType, filtering on statut instead of type.
            val snAll = base.get().await()
            val total = snAll.size()
            val q = base.orderBy("timestamp", Query.Direction.DESCENDING).limit(limit.toLong())
            val qp = if (offset > 0) {
                val sp = base.orderBy("timestamp", Query.Direction.DESCENDING).limit(offset.toLong()).get().await()
                if (!sp.isEmpty) q.startAfter(sp.documents.last()) else q
            } else q
            Result.success(Pair(qp.get().await().documents.mapNotNull { parseTransaction(it) }, total))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getTransactionsFiltered(
        uid: String,
        type: String? = null,
        statut: String? = null,      // ← null = tous les statuts
        platform: String? = null,    // ← filtre plateforme
        operateur: String? = null,   // ← filtre opérateur
        dateDebut: Long? = null,
        dateFin: Long? = null,
        limit: Int,
        offset: Int
    ): Result<Pair<List<Transaction>, Int>> = try {
        // Each non-null argument adds one equality or range condition, so passing only uid matches
        // every transaction of that user.
        var base = db.collection("transactions").whereEqualTo("userId", uid)

        if (type != null) base = base.whereEqualTo("type", type)
        if (statut != null) base = base.whereEqualTo("statut", statut)  // ← optionnel
        if (platform != null) base = base.whereEqualTo("platform", platform)
        if (operateur != null) base = base.whereEqualTo("operateur", operateur)
        // The date bounds are epoch milliseconds turned into Timestamps and are both inclusive;
        // the range filter and the ordering both use timestamp.
        if (dateDebut != null) base = base.whereGreaterThanOrEqualTo("timestamp",
            Timestamp(java.util.Date(dateDebut)))
        if (dateFin != null) base = base.whereLessThanOrEqualTo("timestamp",
            Timestamp(java.util.Date(dateFin)))

        // The total counts every document matching the filters, while the page below is limited to
        // limit documents after offset of them.
        val snapAll = base.get().await()
        val total = snapAll.size()

        val q = base.orderBy("timestamp", Query.Direction.DESCENDING).limit(limit.toLong())
        val qp = if (offset > 0) {
            val sp = base.orderBy("timestamp", Query.Direction.DESCENDING).limit(offset.toLong()).get().await()
            if (!sp.isEmpty) q.startAfter(sp.documents.last()) else q
        } else q

        Result.success(Pair(qp.get().await().documents.mapNotNull { parseTransaction(it) }, total))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getTotalMontant(uid: String, type: String, platform: String? = null, operateur: String? = null, dateDebut: Long? = null, dateFin: Long? = null): Result<Double> = try {
        var q = db.collection("transactions").whereEqualTo("userId", uid).whereEqualTo("type", type)
        // Pour les retraits : seulement ceux dont statutApi vaut success
        q = if (type == "retrait") {
            q.whereEqualTo("statutApi", "success")
        } else {
            q.whereIn("statut", listOf("validated", "completed"))
        }
        if (platform != null) q = q.whereEqualTo("platform", platform)
        if (operateur != null) q = q.whereEqualTo("operateur", operateur)
        if (dateDebut != null) q = q.whereGreaterThanOrEqualTo("timestamp", Timestamp(java.util.Date(dateDebut)))
        if (dateFin != null) q = q.whereLessThanOrEqualTo("timestamp", Timestamp(java.util.Date(dateFin)))
        val snapshot = q.get().await()
        var total = 0.0
        snapshot.documents.forEach { doc ->
            val d = doc.data
            // montantReel is preferred over montant when present, and a document with neither adds
            // nothing. Example: montantReel 4,800 with montant 5,000 adds 4,800.
            total += (d?.get("montantReel") as? Number)?.toDouble()
                ?: (d?.get("montant") as? Number)?.toDouble()
                ?: 0.0
        }
        Result.success(total)
    } catch (e: Exception) { Result.failure(e) }

    suspend fun getSoldeSim(operateur: String): Result<Double> {
        return try {
            // One specific operator value reads document sim1 and every other value reads sim2; a
            // missing document or solde field gives 0.0.
            val docId = if (operateur == "orange") "sim1" else "sim2"
            val doc = db.collection("soldes_sim").document(docId).get().await()
            val solde = (doc.data?.get("solde") as? Number)?.toDouble()
            Result.success(solde ?: 0.0)
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getSoldeSimV2(mobileId: String, operateur: String): Result<Double> {
        return try {
            val doc = db.collection("soldes_sim").document(mobileId).get().await()
            // Unlike getSoldeSim, a missing document is a failure here rather than a zero balance.
            if (!doc.exists()) return Result.failure(Exception("Document solde non trouvé"))
            val data = doc.data ?: return Result.failure(Exception("Document vide"))
            var solde = 0.0
            // sim1 is checked before sim2 and the first one whose operateur matches supplies the
            // balance; when neither matches, the result is 0.0.
            for (simKey in listOf("sim1", "sim2")) {
                val sim = data[simKey] as? Map<*, *>
                val op = sim?.get("operateur") as? String
                if (op == operateur) {
                    solde = (sim?.get("solde") as? Number)?.toDouble() ?: 0.0
                    break
                }
            }
            Result.success(solde)
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getBannieres(): Result<List<Map<String, Any>>> {
        return try {
            // Returns the raw field maps of active banners in ascending ordre, with no document
            // ids attached.
            val snap = db.collection("bannieres")
                .whereEqualTo("actif", true)
                .orderBy("ordre")
                .get().await()
            Result.success(snap.documents.mapNotNull { it.data })
        } catch (e: Exception) { Result.failure(e) }
    }

    // ── NOTIFICATIONS ─────────────────────────────────────────────────────────

    suspend fun getNotifications(uid: String): Result<List<com.eltano.app.data.model.Notification>> {
        return try {
            // Notifications personnelles
            val snapUser = db.collection("notifications")
                .whereEqualTo("userId", uid)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(30)
                .get().await()

            // Notifications globales
            val snapGlobal = db.collection("notifications")
                .whereEqualTo("global", true)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(20)
                .get().await()

            // Fusionne sans doublons
            val ids = mutableSetOf<String>()
            // ids.add returns false for an id already seen, so a notification found by both
            // queries is kept once; the merged list is then re-sorted newest first across both
            // sources.
            val all = (snapUser.documents + snapGlobal.documents).filter { ids.add(it.id) }
                .mapNotNull { parseNotification(it) }
                .sortedByDescending { it.timestamp }

            Result.success(all)
        } catch (e: Exception) { Result.failure(e) }
    }

    private fun parseNotification(doc: DocumentSnapshot): com.eltano.app.data.model.Notification? {
        return try {
            // Missing fields get defaults, an unread flag of false included, and a missing
            // timestamp reads as the current time, so such notifications sort first.
            val data = doc.data ?: return null
            com.eltano.app.data.model.Notification(
                id = doc.id,
                userId = data["userId"] as? String ?: "",
                titre = data["titre"] as? String ?: "",
                message = data["message"] as? String ?: "",
                type = data["type"] as? String ?: "info",
                lu = data["lu"] as? Boolean ?: false,
                timestamp = when (val ts = data["timestamp"]) {
                    is Timestamp -> ts.toDate().time
                    is Long -> ts
                    else -> System.currentTimeMillis()
                }
            )
        } catch (e: Exception) { null }
    }

    fun listenAppConfig(onSuccess: (AppConfig) -> Unit, onError: (Exception) -> Unit = {}): com.google.firebase.firestore.ListenerRegistration {
        // When the config document does not exist toObject gives null and onSuccess is not called
        // for that snapshot.
        return db.collection("config").document("app").addSnapshotListener { snapshot, e ->
            if (e != null) { onError(e); return@addSnapshotListener }
            snapshot?.toObject(AppConfig::class.java)?.let { onSuccess(it) }
        }
    }

    suspend fun creerDemandeRetraitParrainage(demande: HashMap<String, Any>): Result<String> {
        return try {
            // add lets Firestore generate the document id, which is returned so the caller can
            // refer to the request later.
            val ref = FirebaseFirestore.getInstance()
                .collection("demandes_retrait_parrainage")
                .add(demande).await()
            Result.success(ref.id)
        } catch (e: Exception) { Result.failure(e) }
    }

    fun listenProfil(userId: String, onSuccess: (User) -> Unit, onError: (Exception) -> Unit = {}): com.google.firebase.firestore.ListenerRegistration {
        // Fires on every change to the profile document; a snapshot for a missing document is
        // skipped rather than reported.
        return db.collection("users").document(userId).addSnapshotListener { snapshot, e ->
            if (e != null) { onError(e); return@addSnapshotListener }
            snapshot?.toObject(User::class.java)?.let { onSuccess(it) }
        }
    }

    fun listenBannieres(onSuccess: (List<Map<String, Any>>) -> Unit, onError: (Exception) -> Unit = {}): com.google.firebase.firestore.ListenerRegistration {
        return db.collection("bannieres")
            .whereEqualTo("actif", true)
            .orderBy("ordre")
            .addSnapshotListener { snapshot, e ->
                if (e != null) { onError(e); return@addSnapshotListener }
                // A null snapshot delivers an empty list, so onSuccess always receives a list when
                // there is no error.
                onSuccess(snapshot?.documents?.mapNotNull { it.data } ?: emptyList())
            }
    }

    suspend fun marquerNotificationLue(notifId: String): Result<Unit> {
        return try {
            // Only the lu flag changes; update fails if the notification no longer exists.
            db.collection("notifications").document(notifId).update("lu", true).await()
            Result.success(Unit)
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getNombreNotificationsNonLues(uid: String): Result<Int> {
        return try {
            // Counts only personal notifications, so unread global ones are not included.
            val snap = db.collection("notifications")
                .whereEqualTo("userId", uid)
                .whereEqualTo("lu", false)
                .get().await()
            // A failed query reports zero unread notifications instead of a failure.
            Result.success(snap.size())
        } catch (e: Exception) { Result.success(0) }
    }

    // ── TRANSACTION MAPPER ────────────────────────────────────────────────────

    private fun parseTransaction(doc: DocumentSnapshot): Transaction? {
        // Shared by every transaction query; any exception while mapping drops that one document
        // instead of failing the whole list.
        return try {
            val data = doc.data ?: return null
            // The id comes from the document key, not from the stored id field, and statutUssd and
            // montantReel stay null when absent so callers can tell them apart from real values.
            Transaction(
                id = doc.id,
                userId = data["userId"] as? String ?: "",
                type = data["type"] as? String ?: "",
                platform = data["platform"] as? String ?: "",
                gameUserId = data["gameUserId"] as? String ?: "",
                montant = (data["montant"] as? Number)?.toDouble() ?: 0.0,
                statut = data["statut"] as? String ?: "pending",
                operateur = data["operateur"] as? String ?: "",
                telephone = data["telephone"] as? String ?: "",
                timestamp = when (val ts = data["timestamp"]) {
                    is Timestamp -> ts.toDate().time
                    is Long -> ts
                    else -> System.currentTimeMillis()
                },
                statutUssd = data["statutUssd"] as? String,
                montantReel  = (data["montantReel"] as? Number)?.toDouble()
            )
        } catch (e: Exception) { null }
    }

}
