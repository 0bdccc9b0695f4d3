package com.project.shuzihulian.lezhanggui.bean;

/**
 * One row of the Bluetooth printer list. state is the bond state minus 10 when found by a scan
 * (BOND_NONE 10 gives 0, BOND_BONDED 12 gives 2); the printer screen sets 1 for a connected or
 * paired printer and the adapter -2 for a disconnected one.
 * Two rows are the same device when their addresses match, so the found-device sets hold each
 * printer once however often a scan reports it.
 */
public class BlueDevice {

    public String name;
    public String address;
    public int state;

    public BlueDevice() {
    }

    public BlueDevice(String name, String address, int state) {
        this.name = name;
        this.address = address;
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlueDevice)) {
            return false;
        }
        BlueDevice other = (BlueDevice) o;
        return address == null ? other.address == null : address.equals(other.address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}
