// Local stand-in for the app's Cloud Functions server: answers verifierCompteJeu,
// verifierTransactionDepot, confirmerDepot and confirmerRetrait from the Firestore stand-in's data,
// with {"success": Boolean, "message": String on refusal}. It drives no betting platform and no
// mobile money: it only checks the records and marks them. Answers arrive by a post to the main
// looper (verifierTransactionDepot's after config/app's pollingIntervalSecondes).
package com.google.firebase.functions;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class LocalServer {
    private LocalServer() {}

    static Task<HttpsCallableResult> call(String name, Object data) {
        Map<?, ?> in = data instanceof Map ? (Map<?, ?>) data : Collections.emptyMap();
        long delayMillis = 0;
        if (name.equals("verifierTransactionDepot")) { // the wait for the payment to reach the SIM
            Object seconds = ref("config", "app").get().getResult().get("pollingIntervalSecondes");
            delayMillis = (seconds instanceof Number ? ((Number) seconds).longValue() : 15) * 1000;
        }
        TaskCompletionSource<HttpsCallableResult> reply = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> reply.setResult(new HttpsCallableResult(answer(name, in))), delayMillis);
        return reply.getTask();
    }

    private static Map<String, Object> answer(String name, Map<?, ?> in) {
        String platformId = text(in, "platformId");
        DocumentSnapshot platform = ref("platforms", platformId).get().getResult();
        DocumentReference transaction = ref("transactions", text(in, "transactionId"));
        String refusal;
        switch (name) {
            case "verifierCompteJeu":
                if (!Boolean.TRUE.equals(platform.get("actif"))) return refuse("Plateforme indisponible");
                if (!text(in, "userId").matches("[0-9]+")) return refuse("ID de compte invalide");
                return result();
            case "verifierTransactionDepot":
            case "confirmerDepot":
                String gameId = text(in, name.equals("confirmerDepot") ? "userId" : "gameUserId");
                refusal = checkPending(transaction, "depot", platformId, gameId, in.get("montant"));
                if (refusal != null) return refuse(refusal);
                if (name.equals("confirmerDepot")) transaction.update("statut", "validated");
                return result();
            case "confirmerRetrait":
                refusal = checkPending(transaction, "retrait", platformId, text(in, "userId"), null);
                if (refusal != null) return refuse(refusal);
                if (!Boolean.TRUE.equals(platform.get("retraitActif"))) return refuse("Retrait indisponible sur cette plateforme");
                if (text(in, "code").trim().isEmpty()) return refuse("Code incorrect");
                Object montant = transaction.get().getResult().get("montant");
                Map<String, Object> validated = new HashMap<>();
                validated.put("statut", "validated");
                validated.put("statutApi", "success");
                validated.put("montantReel", montant);
                transaction.update(validated);
                // The mobile-money payment goes out afterwards, as a later write.
                new Handler(Looper.getMainLooper()).post(() -> transaction.update("statutUssd", "success"));
                Map<String, Object> r = result();
                r.put("montant", montant);
                return r;
            default:
                return refuse("Fonction inconnue : " + name);
        }
    }

    /** Null when the transaction is pending and of that type, platform, game id and (if given) amount; else why not. */
    private static String checkPending(DocumentReference ref, String type, String platformId, String gameId, Object montant) {
        DocumentSnapshot t = ref.get().getResult();
        if (!t.exists()) return "Transaction introuvable";
        if (!"pending".equals(t.get("statut"))) return "Transaction déjà traitée";
        if (!type.equals(t.get("type")) || !platformId.equals(t.get("platform")) || !gameId.equals(t.get("gameUserId"))) {
            return "Transaction invalide";
        }
        if (type.equals("depot") && !(montant instanceof Number && t.get("montant") instanceof Number
                && ((Number) montant).doubleValue() == ((Number) t.get("montant")).doubleValue())) {
            return "Montant incorrect";
        }
        return null;
    }

    private static DocumentReference ref(String collection, String id) {
        return FirebaseFirestore.getInstance().collection(collection).document(id);
    }

    private static String text(Map<?, ?> in, String key) {
        Object v = in.get(key);
        return v == null ? "" : v.toString();
    }

    private static Map<String, Object> result() {
        Map<String, Object> r = new HashMap<>();
        r.put("success", true);
        return r;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> r = new HashMap<>();
        r.put("success", false);
        r.put("message", message);
        return r;
    }
}
