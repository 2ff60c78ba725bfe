// Stand-in for the earbuds' Bluetooth library, which no registry serves: a plain in-memory model
// of the earbuds. Commands act on the Device object instead of going over Bluetooth.
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import android.content.Context;

import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.model.Device;

public final class BluetoothDeviceManager {
    private static BluetoothDeviceManager instance;

    private BluetoothDeviceManager() {
    }

    /** Returns the one shared manager; the arguments are not used by the stand-in. */
    public static synchronized BluetoothDeviceManager getInstance(Context context, boolean b) {
        if (instance == null) {
            instance = new BluetoothDeviceManager();
        }
        return instance;
    }

    /**
     * SET_SPEC_MODE_TABLE stores the table byte held in Constants on the device, for the mode index
     * held in Constants (read as unsigned, 0..255). GET_SPEC_MODE_TABLE changes nothing: the
     * stand-in has no reply to send back.
     */
    public void setCommand(Device device, CommandType type) {
        switch (type) {
            case SET_SPEC_MODE_TABLE:
                device.setSpecModeTable(Constants.specModeIndex() & 0xFF, Constants.specModeTable());
                break;
            case GET_SPEC_MODE_TABLE:
            default:
                break;
        }
    }
}
