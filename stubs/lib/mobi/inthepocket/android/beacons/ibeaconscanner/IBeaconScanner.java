// Stand-in for mobi.inthepocket.android.beacons.ibeaconscanner.IBeaconScanner (not served): a device stand-in with no
// Bluetooth. It keeps the monitored beacons and the callback; a test raises enter and exit through simulateEnter/simulateExit.
package mobi.inthepocket.android.beacons.ibeaconscanner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class IBeaconScanner {

    private static IBeaconScanner instance;

    private final List<Beacon> monitoredBeacons = new ArrayList<>();
    private Callback callback;

    private IBeaconScanner() {
    }

    public static Initializer newInitializer(Context context) {
        return new Initializer();
    }

    public static void initialize(IBeaconScanner scanner) {
        instance = scanner;
    }

    public static IBeaconScanner getInstance() {
        if (instance == null) {
            throw new IllegalStateException("IBeaconScanner.initialize() was not called");
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startMonitoring(Beacon beacon) {
        if (!monitoredBeacons.contains(beacon)) {
            monitoredBeacons.add(beacon);
        }
    }

    /** Stops monitoring every beacon. */
    public void stop() {
        monitoredBeacons.clear();
    }

    /** Test hook: the beacons being monitored. */
    public List<Beacon> getMonitoredBeaconsForTest() {
        return new ArrayList<>(monitoredBeacons);
    }

    /** Test hook: the device comes near the beacon. Reported (true) only for a monitored beacon with a callback set. */
    public boolean simulateEnter(Beacon beacon) {
        if (callback == null || !isMonitored(beacon)) {
            return false;
        }
        callback.didEnterBeacon(beacon);
        return true;
    }

    /** Test hook: the device leaves the beacon. Reported (true) only for a monitored beacon with a callback set. */
    public boolean simulateExit(Beacon beacon) {
        if (callback == null || !isMonitored(beacon)) {
            return false;
        }
        callback.didExitBeacon(beacon);
        return true;
    }

    private boolean isMonitored(Beacon seen) {
        for (Beacon monitored : monitoredBeacons) {
            if (monitored.matches(seen)) {
                return true;
            }
        }
        return false;
    }

    public static final class Initializer {

        private Initializer() {
        }

        public IBeaconScanner build() {
            return new IBeaconScanner();
        }
    }

    public interface Callback {

        void didEnterBeacon(Beacon beacon);

        void didExitBeacon(Beacon beacon);

        void monitoringDidFail(Error error);
    }
}
