/*
 * Wraps four Firebase callable Cloud Functions behind suspend methods that each build a
 * string-keyed payload, call the function by name, await its Task and return the response map
 * inside a Result. Any Exception, whether from the network, the function itself or a response that
 * is not a map, is caught and returned as Result.failure instead of being thrown. Two of the
 * methods force-refresh the signed-in user's ID token before calling, and the deposit verification
 * raises the client timeout to 540 seconds. The methods share only the FirebaseFunctions instance
 * and need no call order.
 */
package com.eltano.app.data.repository

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.tasks.await
import java.util.concurrent.TimeUnit

class FunctionsRepository {

    /**
     * Default-app, default-region instance, fetched once and reused by every call in this
     * repository.
     */
    private val functions = FirebaseFunctions.getInstance()

    // ================= VERIFIER COMPTE =================
    suspend fun verifierCompteJeu(
        platformId: String,
        userId: String
    ): Result<Map<String, Any>> {

        return try {

            // The keys become the field names of the callable's request data.
            val data = hashMapOf(
                "platformId" to platformId,
                "userId" to userId
            )

            val result = functions
                .getHttpsCallable("verifierCompteJeu")
                .call(data)
                .await()

            // The cast does not check the map's contents; a null or non-map response throws here,
            // and the catch below turns that into a failure.
            Result.success(result.data as Map<String, Any>)

        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ================= CONFIRMER DEPOT =================
    suspend fun confirmerDepot(
        platformId: String,
        userId: String,
        montant: Double,
        transactionId: String
    ): Result<Map<String, Any>> {

        return try {

            // With no signed-in user the safe calls skip the refresh and the function is still
            // called; if the refresh itself fails, it throws and the function is never called.
            val user = FirebaseAuth.getInstance().currentUser

            // Force a refresh of the ID token before calling the function
            user?.getIdToken(true)?.await()

            // The explicit <String, Any> type is needed because montant is a Double mixed with
            // String values.
            val data = hashMapOf<String, Any>(
                "platformId" to platformId,
                "userId" to userId,
                "montant" to montant,
                "transactionId" to transactionId
            )

            // Logs the whole payload, including the amount and the transaction id.
            Log.d("FUNCTIONS", "Appel confirmerDepot: $data")

            val result = functions
                .getHttpsCallable("confirmerDepot")
                .call(data)
                .await()

            Result.success(result.data as Map<String, Any>)

        } catch (e: Exception) {
            Log.e("FUNCTIONS", "Erreur confirmerDepot: ${e.message}")
            Result.failure(e)
        }
    }

    // ================= pour le retrait =================

    suspend fun confirmerRetrait(
        platformId: String,
        userId: String,
        code: String,
        transactionId: String,
        telephone: String,
        operateur: String
    ): Result<Map<String, Any>> {

        return try {

            val data = hashMapOf(
                "platformId" to platformId,
                "userId" to userId,
                "code" to code,
                "transactionId" to transactionId,
                "telephone" to telephone,
                "operateur" to operateur
            )

            val result = functions
                .getHttpsCallable("confirmerRetrait")
                .call(data)
                .await()

            Result.success(result.data as Map<String, Any>)

        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    //======================= pour la verification d'un depot

    suspend fun verifierTransactionDepot(
        numero: String,
        montant: Double,
        startTime: String,
        transactionId: String,
        platformId: String,
        gameUserId: String
    ): Result<Map<String, Any>> {
        return try {
            
            val user = FirebaseAuth.getInstance().currentUser
            // Same token refresh as in confirmerDepot, with the same behaviour when no user is
            // signed in.
            user?.getIdToken(true)?.await()
            val data = hashMapOf<String, Any>(
                "numero" to numero,
                "montant" to montant,
                "startTime" to startTime,
                "transactionId" to transactionId,
                "platformId" to platformId,
                "gameUserId" to gameUserId
            )

            Log.d("FUNCTIONS", "Appel verifierTransactionDepot: $data")

            // Long timeout: the verification may take several minutes
            val result = functions
                .getHttpsCallable("verifierTransactionDepot")
                .withTimeout(540, TimeUnit.SECONDS)
                .call(data)
                .await()

            // If the 540-second (nine-minute) timeout runs out first, await throws and the catch
            // returns a failure.
            Result.success(result.data as Map<String, Any>)
        } catch (e: Exception) {
            Log.e("FUNCTIONS", "Erreur verifierTransactionDepot: ${e.message}")
            Result.failure(e)
        }
    }
}
