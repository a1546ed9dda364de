/*
 * Asks the server for the published app version through ApiClient and compares it with the
 * installed versionName read from PackageManager. A single process-wide instance lives in the
 * companion and is built on the application context. checkForUpdate and checkForUpdateSilently
 * each start a fresh coroutine on the IO dispatcher, so their outcome arrives later on a
 * background thread; the silent variant only logs. Every comparison here is plain string
 * inequality, so any difference in version text counts as an available update.
 */
package com.taldevia.bot.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.taldevia.bot.auth.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Utilitaire pour vérifier les mises à jour de l'application.
 */
class UpdateManager(private val context: Context) {
    
    companion object {
        private const val TAG = "UpdateManager"
        
        /**
         * Volatile makes an instance written by one thread visible to the unlocked first read in
         * getInstance.
         */
        @Volatile
        private var instance: UpdateManager? = null
        
        fun getInstance(context: Context): UpdateManager {
            return instance ?: synchronized(this) {
                // The second null check inside the lock keeps two threads that both passed the
                // first check from creating two instances; storing applicationContext keeps the
                // singleton from holding on to an Activity.
                instance ?: UpdateManager(context.applicationContext).also { instance = it }
            }
        }
    }
    
    /**
     * Vérifie si une mise à jour est disponible.
     * @param onResult Callback avec (updateAvailable, remoteVersion, apkUrl)
     */
    fun checkForUpdate(onResult: (Boolean, String?, String?) -> Unit) {
        // Each call launches its own coroutine that nothing cancels, and onResult runs on that IO
        // thread, so a caller updating views must switch to the main thread itself.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.checkUpdate()
                
                // The HTTP status must be successful and the body's success flag must be true; any
                // other reply is reported as (false, null, null).
                if (response.isSuccessful && response.body()?.success == true) {
                    val updateInfo = response.body()?.data
                    val currentVersion = getCurrentVersion()
                    
                    // A missing data block or an unreadable local version also ends in no update.
                    if (updateInfo != null && currentVersion != null) {
                        val remoteVersion = updateInfo.app_version
                        val apkUrl = updateInfo.app_apk_url
                        
                        // Comparaison simple des versions (peut être améliorée)
                        val isUpdateAvailable = remoteVersion != currentVersion
                        
                        // Because the flag only tests inequality, current "1.2.0" against remote
                        // "1.10.0" gives true, and remote "1.1.0" gives true as well.
                        Log.d(TAG, "Vérification mise à jour: actuelle=$currentVersion, distante=$remoteVersion, disponible=$isUpdateAvailable")
                        
                        onResult(isUpdateAvailable, remoteVersion, apkUrl)
                    } else {
                        onResult(false, null, null)
                    }
                } else {
                    onResult(false, null, null)
                }
            } catch (e: Exception) {
                // Network, HTTP-client and parsing exceptions all land here and are reported to
                // the caller as no update.
                Log.e(TAG, "Erreur lors de la vérification de mise à jour: ${e.message}", e)
                onResult(false, null, null)
            }
        }
    }
    
    /**
     * Vérifie silencieusement les mises à jour sans bloquer l'UI.
     */
    fun checkForUpdateSilently() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.checkUpdate()
                
                if (response.isSuccessful && response.body()?.success == true) {
                    val updateInfo = response.body()?.data
                    val currentVersion = getCurrentVersion()
                    
                    if (updateInfo != null && currentVersion != null) {
                        val remoteVersion = updateInfo.app_version
                        
                        // Nothing is returned or called back; a differing version is only written
                        // to the log.
                        if (remoteVersion != currentVersion) {
                            Log.d(TAG, "Mise à jour silencieuse disponible: $remoteVersion")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Erreur lors de la vérification silencieuse: ${e.message}", e)
            }
        }
    }
    
    /**
     * Récupère la version actuelle de l'application.
     */
    fun getCurrentVersion(): String? {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // versionName can be null, and both update checks then treat the result as no update.
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Impossible de récupérer la version actuelle", e)
            null
        }
    }
    
    /**
     * Récupère le code de version de l'application.
     */
    fun getCurrentVersionCode(): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Impossible de récupérer le code de version", e)
            // A failed package lookup yields 0L.
            0L
        }
    }
    
    /**
     * Vérifie si une version distante est différente de la version actuelle.
     * Comparaison simple basée sur les chaînes de version.
     */
    fun isUpdateAvailable(remoteVersion: String): Boolean {
        val currentVersion = getCurrentVersion()
        // Without a readable local version this answers false, matching the asynchronous checks.
        return if (currentVersion != null) {
            remoteVersion != currentVersion
        } else {
            false
        }
    }
}
