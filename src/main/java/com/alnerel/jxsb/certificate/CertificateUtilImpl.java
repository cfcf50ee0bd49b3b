/*
 * Downloads a signing certificate into a card key store reached through CTPassServiceWrapper,
 * signs hashes with it and deletes key pairs, returning outcomes as JSON strings with status,
 * eCode, eMsg and detail. A download first makes sure a key pair named after the card number
 * exists, generating it asynchronously if needed. It then sends the public key to the server to
 * get an unsigned request, signs that request's hash on the card, posts the signature back and
 * writes the returned certificate to the card. Request parameters build up in paramMap and are
 * sent DES-encrypted.
 */
package com.alnerel.jxsb.certificate;

import android.os.RemoteException;
import android.util.Log;

import cn.com.chinatelecom.ctpass.aidl.UDunCallback;
import cn.com.chinatelecom.ctpass.aidl.UDunKeyPair;
import cn.com.chinatelecom.ctpass.service.CTPassServiceWrapper;

import com.alnerel.jxsb.utils.DesEncryptWithIv;
import com.alnerel.jxsb.utils.HexStringConvert;
import com.alnerel.jxsb.utils.HxStringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.cxf.helpers.IOUtils;
import org.apache.cxf.io.CachedOutputStream;
import org.json.JSONObject;

public class CertificateUtilImpl
  implements CertificateUtil
{
  private static final String TAG = "com.alnerel.jxsb.certificate.CertificateUtilImpl";
  private static final String CONTENT_CHARSET = "UTF-8";
  /**
   * Shared singleton, so the per-download fields below live across calls, and each download relies
   * on them holding its own values until it returns.
   */
  private static CertificateUtil instance = null;
  private static CTPassServiceWrapper ctpassServiceWrapper;
  /**
   * Parameters sent to both server endpoints; a download adds entries step by step and they stay
   * in the map until the next download overwrites them.
   */
  Map<String, String> paramMap = new HashMap();
  private String cardNo;
  private String certPwd;
  // kept for the download that follows an asynchronous key pair generation
  private String interfaceAddr;
  // the download's result, handed from the key pair callback to the waiting jxsbCertDownload
  private String keyPairResult;
  /**
   * Created just before the asynchronous key generation and counted down once by genSignCallBack,
   * which releases the waiting genKeyPairAndDownloadCert.
   */
  private CountDownLatch keyPairDone;
  
  /**
   * Creates the single instance on first use, but replaces the static service wrapper on every
   * call, so later operations use the most recent wrapper.
   */
  public static CertificateUtil getInstance(CTPassServiceWrapper ctpassService)
  {
    if (instance == null)
    {
      instance = new CertificateUtilImpl();
    }
    ctpassServiceWrapper = ctpassService;
    return instance;
  }
  
  @Override
  public String jxsbCertDownload(String cityCardNo, String servicePassword, String certPassword, String appKey, String interfaceAddr)
  {
    String result = "";
    // The certificate password is checked first: a 5-character password yields 8001 even if other
    // arguments are blank, while a length of 6 or more passes.
    if ((HxStringUtils.isBlank(certPassword)) || (certPassword.length() < 6))
    {
      result = returnJsonString("-1", "8001", "证书密码小于6位或为空！", null);
    }
    else if ((HxStringUtils.isBlank(cityCardNo)) || (HxStringUtils.isBlank(servicePassword)) || (HxStringUtils.isBlank(appKey)) || (HxStringUtils.isBlank(interfaceAddr)))
    {
      result = returnJsonString("-1", "8002", "参数不能为空[cityCardNo,servicePassword,certPassword,appKey,interfaceAddr]！", null);
    }
    else
    {
      // Saved so genSignCallBack can resume the download with the same values after key
      // generation.
      this.cardNo = cityCardNo;
      this.certPwd = certPassword;
      this.interfaceAddr = interfaceAddr;
      // The card channel must be enabled before the card is touched; otherwise the result is 8003
      // and the server is never contacted.
      if (CTPassServiceWrapper.CARD_STATE_ENABLE != ctpassServiceWrapper.getCardState()) {
        result = returnJsonString("-1", "8003", "机卡通道不通", null);
      } else {
        this.paramMap.put("cardNo", cityCardNo);
        this.paramMap.put("servicePwd", servicePassword);
        this.paramMap.put("appKey", appKey);
        this.paramMap.put("certPwd", certPassword);
        try
        {
          // Any exception in the flow, including JSON parsing of a null reply from postRequest,
          // becomes a generic 8003 download failure with the exception message as detail.
          result = genKeyPairAndDownloadCert(cityCardNo, certPassword, interfaceAddr);
        }
        catch (Exception e)
        {
          result = returnJsonString("-1", "8003", "下载证书失败", e.getMessage());
        }
      }
    }
    return result;
  }
  
  /**
   * Adds the hex public key to the shared map and posts it, encrypted, to the request-generation
   * endpoint; the reply is expected to hold detail.noSignReq and detail.noSignReqSHA1.
   */
  private String doGetNoSignRequest(String interfaceAddr, String publicKeyHexStr, Map<String, String> paramMap)
    throws Exception
  {
    paramMap.put("publicKeyHexStr", publicKeyHexStr);
    String url = interfaceAddr + "/rs/jxsb/jxsbCertService/jxsbCertDownloadForCTGenRequest";
    Log.d(TAG, "证书请求生成地址: " + url);
    Log.d(TAG, "证书请求生成参数: " + toJsonDES(paramMap));
    String strRs = postRequest(url, toJsonDES(paramMap), CONTENT_CHARSET);
    Log.d(TAG, "证书请求生成参数返回值: " + strRs);
    return strRs;
  }
  
  // once the key pair exists on the card, continue with the certificate download
  private UDunCallback.Stub genSignCallBack = new UDunCallback.Stub()
  {
    // On code 200 this runs genKeyPairAndDownloadCert again, which now finds the key pair and
    // performs the download; any other code stores an 8003 error carrying the service's
    // description. Either way the latch is released so the blocked caller can read keyPairResult.
    @Override
    public void callBack(int resultCode, String CTPassID, String resultDesc)
      throws RemoteException
    {
      Log.d(TAG, "genSignCallBack CTPassid:" + CTPassID);
      if (resultCode == 200)
      {
        Log.d(TAG, "genSignCallBack 生成签名密钥对成功:" + resultDesc);
        try
        {
          CertificateUtilImpl.this.keyPairResult = CertificateUtilImpl.this.genKeyPairAndDownloadCert(CertificateUtilImpl.this.cardNo, CertificateUtilImpl.this.certPwd, CertificateUtilImpl.this.interfaceAddr);
        }
        catch (Exception e)
        {
          Log.d(TAG, "生成密钥对之后下载证书失败:" + e.getMessage());
          CertificateUtilImpl.this.keyPairResult = CertificateUtilImpl.this.returnJsonString("-1", "8003", "下载证书失败", e.getMessage());
        }
      }
      else
      {
        Log.d(TAG, "genSignCallBack 生成签名密钥对失败:" + resultDesc);
        CertificateUtilImpl.this.keyPairResult = CertificateUtilImpl.this.returnJsonString("-1", "8003", "生成签名密钥对失败", resultDesc);
      }
      CertificateUtilImpl.this.keyPairDone.countDown();
    }
  };
  
  /**
   * Two paths: with an existing key pair it performs the server exchange directly; without one it
   * starts generation and blocks until the callback has run this method again, then returns the
   * result the callback stored.
   */
  private String genKeyPairAndDownloadCert(String cardNo, String certPwd, String interfaceAddr)
    throws Exception
  {
    String retMsg = "";
    
    Log.d(TAG, "genKeyPairAndDownloadCert-生成签名密钥对并下载证书 ");
    if (isExistKeyPair(cardNo))
    {
      byte[] publicKeyByte = ctpassServiceWrapper.getServiceAIDL().readPublicKey(cardNo, ctpassServiceWrapper.getLogCallBack());
      
      Log.d(TAG, "公钥二进制长度:" + publicKeyByte.length);
      
      Log.d(TAG, "十六进制公钥:" + HexStringConvert.parseByte2HexStr(publicKeyByte));
      
      String publicKeyHexStr = HexStringConvert.parseByte2HexStr(publicKeyByte);
      String noSignRequest = doGetNoSignRequest(interfaceAddr, publicKeyHexStr, this.paramMap);
      JSONObject noSignReqJson = new JSONObject(noSignRequest);
      JSONObject detail = noSignReqJson.getJSONObject("detail");
      
      // The unsigned request goes back to the server together with its signature in the download
      // call.
      this.paramMap.put("noSignReq", detail.getString("noSignReq"));
      
      String noSignReqSHA1 = detail.getString("noSignReqSHA1");
      Log.d(TAG, "待签名值 " + noSignReqSHA1);
      Log.d(TAG, "待签名值长度： " + noSignReqSHA1.length());
      // The card signs the server-supplied hash with the key pair named by the card number,
      // unlocked by the certificate password.
      String signDataHexStr = ctpassServiceWrapper.getServiceAIDL().RSASign(noSignReqSHA1, cardNo, 1, certPwd, ctpassServiceWrapper.getLogCallBack());
      Log.d(TAG, "十六进制签名值 " + signDataHexStr);
      this.paramMap.put("signData", signDataHexStr);
      
      String downLoadUrl = interfaceAddr + "/rs/jxsb/jxsbCertService/jxsbCertDownloadForCT";
      Log.d(TAG, "证书下载地址 " + downLoadUrl);
      Log.d(TAG, "证书下载参数 " + 
        toJsonDES(this.paramMap));
      retMsg = postRequest(downLoadUrl, toJsonDES(this.paramMap), CONTENT_CHARSET);
      JSONObject jsonRs = new JSONObject(retMsg);
      // Only status "0" leads to writing the certificate; any other reply is returned to the
      // caller exactly as the server sent it.
      if ("0".equals(jsonRs.getString("status")))
      {
        retMsg = writeCerToCT(cardNo, certPwd, jsonRs.getString("detail"));
        
        Log.d(TAG, retMsg);
      }
    }
    else
    {
      // The latch is created before the generation request, so a callback that arrives before
      // await is reached still releases it.
      this.keyPairDone = new CountDownLatch(1);
      ctpassServiceWrapper.getServiceAIDL().genSignKeyPair(cardNo, 1, certPwd, this.genSignCallBack);
      
      // Blocks with no timeout until genSignCallBack counts down.
      this.keyPairDone.await();
      retMsg = this.keyPairResult;
    }
    return retMsg;
  }
  
  @Override
  public String deleteKeyPair(String keyPairName, String PIN)
  {
    String result = "";
    // Success returns status "1", unlike the "0" used by writeCerToCT and jxsbCertSign; only a
    // RemoteException is turned into a failure result.
    if (CTPassServiceWrapper.CARD_STATE_ENABLE != ctpassServiceWrapper.getCardState())
    {
      result = returnJsonString("-1", "8003", "机卡通道不通", null);
    }
    else
    {
      try
      {
        ctpassServiceWrapper.getServiceAIDL().deleteKeyPair(keyPairName, PIN, ctpassServiceWrapper.getLogCallBack());
        result = returnJsonString("1", "", "密钥对删除成功", "");
      }
      catch (RemoteException e)
      {
        result = returnJsonString("-1", "", "密钥对删除失败", e.getMessage());
      }
    }
    return result;
  }
  
  /**
   * Lists every key pair on the card and looks for one whose name equals the given card number; an
   * empty list gives false.
   */
  private boolean isExistKeyPair(String keyPairName)
    throws Exception
  {
    Log.d(TAG, "showCTKeyPair-获取CT卡中的证书信息 ");
    List<UDunKeyPair> keyPairList = ctpassServiceWrapper.getServiceAIDL().readKeyPair(ctpassServiceWrapper.getLogCallBack());
    for (UDunKeyPair uDunKeyPair : keyPairList) {
      if (keyPairName.equals(uDunKeyPair.keyPairName)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Decodes the hex certificate from the server's detail field to bytes and writes it under
   * this.cardNo, which the download flow sets to the same card number as keyPairName; the
   * service's boolean selects status 0 or error 8004.
   */
  private String writeCerToCT(String keyPairName, String certPwd, String cer)
    throws Exception
  {
    String result = "";
    
    byte[] cerByte = HexStringConvert.parseHexStr2Byte(cer);
    
    Log.d(TAG, "要写入的证书信息十六进制)\n" + cer);
    
    boolean flag = ctpassServiceWrapper.getServiceAIDL().writeCer(this.cardNo, cerByte, certPwd, ctpassServiceWrapper.getLogCallBack());
    if (flag) {
      result = returnJsonString("0", "", "证书写入成功", "");
    } else {
      result = returnJsonString("-1", "8004", "证书写入失败！", "");
    }
    return result;
  }
  
  @Override
  public String jxsbCertSign(String cityCardNo, String originalHash, String certPassword)
  {
    String result = "";
    // Unlike the download, no card-state check is made here; any blank argument gives 8001.
    if ((HxStringUtils.isBlank(cityCardNo)) || (HxStringUtils.isBlank(originalHash)) || (
      HxStringUtils.isBlank(certPassword))) {
      result = returnJsonString("-1", "8001", "参数不能为空[cityCardNo,originalHash,certPassword]！", null);
    } else {
      try
      {
        Log.d(TAG, "待签名hash值:" + originalHash);
        String signedMess = ctpassServiceWrapper.getServiceAIDL().RSASign(originalHash, cityCardNo, 1, certPassword, ctpassServiceWrapper.getLogCallBack());
        // A blank signature counts as failure (9001) and returns early.
        if (HxStringUtils.isBlank(signedMess))
        {
          result = returnJsonString("-1", "9001", "证书签名失败", "签名返回值为空");
          return result;
        }
        Log.d(TAG, "签名值:" + signedMess);
        
        // The public key is read only to log it and is not part of the result.
        byte[] publicKeyByte = ctpassServiceWrapper.getServiceAIDL().readPublicKey(cityCardNo, ctpassServiceWrapper.getLogCallBack());
        
        Log.d(TAG, "十六进制公钥:" + HexStringConvert.parseByte2HexStr(publicKeyByte));
        
        // On success the signature itself is returned in detail.
        result = returnJsonString("0", "", "", signedMess);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        result = returnJsonString("-1", "9001", "证书签名失败", e.getMessage());
      }
    }
    return result;
  }
  
  /**
   * Serializes the map to JSON and encrypts the whole text with DesEncryptWithIv built from two
   * fixed strings.
   */
  private String toJsonDES(Map<String, String> paramMap)
    throws Exception
  {
    JSONObject json = new JSONObject(paramMap);
    String jsonString = json.toString();
    DesEncryptWithIv des = new DesEncryptWithIv("674542BC", "789864WZ");
    return des.encode(jsonString);
  }
  
  /**
   * Posts content as the request body in the given charset and returns the response text; any
   * exception, including the one getInputStream throws for HTTP error statuses, is swallowed and
   * yields null.
   */
  private static String postRequest(String strUrl, String content, String encode)
  {
    HttpURLConnection urlCon = null;
    String retVal = null;
    try
    {
      URL url = new URL(strUrl);
      
      urlCon = (HttpURLConnection)url.openConnection();
      
      urlCon.setRequestMethod("POST");
      
      urlCon.setRequestProperty("content-type", "text/html");
      
      urlCon.setDoOutput(true);
      
      // Timeouts are in milliseconds: 1,000,000 ms is about 16.7 minutes to connect and 2,000,000
      // ms is about 33.3 minutes to read.
      urlCon.setConnectTimeout(1000000);
      urlCon.setReadTimeout(2000000);
      urlCon.getOutputStream().write(content.getBytes(encode));
      
      urlCon.getOutputStream().flush();
      urlCon.getOutputStream().close();
      
      retVal = getStringFromInputStream(urlCon.getInputStream());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Disconnect runs after success and failure alike, as long as a connection object was
      // created.
      if (urlCon != null) {
        urlCon.disconnect();
      }
    }
    return retVal;
  }
  
  /**
   * Copies the whole stream into a CachedOutputStream, closes both, then turns the buffered output
   * into a string.
   */
  private static String getStringFromInputStream(InputStream in)
    throws Exception
  {
    CachedOutputStream bos = new CachedOutputStream();
    IOUtils.copy(in, bos);
    in.close();
    bos.close();
    return bos.getOut().toString();
  }
  
  /**
   * Builds the uniform result object: status is "0" or "1" for success and "-1" for failure, and
   * eCode holds codes such as 8001 to 8004 or 9001, or is empty.
   */
  private String returnJsonString(String status, String eCode, String eMsg, String detail)
  {
    Map<String, String> returnMap = new HashMap();
    returnMap.put("status", status);
    returnMap.put("eCode", eCode);
    returnMap.put("eMsg", eMsg);
    returnMap.put("detail", detail);
    
    JSONObject json = new JSONObject(returnMap);
    return json.toString();
  }
}
