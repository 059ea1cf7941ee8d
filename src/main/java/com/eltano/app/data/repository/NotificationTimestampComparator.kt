/*
 * Sorts notifications newest first by comparing their timestamps in reverse.
 */
package com.eltano.app.data.repository

import com.eltano.app.data.model.Notification

// Orders notifications from newest to oldest
class NotificationTimestampComparator : Comparator<Notification> {
    override fun compare(first: Notification, second: Notification): Int {
        // Swapping the arguments reverses the order: for timestamps 5 and 3, compareValues(3, 5)
        // is negative, so 5 sorts first.
        return compareValues(second.timestamp, first.timestamp)
    }


}
