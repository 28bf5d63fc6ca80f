/*
 * Posts notifications through a companion-object helper. On Android O and later it first creates
 * or updates the channel, then builds an auto-cancelling notification and posts it with an id
 * taken from a counter.
 */
package com.lormetia.dancer.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.NotificationCompat

class NotifyUtils {

    companion object {
        /**
         * Process-wide counter, pre-incremented so the first id is 1. It starts again from 0 when
         * the process restarts, so a later run can reuse an id and replace a notification still
         * showing.
         */
        private var notifyId = 0

        /**
         * Posts one notification on the given channel; each call gets its own id, so pushes stack.
         */
        fun sendNotification(context: Context, channelId: String, title: String?, content: String?,
                             smallIcon: Int, largeIcon: Int, intent: PendingIntent?) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists changes at most its name, so calling this
                // on every send is allowed.
                manager.createNotificationChannel(NotificationChannel(channelId, "消息通知", NotificationManager.IMPORTANCE_DEFAULT))
            }
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(intent)
            // decodeResource returns null for a resource it can't decode as a bitmap, such as a
            // vector drawable; the large icon is then left out.
            val large = BitmapFactory.decodeResource(context.resources, largeIcon)
            if (large != null) {
                builder.setLargeIcon(large)
            }
            manager.notify(++notifyId, builder.build())
        }
    }
}
