// Stand-in for China Telecom's CTPass card service interface (not served by any registry):
// only the methods CTPassServiceWrapper and CertificateUtilImpl call.
package cn.com.chinatelecom.ctpass.aidl;

import cn.com.chinatelecom.ctpass.aidl.AIDLCallback;
import cn.com.chinatelecom.ctpass.aidl.UDunCallback;
import cn.com.chinatelecom.ctpass.aidl.UDunKeyPair;

interface ServiceAIDL {
    void registerCallback(AIDLCallback callback);
    void unregisterCallback(AIDLCallback callback);
    void connectCTPassService();
    void genSignKeyPair(String keyPairName, int keyType, String pin, UDunCallback callback);
    List<UDunKeyPair> readKeyPair(UDunCallback callback);
    byte[] readPublicKey(String keyPairName, UDunCallback callback);
    String RSASign(String hash, String keyPairName, int keyType, String pin, UDunCallback callback);
    boolean writeCer(String keyPairName, in byte[] cer, String pin, UDunCallback callback);
    void deleteKeyPair(String keyPairName, String pin, UDunCallback callback);
    String getCTPassToken(String deviceNo, String appId, String random);
    String getOTP(int length);
}
