/*
 * Application entry point that runs on each process start. It first deletes four temporary
 * directories under the no-backup and cache areas, then registers two notification channels.
 */
package com.solvinia.optimizer;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import kotlin.io.FilesKt;

import java.io.File;

public final class SolviNiaApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Each call removes the directory together with all its contents, so nothing left by an
        // earlier run survives a restart; the boolean result is not checked.
        FilesKt.deleteRecursively(new File(getNoBackupFilesDir(), "pdf_unlocked"));
        FilesKt.deleteRecursively(new File(getNoBackupFilesDir(), "vault_preview"));
        FilesKt.deleteRecursively(new File(getCacheDir(), "unlocked"));
        FilesKt.deleteRecursively(new File(getCacheDir(), "clean_share"));
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // getSystemService may return null, and in that case no channels are registered.
        if (notificationManager != null) {
            // Importance 3 is IMPORTANCE_DEFAULT and 2 is IMPORTANCE_LOW. Registering an existing
            // channel id again on a later launch does not create a duplicate.
            NotificationChannel notificationChannel = new NotificationChannel("solvinia_rescue_channel", "Modo Rescate y Limpieza Automática", 3);
            notificationChannel.setDescription("Alertas cuando el almacenamiento baja del 10% y resumen de reglas automáticas.");
            NotificationChannel notificationChannel2 = new NotificationChannel("solvinia_link_channel", "Conexión Directa PC", 2);
            notificationChannel2.setDescription("Estado del servidor USB Turbo e Inalámbrico Directo.");
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel2);
        }
    }
}
