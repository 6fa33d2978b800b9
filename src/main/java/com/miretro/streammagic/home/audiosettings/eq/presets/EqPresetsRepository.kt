package com.miretro.streammagic.home.audiosettings.eq.presets

import com.miretro.streammagic.home.audiosettings.eq.model.CustomEqInfo
import com.miretro.streammagic.home.audiosettings.eq.model.CustomEqInfoList
import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.miretro.streammagic.home.audiosettings.eq.model.EqSaveStatus
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.remoteconfig.model.DeviceInfo
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Maintains EQ presets for the associated unit.
 *
 * From remote config we add the fixed presets for that unit. From [SharedPrefs] we append
 * the custom presets saved for that unit.
 *
 * Presets are published in this order:
 *
 * 1) Remote config presets
 * 2) Custom presets in order added
 *
 */

object EqPresetsRepository : IEqPresetsRepository{

    private const val MAX_CUSTOM_PRESETS = 5
    private const val DEFAULT = "default"
    const val TAG = "EqPresetsRepository"

    /**
     * Loaded once when the object is first used. Every later read and write goes through this
     * in-memory copy, which is written back to SharedPrefs whole.
     */
    private var customEq : CustomEqInfoList? = SharedPrefs.getCustomEq()
    private val deviceInfo = RemoteConfigRepository.remoteConfig?.deviceInfo
    private val presetsBehaviorSubject = BehaviorSubject.create<List<EqPreset>>()
    private val compositeDisposable = CompositeDisposable()

    init {
        // An empty list is stored the first time, so later reads find a list rather than null.
        if (customEq == null) {
            customEq = CustomEqInfoList()
            SharedPrefs.setCustomEq(customEq)
        }
        monitorAssociatedUnit()
    }

    /**
     * We fire an update each time the associated unit info becomes valid. Using [onUnitInfoValid]
     * avoids publishing while the unit info is still empty.
     */
    private fun monitorAssociatedUnit() {
        compositeDisposable.add(StreamMagicHome.associatedUnit.onUnitInfoValid().subscribe { publish() })
    }

    override fun presets() : BehaviorSubject<List<EqPreset>> = presetsBehaviorSubject

    override fun addCustomPreset(eqPreset: EqPreset) : EqSaveStatus {
        // A unit with no saved presets gets a fresh entry for its model. The entry is only added
        // to the stored list once a preset is accepted.
        val customEqInfo = customEqInfo() ?: CustomEqInfo(modelName())
        // The limit applies per model. For example, a model with 5 custom presets rejects the next
        // preset, whatever its name.
        return if (customEqInfo.presets.size >= MAX_CUSTOM_PRESETS) {
            EqSaveStatus.FAIL_LIMIT_REACHED
        } else if (customEqInfo.presets.contains(eqPreset)) {
            EqSaveStatus.FAIL_DUPLICATE_NAME
        } else {
            customEqInfo.presets.add(eqPreset)
            updateEqInfoForModel(customEqInfo)
            EqSaveStatus.SUCCESS
        }
    }

    override fun isAllowedToSave(): Boolean {
        val customEqInfo = customEqInfo()
        val nrCustomEqPresets = customEqInfo?.presets?.size ?: 0
        return nrCustomEqPresets < MAX_CUSTOM_PRESETS
    }

    override fun customPresetsSize(): Int {
        return customEqInfo()?.presets?.size ?: 0
    }

    override fun removeCustomPreset(eqPreset: EqPreset) {
        val customEqInfo = customEqInfo()
        if (customEqInfo != null) {
            // Removal builds a preset from the name alone, so it matches a stored entry only if
            // EqPreset equality ignores the other fields.
            customEqInfo.presets.remove(EqPreset(name = eqPreset.name))
            saveCustomEq()
        }
    }

    /**
     * Move the [CustomEqInfo] to the front of the [CustomEqInfoList], replacing an equal entry if it exists, and save.
     */
    private fun updateEqInfoForModel(customEqInfo: CustomEqInfo) {
        val infoList = customEq?.infoList
        if (infoList != null) {
            // This moves the model's entry to the front. Because the lookup takes the first match,
            // the front entry wins if duplicates exist.
            infoList.remove(customEqInfo)
            infoList.add(0, customEqInfo)
        }
        saveCustomEq()
    }

    private fun saveCustomEq() {
        // Every change is persisted before it is published, so subscribers never see presets that
        // were not saved.
        SharedPrefs.setCustomEq(customEq)
        publish()
    }

    private fun publish() {
        val fixPresets = fixedPresets() ?: listOf()
        val customPresets : List<EqPreset> = customEqInfo()?.presets ?: listOf()
        // Fixed presets always come first and custom presets follow, matching the order described
        // for this class.
        val allPresets = fixPresets + customPresets
        presetsBehaviorSubject.onNext(allPresets)
    }

    private fun fixedPresets() : List<EqPreset>?{
        val hardwareId = StreamMagicHome.associatedUnit.hardwareId
        // The hardware id is matched as a string against each device's id list. The first device
        // that matches supplies the presets.
        val presets = deviceInfo?.firstOrNull { it.hardwareIDs?.contains(hardwareId.toString()) == true }?.presets
        // If no device lists this hardware id, the entry tagged "default" is used. Null means the
        // unit has no fixed presets at all.
        return presets ?: deviceInfo?.firstOrNull { it.hardwareIDs?.contains(DEFAULT) == true }?.presets
    }

    /**
     * Find [CustomEqInfo] for the associated unit
     */
    private fun customEqInfo() : CustomEqInfo? = customEq?.infoList?.firstOrNull { it.model == modelName() }

    private fun modelName() : String? = StreamMagicHome.associatedUnit.modelName
}
