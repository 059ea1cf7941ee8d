/*
 * Shows the signed-in user's notifications in a list, loaded from the repository in coroutines
 * tied to the fragment's lifecycle. The binding exists only between onCreateView and
 * onDestroyView, so each view access after a suspension first checks _binding. Tapping an unread
 * item or the mark-all label writes to the repository, then reloads the whole list. The reload
 * either fills the adapter or shows the empty or error text.
 */
package com.eltano.app.ui.notifications

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltano.app.data.model.Notification
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.databinding.FragmentNotificationsBinding
import kotlinx.coroutines.launch

class NotificationsFragment : Fragment() {

    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Throws if read while _binding is null, so code that resumes later checks _binding before
     * using it.
     */
    private val binding get() = _binding!!

    private val repository = FirebaseRepository()
    private lateinit var adapter: NotificationAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialise l'adapter avant le RecyclerView
        adapter = NotificationAdapter(emptyList()) { notif -> marquerLue(notif) }

        binding.rvNotifications.layoutManager = LinearLayoutManager(context)
        binding.rvNotifications.adapter = adapter

        binding.tvToutMarquer.setOnClickListener { marquerToutesLues() }

        chargerNotifications()
    }

    private fun chargerNotifications() {
        // With no signed-in user, nothing loads and the progress bar is never shown.
        val uid = repository.currentUserId() ?: return
        Log.d("NOTIFS", "uid=$uid")

        // Si la vue a été détruite entre-temps, ne pas toucher au binding
        if (_binding == null) return

        binding.progressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            val result = repository.getNotifications(uid)
            Log.d("NOTIFS", "result=${result}")

            // Vérifie encore que la vue existe après l'appel réseau
            if (_binding == null) return@launch

            // Hidden before branching, so it goes away on both success and failure.
            binding.progressBar.visibility = View.GONE

            result.onSuccess { notifications ->
                Log.d("NOTIFS", "nombre=${notifications.size}")
                if (_binding == null) return@onSuccess  // sécurité supplémentaire

                if (notifications.isEmpty()) {
                    // An earlier failed load may have left its error text here.
                    binding.tvVide.text = "Aucune notification pour le moment"
                    binding.tvVide.visibility = View.VISIBLE
                    binding.rvNotifications.visibility = View.GONE
                } else {
                    binding.tvVide.visibility = View.GONE
                    binding.rvNotifications.visibility = View.VISIBLE
                    adapter.updateData(notifications)
                }
            }.onFailure { e ->
                Log.e("NOTIFS", "Erreur: ${e.message}")
                if (_binding == null) return@onFailure
                // The list keeps its current visibility and content, so items from an earlier load
                // stay visible under this text.
                binding.tvVide.text = "Erreur chargement"
                binding.tvVide.visibility = View.VISIBLE
            }
        }
    }

    private fun marquerLue(notif: Notification) {
        // Already-read items trigger no write and no reload.
        if (notif.lu) return
        lifecycleScope.launch {
            repository.marquerNotificationLue(notif.id)
            // Runs only after the write returns; the reload starts its own coroutine.
            chargerNotifications()  // recharge après chaque marquage
        }
    }

    private fun marquerToutesLues() {
        val uid = repository.currentUserId() ?: return
        lifecycleScope.launch {
            // Fetches a fresh list rather than reading the adapter, and marks unread items one
            // after another; if the fetch fails, nothing is marked or reloaded.
            repository.getNotifications(uid).onSuccess { notifs ->
                notifs.filter { !it.lu }.forEach { repository.marquerNotificationLue(it.id) }
                chargerNotifications()  // recharge après avoir tout marqué
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending coroutines that resume after this see null and skip every view update.
        _binding = null
    }
}
