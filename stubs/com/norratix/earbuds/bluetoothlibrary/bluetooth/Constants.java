// Stand-in for the earbuds' Bluetooth library, which no registry serves: the parameters the next
// command is sent with, set by the app before it calls BluetoothDeviceManager.setCommand.
package com.norratix.earbuds.bluetoothlibrary.bluetooth;

public final class Constants {
    private static byte specModeIndex;
    private static byte specModeTable;

    private Constants() {
    }

    public static synchronized void SetHASpecModeIndex(byte index) {
        specModeIndex = index;
    }

    public static synchronized void SetHASpecModeTable(byte table) {
        specModeTable = table;
    }

    static synchronized byte specModeIndex() {
        return specModeIndex;
    }

    static synchronized byte specModeTable() {
        return specModeTable;
    }
}
