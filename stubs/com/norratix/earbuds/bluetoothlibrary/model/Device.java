// Stand-in for the earbuds' Bluetooth library, which no registry serves: a pair of earbuds with
// its name, address and the spec mode table last set for each mode.
package com.norratix.earbuds.bluetoothlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.TreeMap;

public class Device implements Parcelable {
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            Device device = new Device(in.readString(), in.readString());
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int modeIndex = in.readInt();
                device.specModeTables.put(modeIndex, in.readByte());
            }
            return device;
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    private final String name;
    private final String address;
    // Mode index to table byte; a mode with no entry reads as 0.
    private final Map<Integer, Byte> specModeTables = new TreeMap<>();

    public Device(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public synchronized byte getSpecModeTable(int modeIndex) {
        Byte table = specModeTables.get(modeIndex);
        return table == null ? 0 : table;
    }

    /** Called by BluetoothDeviceManager when a SET_SPEC_MODE_TABLE command reaches the earbuds. */
    public synchronized void setSpecModeTable(int modeIndex, byte table) {
        specModeTables.put(modeIndex, table);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(specModeTables.size());
        for (Map.Entry<Integer, Byte> entry : specModeTables.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeByte(entry.getValue());
        }
    }
}
