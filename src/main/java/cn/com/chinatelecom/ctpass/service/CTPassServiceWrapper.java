/*
 * Wraps a bound Android service connection to the CTPass app and tracks its lifecycle in two int
 * fields. The constructor only starts the service. bindServiceAndConnect stores the callback,
 * binds the service and marks the state pending. The connection callback then fills
 * mCTPassAIDLService, registers the stored AIDLCallback and asks the service to connect. The ID
 * and OTP getters call through that binder and return null on any failure, so they need a
 * completed connection first. unBind undoes the registration and the binding and returns state to
 * STATE_NONE.
 */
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
  /**
   * Created once in the constructor and passed to both bindService and unbindService, because
   * Android matches an unbind to the same connection instance that was bound.
   */
  private ServiceConnection mServiceConnection;
  private UDunCallback.Stub logCallBack;
  private int cardState;
  private int state;

  public CTPassServiceWrapper(Context context)
  {
    this.state = STATE_NONE;
    this.cardState = CARD_STATE_DISABLE;
    this.mServiceConnection = new ServiceConnection()
    {
      public void onServiceConnected(ComponentName name, IBinder service)
      {
        Log.d(TAG, "onServiceConnected");
        try {
          // Generated AIDL asInterface returns null only for a null binder, which is the sole path
          // to STATE_FAILED here.
          CTPassServiceWrapper.this.mCTPassAIDLService = ServiceAIDL.Stub.asInterface(service);
          if (CTPassServiceWrapper.this.mCTPassAIDLService != null)
          {
            CTPassServiceWrapper.this.state = STATE_SUCCESS;
            // State is already STATE_SUCCESS before these remote calls, so if registerCallback or
            // connectCTPassService throws, the exception is only logged and the state stays
            // STATE_SUCCESS.
            if (CTPassServiceWrapper.this.mCallback != null) {
              CTPassServiceWrapper.this.mCTPassAIDLService.registerCallback(CTPassServiceWrapper.this.mCallback);
            }
            CTPassServiceWrapper.this.mCTPassAIDLService.connectCTPassService();
          }
          else
          {
            CTPassServiceWrapper.this.state = STATE_FAILED; }
        } catch (Exception e) {
          Log.e(TAG, e.getMessage(), e); }
      }

      // Sets STATE_PENDDING rather than STATE_NONE, so a later unBind still calls unbindService;
      // with BIND_AUTO_CREATE the binding remains and Android may reconnect.
      public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "onServiceDisconnected");
        CTPassServiceWrapper.this.mCTPassAIDLService = null;
        CTPassServiceWrapper.this.cardState = CARD_STATE_DISABLE;
        CTPassServiceWrapper.this.state = STATE_PENDDING;
      }
    };
    this.logCallBack = new UDunCallback.Stub()
    {
      public void callBack(int resultCode, String CTPassID, String resultDesc)
        throws RemoteException
      {
        System.out.println(""+resultCode+"   " + resultDesc);
      }
    };

    Intent intent = new Intent();
    intent.setAction(BIND_CTPASS_ACTION);
    intent.setPackage("cn.com.chinatelecom.ctpass");
    context.startService(intent);
    this.state = STATE_NONE;
  }

  public void bindServiceAndConnect(Context context, AIDLCallback callback) {
    this.mCallback = callback;

    Intent intent = new Intent();
    intent.setAction(BIND_CTPASS_ACTION);
    intent.setPackage("cn.com.chinatelecom.ctpass");
    context.startService(intent);

    context.bindService(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
    // When called on the main thread, onServiceConnected runs later and overwrites this with
    // STATE_SUCCESS or STATE_FAILED.
    this.state = STATE_PENDDING;
  }

  public void unBind(Context context) {
    try {
      if ((this.mCallback != null) && (this.mCTPassAIDLService != null)) {
        this.mCTPassAIDLService.unregisterCallback(this.mCallback);
        this.mCallback = null;
      }
    } catch (Exception e) {
      Log.e(TAG, e.getMessage(), e);
    }
    try {
      // Skips unbinding when nothing was bound, since Android rejects unbindService for an unknown
      // connection with IllegalArgumentException; any such exception is caught as well.
      if (this.state != STATE_NONE)
        context.unbindService(this.mServiceConnection);
    }
    catch (Exception e) {
      Log.e(TAG, e.getMessage(), e);
    }

    // Cleared even if either step above failed, so the getters fall into their null-returning
    // catch paths afterwards.
    this.mCTPassAIDLService = null;
    this.state = STATE_NONE;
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
      // Keeps characters 2 through 17 of the token: a 20-character token yields 16 characters. A
      // token shorter than 18 characters, or no connected service, throws; the exception is logged
      // and the method returns null.
      str = this.mCTPassAIDLService.getCTPassToken("", "", "12345678").substring(2, 18);
    }
    catch (Exception e) {
      Log.e(TAG, e.getMessage(), e);
      str = null;
    }
    return str;
  }

  public String getOTP() {
    String str = null;
    try {
      // A null service raises NullPointerException, which is caught, so the method returns null
      // until onServiceConnected has run.
      str = this.mCTPassAIDLService.getOTP(6);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage(), e);
    }
    return str;
  }

  public UDunCallback.Stub getLogCallBack() {
    return this.logCallBack;
  }

  public int getCardState() {
    return this.cardState;
  }

  /**
   * In this class, only onServiceDisconnected resets the card state; all other changes come
   * through this setter.
   */
  public void setCardState(int cardState) {
    this.cardState = cardState;
  }
}
