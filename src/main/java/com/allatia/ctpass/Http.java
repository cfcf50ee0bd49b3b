/*
 * POST helper that returns an HttpStatus. When cmwap is requested and the system reports a default
 * proxy host, the request goes through that HTTP proxy, and otherwise it connects directly. It
 * writes the body as UTF-8, then records the status code and the response bytes.
 */
package com.allatia.ctpass;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.apache.cxf.helpers.IOUtils;

public class Http {

	/** POST请求，cmwap时经系统设置的代理 **/
	public static HttpStatus doPost(String url, String body, boolean cmwap) {
		HttpStatus status = new HttpStatus();
		HttpURLConnection con = null;
		try {
			String host = android.net.Proxy.getDefaultHost();
			if (cmwap && host != null) {
				con = (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(host, android.net.Proxy.getDefaultPort())));
			} else {
				con = (HttpURLConnection) new URL(url).openConnection();
			}
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			status.code = con.getResponseCode();
			status.result = IOUtils.readBytesFromStream(con.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return status;
	}
}
