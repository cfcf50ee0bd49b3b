package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the certificate server (eppnet) that CertificateUtilImpl and CtPassDownActivity post to under the
 * system property eppnet.url (the real server can't be had). Loopback HTTP on a free port; reads card numbers and
 * service passwords from a JSON data file; decrypts the DES bodies, builds the request to sign for a card's public
 * key, checks the card's signature over it, issues the certificate (hex) and verifies later signatures with that key.
 */
public class EppnetServer {

	private final HttpServer server;
	private final JSONObject servicePwd;
	private final Map<String, PublicKey> cardKeys = new HashMap<>();
	private final KeyPair issuer;

	/** starts on a free loopback port and points eppnet.url at it */
	public static EppnetServer start(File dataFile) throws Exception {
		return new EppnetServer(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), UTF_8)));
	}

	private EppnetServer(JSONObject data) throws Exception {
		servicePwd = data.getJSONObject("servicePwd");
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		issuer = generator.generateKeyPair();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/eppnet/rs/jxsb/jxsbCertService/", this::handle);
		server.start();
		System.setProperty("eppnet.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/eppnet");
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String job = path.substring(path.lastIndexOf('/') + 1);
		JSONObject answer;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			boolean verify = job.equals("jxsbCertSignVerify");
			answer = answer(job, decode(body, verify ? "KEY_HERE" : "674542BC", verify ? "IV__HERE" : "789864WZ"));
		} catch (Exception e) {
			answer = status("-1", e.toString());
		}
		byte[] out = answer.toString().getBytes(UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private JSONObject answer(String job, JSONObject p) throws Exception {
		String cardNo = p.getString("cardNo");
		if (job.equals("jxsbCertSignVerify")) {
			PublicKey key = cardKeys.get(cardNo);
			boolean ok = key != null && verify(key, "NONEwithRSA", p.getString("signData"),
					CTPassCardService.SHA1_INFO, HexFormat.of().parseHex(p.getString("originalHash")));
			return ok ? status("0", "") : status("-1", "验签失败");
		}
		if (!p.getString("servicePwd").equals(servicePwd.optString(cardNo, null))) {
			return status("-1", "市民卡号或服务密码错误");
		}
		String publicKeyHexStr = p.getString("publicKeyHexStr");
		String request = "CN=" + cardNo + ",PK=" + publicKeyHexStr;
		if (job.equals("jxsbCertDownloadForCTGenRequest")) {
			String sha1 = hex(MessageDigest.getInstance("SHA-1").digest(request.getBytes(UTF_8)));
			return status("0", "").put("detail", new JSONObject().put("noSignReq", request).put("noSignReqSHA1", sha1));
		}
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(HexFormat.of().parseHex(publicKeyHexStr)));
		if (!request.equals(p.getString("noSignReq")) || !verify(key, "SHA1withRSA", p.getString("signData"), request.getBytes(UTF_8))) {
			return status("-1", "证书请求签名错误");
		}
		cardKeys.put(cardNo, key);
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(issuer.getPrivate());
		signature.update(request.getBytes(UTF_8));
		String cert = request + ",ISSUER=eppnet,SIG=" + hex(signature.sign());
		return status("0", "").put("detail", hex(cert.getBytes(UTF_8)));
	}

	private static boolean verify(PublicKey key, String algorithm, String signHex, byte[]... data) throws Exception {
		Signature signature = Signature.getInstance(algorithm);
		signature.initVerify(key);
		for (byte[] part : data) {
			signature.update(part);
		}
		return signature.verify(HexFormat.of().parseHex(signHex));
	}

	private static JSONObject decode(String body, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "DES"), new IvParameterSpec(iv.getBytes(UTF_8)));
		return new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(body)), UTF_8));
	}

	private static JSONObject status(String status, String eMsg) {
		return new JSONObject(Map.of("status", status, "eMsg", eMsg));
	}

	private static String hex(byte[] bytes) {
		return HexFormat.of().withUpperCase().formatHex(bytes);
	}
}
