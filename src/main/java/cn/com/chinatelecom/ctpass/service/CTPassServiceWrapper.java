package cn.com.chinatelecom.ctpass.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.com.chinatelecom.ctpass.aidl.AIDLCallback;
import cn.com.chinatelecom.ctpass.aidl.ServiceAIDL;
import cn.com.chinatelecom.ctpass.aidl.UDunCallback;

public final class CTPassServiceWrapper
{
  private static final String BIND_CTPASS_ACTION = "cn.com.chinatelecom.ctpass.service";
  public static final int CARD_STATE_DISABLE = 0;
  public static final int CARD_STATE_ENABLE = 1;
  private static final String DEVICE_NO = "";
  public static final int STATE_FAILED = 3;
  public static final int STATE_NONE = 0;
  public static final int STATE_PENDDING = 1;
  public static final int STATE_SUCCESS = 2;
  protected static final String TAG = "CTPassServiceWrapper";
  private ServiceAIDL mCTPassAIDLService;
  private AIDLCallback mCallback;
  private ServiceConnection mServiceConnection;
  private UDunCallback.Stub logCallBack;
  private int cardState;
  private int state;

  public CTPassServiceWrapper(Context paramContext)
  {
    this.state = 0;
    this.cardState = 0;
    this.mServiceConnection = new ServiceConnection()
    {
      public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
      {
        Log.d("CTPassServiceWrapper", "onServiceConnected");
        try {
          CTPassServiceWrapper.this.mCTPassAIDLService = ServiceAIDL.Stub.asInterface(paramIBinder);
          if (CTPassServiceWrapper.this.mCTPassAIDLService != null)
          {
            CTPassServiceWrapper.this.state = 2;
            if (CTPassServiceWrapper.this.mCallback != null) {
              CTPassServiceWrapper.this.mCTPassAIDLService.registerCallback(CTPassServiceWrapper.this.mCallback);
            }
            CTPassServiceWrapper.this.mCTPassAIDLService.connectCTPassService();
          }
          else
          {
            CTPassServiceWrapper.this.state = 3; }
        } catch (Exception localException) {
          Log.e("CTPassServiceWrapper", localException.getMessage(), localException); }
      }

      public void onServiceDisconnected(ComponentName paramComponentName) {
        Log.d("CTPassServiceWrapper", "onServiceDisconnected");
        CTPassServiceWrapper.this.mCTPassAIDLService = null;
        CTPassServiceWrapper.this.cardState = 0;
        CTPassServiceWrapper.this.state = 1;
      }
    };
    this.logCallBack = new UDunCallback.Stub()
    {
      public void callBack(int paramInt, String paramString1, String paramString2)
        throws RemoteException
      {
        System.out.println(""+paramInt+"   " + paramString2);
      }
    };

    Intent localIntent = new Intent();
    localIntent.setAction("cn.com.chinatelecom.ctpass.service");
    localIntent.setPackage("cn.com.chinatelecom.ctpass");
    paramContext.startService(localIntent);
    this.state = 0;
  }

  public void bindServiceAndConnect(Context paramContext, AIDLCallback paramAIDLCallback) {
    this.mCallback = paramAIDLCallback;

    Intent localIntent = new Intent();
    localIntent.setAction("cn.com.chinatelecom.ctpass.service");
    localIntent.setPackage("cn.com.chinatelecom.ctpass");
    paramContext.startService(localIntent);

    paramContext.bindService(localIntent, this.mServiceConnection, 1);
    this.state = 1;
  }

  public void unBind(Context paramContext) {
    try {
      if ((this.mCallback != null) && (this.mCTPassAIDLService != null)) {
        this.mCTPassAIDLService.unregisterCallback(this.mCallback);
        this.mCallback = null;
      }
    } catch (Exception localException1) {
      Log.e("CTPassServiceWrapper", localException1.getMessage(), localException1);
    }
    try {
      if (this.state != 0)
        paramContext.unbindService(this.mServiceConnection);
    }
    catch (Exception localException2) {
      Log.e("CTPassServiceWrapper", localException2.getMessage(), localException2);
    }

    this.mCTPassAIDLService = null;
    this.state = 0;
  }

  public ServiceAIDL getServiceAIDL() {
    return this.mCTPassAIDLService;
  }

  public int getState() {
    return this.state;
  }

  public String getCTPassID()
  {
    String str;
    try
    {
      str = this.mCTPassAIDLService.getCTPassToken("", "", "12345678").substring(2, 18);
    }
    catch (Exception localException) {
      Log.e("CTPassServiceWrapper", localException.getMessage(), localException);
      str = null;
    }
    return str;
  }

  public String getOTP() {
    String str = null;
    try {
      str = this.mCTPassAIDLService.getOTP(6);
    } catch (Exception localException) {
      Log.e("CTPassServiceWrapper", localException.getMessage(), localException);
    }
    return str;
  }

  public UDunCallback.Stub getLogCallBack() {
    return this.logCallBack;
  }

  public int getCardState() {
    return this.cardState;
  }

  public void setCardState(int paramInt) {
    this.cardState = paramInt;
  }
}
