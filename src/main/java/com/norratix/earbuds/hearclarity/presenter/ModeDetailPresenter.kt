/*
 * Keeps one spec mode table value for the selected mode and changes it bit by bit, sending each
 * change to the device. getSpecModeTable records the mode index, passes it to Constants, asks the
 * device for the table, and returns that mode's saved noise switch flag. The reply must be passed
 * to setSpecModeTableResult before any update method runs, because each update builds its new
 * value from specModeTableResult. Every update goes through setSpecModeTable, which stores the
 * value, passes it to Constants as a byte and sends the set command.
 */
package com.norratix.earbuds.hearclarity.presenter

import android.content.Context
import android.content.SharedPreferences

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants
import com.norratix.earbuds.bluetoothlibrary.enums.CommandType
import com.norratix.earbuds.bluetoothlibrary.model.Device

class ModeDetailPresenter(val context: Context) {
    /**
     * Bits 0-3 hold the left/right MFA and low cut flags, bit 4 the noise reduction switch and
     * bits 5-7 the noise level. It starts at 0, so an update made before a result arrives is built
     * from zero.
     */
    private var specModeTableResult: Int = 0
    /**
     * updateNoiseSliderSwitch uses this index to choose which preference key to write.
     */
    private var selectedModeIndex: Int = 0
    private val bluetoothManager: BluetoothDeviceManager = BluetoothDeviceManager.getInstance(context,false)
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "com.norratix.earbuds.hearclarity",
        Context.MODE_PRIVATE
    )
    fun getSpecModeTable(device: Device, modeIndex: Int) : Boolean {
        Constants.SetHASpecModeIndex(modeIndex.toByte())
        bluetoothManager.setCommand(device, CommandType.GET_SPEC_MODE_TABLE)
        selectedModeIndex = modeIndex
        // Indexes 0-3 map to saved switch states; any other index returns false without reading
        // preferences.
        return when (modeIndex) {
            0 -> preferences.getBoolean("key_noise_reduction_indoor", false)
            1 -> preferences.getBoolean("key_noise_reduction_outdoor", false)
            2 -> preferences.getBoolean("key_noise_reduction_transportation", false)
            3 -> preferences.getBoolean("key_noise_reduction_social", false)
            else -> false
        }
    }

    fun setSpecModeTableResult(modeTableResult: Int) {
        specModeTableResult = modeTableResult
    }

    // Turn ON/OFF Left MFA
    fun updateLeftMfa(device: Device, isOn: Boolean) {
        val newValue = if (isOn) {
            specModeTableResult or (0x01 shl 0)
        } else {
            specModeTableResult and 0xFE
        }
        setSpecModeTable(device, newValue)
    }


    // Turn ON/OFF Right MFA
    fun updateRightMfa(device: Device, isOn: Boolean) {
        val newValue = if (isOn) {
            specModeTableResult or (0x01 shl 1)
        } else {
            specModeTableResult and 0xFD
        }
        setSpecModeTable(device, newValue)
    }

    // Turn ON/OFF Low Cut Left
    fun updateLowcutLeft(device: Device, isOn: Boolean) {
        val newValue = if (isOn) {
            specModeTableResult or (0x01 shl 2)
        } else {
            specModeTableResult and 0xFB
        }
        setSpecModeTable(device, newValue)
    }


    // Turn ON/OFF Low Cut Right
    fun updateLowcutRight(device: Device, isOn: Boolean) {
        val newValue = if (isOn) {
            specModeTableResult or (0x01 shl 3)
        } else {
            specModeTableResult and 0xF7
        }
        setSpecModeTable(device, newValue)
    }
    // Update Noise Slider Value (Bits 5-7)
    fun updateNoiseReductionValue(device: Device, sliderValue: Int) {
        // Keeps bits 0-4 and puts the slider in bits 5-7, e.g. table 0x13 with slider 3 gives 0x13
        // or 0x60 = 0x73.
        val newValue = (specModeTableResult and 0x1F) or (sliderValue shl 5)
        setSpecModeTable(device, newValue)
    }
    // Update Noise Slider Switch (Bit 4)
    fun updateNoiseReductionOnOff(device: Device, isOn: Boolean) {
        val newValue = if (isOn) {
            specModeTableResult or (0x01 shl 4)
        } else {
            specModeTableResult and 0xEF
        }
        setSpecModeTable(device, newValue)
    }
    // Set Noise Slider Switch State
    fun updateNoiseSliderSwitch( isOn: Boolean) {
        val editor: SharedPreferences.Editor = preferences.edit()

        // An index outside 0-3 writes no key, but apply still runs.
        when (selectedModeIndex) {
            0 -> editor.putBoolean("key_noise_reduction_indoor", isOn)
            1 -> editor.putBoolean("key_noise_reduction_outdoor", isOn)
            2 -> editor.putBoolean("key_noise_reduction_transportation", isOn)
            3 -> editor.putBoolean("key_noise_reduction_social", isOn)
        }
        editor.apply()
    }
    // Helper to Set Spec Mode Table
    private fun setSpecModeTable(device: Device, value: Int) {
        specModeTableResult = value
        // toByte keeps only the low 8 bits, so a slider value above 7 loses its high bits here.
        Constants.SetHASpecModeTable(specModeTableResult.toByte())
        bluetoothManager.setCommand(device, CommandType.SET_SPEC_MODE_TABLE)
    }
    fun getSpecModeTableResult(result: Int): Int {
        // Works on the argument, not the stored field; e.g. 0x73 masks to 0x60, and shifting right
        // by 5 gives 3.
        return (result and 0xE0) shr 5
    }
}
