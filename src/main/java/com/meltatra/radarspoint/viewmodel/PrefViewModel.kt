/*
 * Pairs of methods save and load single preference values through PrefRepository, each pair under
 * one fixed string key, so a getter returns what its matching saver last wrote. The values cover
 * referral and notification details, a tutorial flag and the last inbox time, and all are strings
 * except the flag. What a getter returns for a key never written depends on PrefRepository.
 */
package com.meltatra.radarspoint.viewmodel

import androidx.lifecycle.ViewModel
import com.meltatra.radarspoint.data.local.PrefRepository
import javax.inject.Inject

class PrefViewModel : ViewModel() {
    /**
     * Set by field injection. Any call before then throws, because the lateinit access is not
     * caught here.
     */
    @Inject
    lateinit var prefRepo: PrefRepository

    fun saveReferralLink(refCode: String) {
        prefRepo.putString("refCode", refCode)
    }

    fun getReferralLink(): String {
        return prefRepo.getString("refCode")
    }

    fun saveNotiDestination(destination: String) {
        prefRepo.putString("destination", destination)
    }

    fun getNotiDestination(): String {
        return prefRepo.getString("destination")
    }

    fun saveNotiCommand(command: String) {
        prefRepo.putString("command", command)
    }

    fun getNotiCommand(): String {
        return prefRepo.getString("command")
    }

    fun saveNotiTitle(title: String) {
        prefRepo.putString("title", title)
    }

    fun getNotiTitle(): String {
        return prefRepo.getString("title")
    }

    fun getTutorialFirstTime(): Boolean {
        return prefRepo.getBoolean("tutorial")
    }

    fun saveTutorialFirstTime(value: Boolean) {
        prefRepo.putBoolean("tutorial", value)
    }

    fun getLastInboxTime(): String {
        return prefRepo.getString("lastNotiTime")
    }

    fun saveLastInboxTime(time: String) {
        prefRepo.putString("lastNotiTime", time)
    }
}
