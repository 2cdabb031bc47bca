// Stand-in for mobi.inthepocket.android.beacons.ibeaconscanner.Error (not served): why monitoring failed.
// The stand-in has no Bluetooth or permission to lose, so it never reports one.
package mobi.inthepocket.android.beacons.ibeaconscanner;

public enum Error {
}
