/*
 * Immutable value pairing a battery level with a charging flag; equality and hashing use both
 * fields.
 */
package app.ads6;

public final class DeviceBattery {
    public final int batteryLevel;
    public final boolean isCharging;

    public DeviceBattery(int batteryLevel, boolean isCharging) {
        this.batteryLevel = batteryLevel;
        this.isCharging = isCharging;
    }

    public final String toString() {
        return "DeviceBattery(batteryLevel=" + this.batteryLevel + ", isCharging=" + this.isCharging + ")";
    }

    public final int hashCode() {
        // Example: level 50 while charging gives 50 * 31 + 1231 = 2781, since
        // Boolean.hashCode(true) is 1231 and false gives 1237.
        return (Integer.hashCode(this.batteryLevel) * 31) + Boolean.hashCode(this.isCharging);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceBattery)) {
            return false;
        }
        DeviceBattery deviceBattery = (DeviceBattery) other;
        return this.batteryLevel == deviceBattery.batteryLevel && this.isCharging == deviceBattery.isCharging;
    }
}
