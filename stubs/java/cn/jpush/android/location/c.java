package cn.jpush.android.location;

import android.telephony.PhoneStateListener;

/**
 * Stand-in for the JPush SDK's phone state listener (the SDK is not served): keeps the signal
 * strength that b listens for, as b's current cell's signal.
 */
final class c extends PhoneStateListener {

	private final b owner;

	c(b owner) {
		this.owner = owner;
	}

	@Override
	public void onSignalStrengthChanged(int asu) {
		owner.asu = asu;
	}
}
