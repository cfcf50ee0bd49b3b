package cn.com.chinatelecom.ctpass.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the CTPass SDK's key pair description (the SDK is not served): a key pair on the
 * card, known by its name.
 */
public class UDunKeyPair implements Parcelable {

	public String keyPairName;

	public UDunKeyPair(String keyPairName) {
		this.keyPairName = keyPairName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(keyPairName);
	}

	public static final Creator<UDunKeyPair> CREATOR = new Creator<UDunKeyPair>() {
		@Override
		public UDunKeyPair createFromParcel(Parcel source) {
			return new UDunKeyPair(source.readString());
		}

		@Override
		public UDunKeyPair[] newArray(int size) {
			return new UDunKeyPair[size];
		}
	};
}
