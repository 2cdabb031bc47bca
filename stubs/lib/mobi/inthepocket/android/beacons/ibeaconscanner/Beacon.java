// Stand-in for mobi.inthepocket.android.beacons.ibeaconscanner.Beacon (not served): an iBeacon id (UUID, major, minor).
// Major or minor 0 means any.
package mobi.inthepocket.android.beacons.ibeaconscanner;

import java.util.UUID;

public final class Beacon {

    private UUID uuid;
    private int major;
    private int minor;

    private Beacon() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    boolean matches(Beacon seen) {
        return uuid.equals(seen.uuid) && (major == 0 || major == seen.major) && (minor == 0 || minor == seen.minor);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Beacon)) {
            return false;
        }
        Beacon other = (Beacon) o;
        return uuid.equals(other.uuid) && major == other.major && minor == other.minor;
    }

    @Override
    public int hashCode() {
        return (uuid.hashCode() * 31 + major) * 31 + minor;
    }

    public static final class Builder {

        private final Beacon beacon = new Beacon();

        /** Throws IllegalArgumentException when the text is not a UUID. */
        public Builder setUUID(String uuid) {
            beacon.uuid = UUID.fromString(uuid);
            return this;
        }

        public Builder setMajor(int major) {
            beacon.major = major;
            return this;
        }

        public Builder setMinor(int minor) {
            beacon.minor = minor;
            return this;
        }

        public Beacon build() {
            return beacon;
        }
    }
}
