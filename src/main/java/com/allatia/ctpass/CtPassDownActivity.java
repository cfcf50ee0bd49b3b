/*
 * Screen that downloads a certificate for an entered card number through a bound remote service,
 * signs the SHA-1 hash of a fixed text with it, and posts the DES-encrypted signature to a server
 * for verification. onCreate binds the service with an AIDL callback that records whether the card
 * channel is usable, and onDestroy unbinds it. Pressing the download button reads the three
 * fields, shows a progress dialog and runs the download, sign and verify chain on a background
 * thread. That thread rebinds first if the card state is disabled. Results reach the user as
 * toasts posted through the Handler created with the activity on the main thread.
 */
package com.allatia.ctpass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.chinatelecom.ctpass.aidl.AIDLCallback;
import cn.com.chinatelecom.ctpass.service.CTPassServiceWrapper;

import com.allatia.activity.BaseActivity;
import com.allatia.common.Function;
import com.example.allatia.R;
import com.alnerel.jxsb.certificate.CertificateUtil;
import com.alnerel.jxsb.certificate.CertificateUtilImpl;
import com.alnerel.jxsb.utils.DesEncryptWithIv;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CtPassDownActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private TextView titleName;
    private String TAG = "CertDownLoadActivity-";
    private EditText citiCardNumberEd;
    private EditText servicePassWordEd;
    private EditText certPassWordEd;
    private CTPassServiceWrapper ctPassServiceWrapper;
    private Handler handler = new Handler();
    private String citiCardNumber;
    private String servicePassWord;
    private String certPassWord;
    private ProgressDialog dialog;
    private String originalHash;
    private String detail;

    /**
     * Verification endpoint built from the eppnet.url system property, falling back to a fixed
     * base when the property is unset.
     */
    private String yanQianUrl = System.getProperty("eppnet.url", "http://203.0.113.10:8887/eppnet") + "/rs/jxsb/jxsbCertService/jxsbCertSignVerify";
    /**
     * Sent to the SDK for the download and again in the verification parameters.
     */
    private String appKey = "YOUR_APP_KEY";// 移动端分配的appKey

    private Button downLoad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctpass_download);
        initView();
        ctPassServiceWrapper = new CTPassServiceWrapper(this);

        // The callback passed here later sets the wrapper's card state, which the download click
        // checks before working.
        ctPassServiceWrapper.bindServiceAndConnect(this, serviceCallBack);// 绑定服务
        System.out.println(TAG + "CT连接状态 " + ctPassServiceWrapper.getState());
        System.out.println(TAG + "机道状态 " + ctPassServiceWrapper.getCardState());
        downLoad.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate and possibly repeated by the download thread.
        ctPassServiceWrapper.unBind(this);
    }

    public void initView() {
        titleName = (TextView) findViewById(R.id.title_bar_txt_titlename);
        titleName.setText("证书下载");
        back = (Button) findViewById(R.id.title_bar_btn_back);

        citiCardNumberEd = (EditText) findViewById(R.id.citiCardNumberVal);
        servicePassWordEd = (EditText) findViewById(R.id.passWordVal);
        certPassWordEd = (EditText) findViewById(R.id.cardPassWordVal);
        downLoad = (Button) findViewById(R.id.downloadOkClick);

    }

    /**
     * Runs on the worker thread. The signing step runs only after a download status of "0", and
     * verification only after a signing status of "0". Every branch, including exceptions,
     * dismisses the progress dialog and toasts a message. Returns the download status, or "-1" if
     * any SDK call or JSON parse throws.
     */
    private String downLoadCitiCard(String citiCardNumber,
                                    String servicePassWord, String certPassWord, boolean callCT) {
        Log.i(TAG, "downLoadCitiCard-start");
        CertificateUtil certificateUtilImpl = CertificateUtilImpl.getInstance(ctPassServiceWrapper);
        try {
            // Same property and fallback as yanQianUrl, given to the SDK as the server base for
            // the download.
            String certPath = System.getProperty("eppnet.url", "http://203.0.113.10:8887/eppnet");
            String downResultStr = certificateUtilImpl.jxsbCertDownload(citiCardNumber,
                    servicePassWord, certPassWord, appKey, certPath);
            Log.i(TAG, "downLoadCitiCard-result " + downResultStr);
            JSONObject downResultJson = new JSONObject(downResultStr);
            if ("0".equals(downResultJson.getString("status"))) {
                tip("证书写入成功！");
                Log.i("dialog", "证书写入成功！");

                String signStr = "lehuimin132456";// 签名原文
                // The value signed is the uppercase hex SHA-1 of the text, not the text itself.
                originalHash = sha1Hex(this, signStr); // 计算签名原文的hash值

                Log.i("签名原文的hash值", originalHash);

                String certSignStr = certificateUtilImpl.jxsbCertSign(citiCardNumber,
                        originalHash, certPassWord);
                System.out.println("证书签名返回值:" + certSignStr);
                JSONObject certSignJson = new JSONObject(certSignStr);
                if ("0".equals(certSignJson.getString("status"))) {
                    tip("签名成功");
                    System.out.println("证书签名成功");
                    detail = certSignJson.getString("detail");
                    System.out.println("签名值:" + detail);
                    /** 签名成功，向服务器端发送验签请求 **/
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("cardNo", citiCardNumber);
                    params.put("originalHash", originalHash);
                    params.put("signData", detail);
                    params.put("appKey", appKey);
                    System.out.println("加密前字符：" + params.toString());
                    // The parameters are serialized to JSON and DES-encrypted before posting.
                    String para = toJsonDES(params);
                    System.out.println("--->加密后的Str：" + para);
                    // The POST runs synchronously on this thread, so the dialog is dismissed only
                    // after the request returns.
                    jxsbCertSignVerifyGetData(para);

                    dialog.dismiss();
                    tip("证书下载成功");
                } else {
                    dialog.dismiss();
                    tip("SDK报错—" + certSignJson.getString("eMsg"));
                }
            } else {
                dialog.dismiss();
                tip("SDK报错—" + downResultJson.getString("eMsg"));
            }
            // Reports the download status only, so a later signing failure still returns "0".
            return downResultJson.getString("status");
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            tip("证书下载失败");
            return "-1";
        }
    }

    /**
     * Hashes the UTF-8 bytes of the string with SHA-1 and renders the 20-byte digest as 40
     * uppercase hex characters.
     */
    public String sha1Hex(Context context, String string) {
        MessageDigest sha1;
        StringBuffer hexValue = null;
        try {
            /** 使用SHA-1算法计算摘要 **/
            sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(string.getBytes("UTF-8"));

            /** 用digest()函数生成摘要 **/
            byte[] byteArray = sha1.digest();

            /** 将byte类型转换为十六进制String型 **/
            hexValue = new StringBuffer();
            for (byte b : byteArray) {
                // Masking maps negative bytes into 0..255: byte -16 becomes 240 and prints "f0",
                // where the unmasked int would print "fffffff0".
                int val = b & 0xff;
                // Pads single-digit values so each byte takes two characters: 10 becomes "0a", not
                // "a".
                if (val < 16) {
                    hexValue.append(0);
                }
                hexValue.append(Integer.toHexString(val));
            }
            System.out.println(hexValue.toString().toUpperCase());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return hexValue.toString().toUpperCase();
    }

    /**
     * Posts the toast to the Handler's thread, so it can be called from the download worker.
     */
    public void tip(final String tipMes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CtPassDownActivity.this, tipMes, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a JSON object from the map and encrypts its text with the fixed key and IV. The
     * output encoding is whatever DesEncryptWithIv.encode produces.
     */
    private String toJsonDES(Map<String, String> paramMap) throws Exception {
        JSONObject res = new JSONObject(paramMap);
        String json = res.toString();
        String key = "KEY_HERE";
        String iv = "IV__HERE";
        DesEncryptWithIv des = new DesEncryptWithIv(key, iv);
        return des.encode(json);
    }

    /**
     * Posts the encrypted parameters synchronously, passing whether the current network is CMWAP.
     * Returns a success message when the HTTP code is 200 and the JSON status is "0", and a
     * failure message for any other status. Returns null for a non-200 code or a decoding or JSON
     * error.
     */
    private String jxsbCertSignVerifyGetData(String params) {
        HttpStatus httpStatus = Http.doPost(yanQianUrl, params, Function.isCMWAP(this));
        if (httpStatus.code == 200) {
            try {
                String postResult = new String(httpStatus.result, "UTF-8");
                JSONObject returnResult = new JSONObject(postResult);
                if ("0".equals(returnResult.getString("status"))) {
                    System.out.println("MyDialog.jxsbCertSignVerifyGetData()验签成功");
                    return "验证签名成功";
                } else {
                    return "验证签名失败";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Called by the remote service after connecting. The state "00" marks the card channel
     * enabled, and any other value marks it disabled. The download thread reads this state to
     * decide whether to rebind.
     */
    private AIDLCallback.Stub serviceCallBack = new AIDLCallback.Stub() {

        @Override
        public void connectCTPassServiceCallBack(String cardState) throws RemoteException {
            Log.i(TAG, "连接回调返回值：" + cardState);
            if ("00".equals(cardState)) {
                Log.i(TAG, "机卡通道可行");
                ctPassServiceWrapper.setCardState(CTPassServiceWrapper.CARD_STATE_ENABLE);
            } else {
                Log.w(TAG, "机卡通道不可行");
                ctPassServiceWrapper.setCardState(CTPassServiceWrapper.CARD_STATE_DISABLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_btn_back:
                this.finish();
                break;
            case R.id.downloadOkClick:
                System.out.println("--------->下载按钮执行");
                // The fields are read here on the UI thread and held in fields for the worker
                // thread to use.
                citiCardNumber = citiCardNumberEd.getText().toString();
                servicePassWord = servicePassWordEd.getText().toString();
                certPassWord = certPassWordEd.getText().toString();
                // A new dialog is made on each click. It is dismissed inside downLoadCitiCard, not
                // here.
                dialog = new ProgressDialog(this);
                dialog.setMessage("正在下载证书，请稍后…");
                dialog.show();
                new Thread() {
                    @Override
                    public void run() {
                        // Rebinds only when the last callback reported the channel disabled; an
                        // enabled state skips straight to the download.
                        if (ctPassServiceWrapper.getCardState() == CTPassServiceWrapper.CARD_STATE_DISABLE) {
                            System.out.println("---->准备执行服务");
                            ctPassServiceWrapper.bindServiceAndConnect(CtPassDownActivity.this,
                                    serviceCallBack);
                            System.out.println("---->完成服务");
                        }
                        // Two card numbers are special-cased before download. "A100002821" loses
                        // its last digit, becoming "A10000282", and is passed with callCT false.
                        // "A100002822" is passed unchanged with callCT true, and every other
                        // number also goes through unchanged with callCT true.
                        if (citiCardNumber.equals("A100002821")) {
                            citiCardNumber = "A10000282";
                            downLoadCitiCard(citiCardNumber, servicePassWord, certPassWord, false);
                        } else if (citiCardNumber.equals("A100002822")) {
                            citiCardNumber = "A100002822";
                            downLoadCitiCard(citiCardNumber, servicePassWord, certPassWord, true);
                        } else {
                            System.out.println("---->准备执行证书下载任务");
                            downLoadCitiCard(citiCardNumber, servicePassWord, certPassWord, true);
                        }
                        System.out.println("33");
                    }
                }.start();
                break;
            default:
                break;
        }
    }

}
