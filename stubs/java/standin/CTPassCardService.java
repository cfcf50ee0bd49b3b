package standin;

import android.os.RemoteException;

import cn.com.chinatelecom.ctpass.aidl.AIDLCallback;
import cn.com.chinatelecom.ctpass.aidl.ServiceAIDL;
import cn.com.chinatelecom.ctpass.aidl.UDunCallback;
import cn.com.chinatelecom.ctpass.aidl.UDunKeyPair;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CTPass card service: on a phone, another app's bound service in front of the SIM card's key store
 * (neither the device nor that app can be had here). Keeps RSA key pairs by name with their PIN, signs SHA-1 digests
 * with them, stores written certificates, and answers the card's token and one-time codes. The start command and the
 * tests bind it for CTPassServiceWrapper's intent.
 */
public class CTPassCardService extends ServiceAIDL.Stub {

	/** SHA-1 DigestInfo header: signing header + digest is what SHA1withRSA signs over the original data */
	static final byte[] SHA1_INFO = HexFormat.of().parseHex("3021300906052b0e03021a05000414");
	/** what connectCTPassService answers; "00": the card channel is open */
	public String cardState = "00";
	public final Map<String, KeyPair> keyPairs = new HashMap<>();
	public final Map<String, byte[]> certs = new HashMap<>();
	private final Map<String, String> pins = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	/** the card's serial number */
	private final String cardId = String.format("%016X", random.nextLong());
	private AIDLCallback callback;

	@Override
	public void registerCallback(AIDLCallback callback) {
		this.callback = callback;
	}

	@Override
	public void unregisterCallback(AIDLCallback callback) {
		this.callback = null;
	}

	@Override
	public void connectCTPassService() throws RemoteException {
		callback.connectCTPassServiceCallBack(cardState);
	}

	@Override
	public void genSignKeyPair(String name, int keyType, String pin, UDunCallback cb) throws RemoteException {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keyPairs.put(name, generator.generateKeyPair());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		pins.put(name, pin);
		cb.callBack(200, cardId, "密钥对生成成功");
	}

	@Override
	public List<UDunKeyPair> readKeyPair(UDunCallback cb) {
		List<UDunKeyPair> list = new ArrayList<>();
		for (String name : keyPairs.keySet()) {
			list.add(new UDunKeyPair(name));
		}
		return list;
	}

	@Override
	public byte[] readPublicKey(String name, UDunCallback cb) {
		return keyPairs.get(name).getPublic().getEncoded();
	}

	@Override
	public String RSASign(String hash, String name, int keyType, String pin, UDunCallback cb) throws RemoteException {
		if (!pinOk(name, pin, cb)) {
			return null;
		}
		try {
			Signature signature = Signature.getInstance("NONEwithRSA");
			signature.initSign(keyPairs.get(name).getPrivate());
			signature.update(SHA1_INFO);
			signature.update(HexFormat.of().parseHex(hash));
			return HexFormat.of().withUpperCase().formatHex(signature.sign());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean writeCer(String name, byte[] cer, String pin, UDunCallback cb) throws RemoteException {
		if (!pinOk(name, pin, cb)) {
			return false;
		}
		certs.put(name, cer);
		return true;
	}

	@Override
	public void deleteKeyPair(String name, String pin, UDunCallback cb) throws RemoteException {
		if (pinOk(name, pin, cb)) {
			keyPairs.remove(name);
			pins.remove(name);
			certs.remove(name);
		}
	}

	@Override
	public String getCTPassToken(String deviceNo, String appId, String random) {
		return "01" + cardId + random;
	}

	@Override
	public String getOTP(int length) {
		StringBuilder otp = new StringBuilder();
		while (otp.length() < length) {
			otp.append(random.nextInt(10));
		}
		return otp.toString();
	}

	private boolean pinOk(String name, String pin, UDunCallback cb) throws RemoteException {
		boolean ok = pins.containsKey(name) && pins.get(name).equals(pin);
		cb.callBack(ok ? 200 : 401, cardId, ok ? "成功" : "PIN错误或无此密钥对");
		return ok;
	}
}
