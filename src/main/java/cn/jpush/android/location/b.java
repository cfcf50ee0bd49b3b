package cn.jpush.android.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.aa;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b
{
  private static final String[] z;
  private boolean d;
  private boolean e;
  private int c;
  private int f;
  private int j;
  private int k;
  int a_3;
  private int b;
  private int l;
  private int m;
  private double g;
  private double i;
  private PhoneStateListener h;
  private ArrayList<a> q = new ArrayList();

  private TelephonyManager n;

  private String p;
  boolean o;

  // Each table entry is XOR-decoded with a repeating five-value key.
  static
  {
    String[] arrayOfString = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    for (int idx = 0; idx < arrayOfString.length; idx++) {
      char[] arrayOfChar = arrayOfString[idx].toCharArray();
      int pos = 0;
      do {
        int key;
        switch (pos % 5) {
          case 0:
            key = 108;
            break;
          case 1:
            key = 75;
            break;
          case 2:
            key = 111;
            break;
          case 3:
            key = 43;
            break;
          default:
            key = 123;
            break;
        }
        arrayOfChar[pos] = (char)(key ^ arrayOfChar[pos]);
        pos++;
      } while (pos < arrayOfChar.length);
      arrayOfString[idx] = new String(arrayOfChar).intern();
    }
    z = arrayOfString;
  }

  public b(Context paramContext)
  {
    if (cn.jpush.android.util.a.c(paramContext, z[8]))
      try {
        this.h = new c(this);
        this.n = ((TelephonyManager)paramContext.getSystemService(z[7]));
        this.n.listen(this.h, 18);
      }
      catch (SecurityException localSecurityException) {
        aa.d();
      }
  }

  private String h()
  {
    CellLocation localCellLocation = this.n.getCellLocation();
    try {
      String str = this.n.getNetworkOperator();
      int len = str.length();

      if (len == 5) {
        this.j = Integer.parseInt(str.substring(0, 3));
        this.k = Integer.parseInt(str.substring(3, len));
      }

      if (this.n.getPhoneType() == 2) {
        this.o = true;
        if (((localCellLocation instanceof CdmaCellLocation)) && 
          (localCellLocation != null)) {
          CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;

          this.g = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
          this.i = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
          this.m = localCdmaCellLocation.getSystemId();
          this.b = localCdmaCellLocation.getBaseStationId();
          this.l = localCdmaCellLocation.getNetworkId();

          StringBuilder localStringBuilder1 = new StringBuilder();
          localStringBuilder1.append(this.m);
          aa.c();

          StringBuilder localStringBuilder2 = new StringBuilder();
          localStringBuilder2.append(this.b);
          aa.c();

          StringBuilder localStringBuilder3 = new StringBuilder();
          localStringBuilder3.append(this.l);
          aa.c();
          a localCellRecord = new a();
          localCellRecord.a(this.b);
          localCellRecord.d(this.l);
          localCellRecord.c(this.m);
          localCellRecord.b(Integer.parseInt(str.substring(0, 3)));
          localCellRecord.a(z[6]);
          this.q.add(localCellRecord);

          StringBuilder localStringBuilder4 = new StringBuilder();
          localStringBuilder4.append(localCellRecord.a());
          aa.b();

          this.p = localCellRecord.toString();
          return this.p;
        }
      } } catch (Exception localException) {
    }
    return null;
  }

  private int i()
  {
    if (!this.o) {
      j();
    }
    return this.c;
  }

  private void j() {
    this.e = false;
    this.d = false;
    this.c = 0;
    this.f = 0;
    this.j = 0;
    this.k = 0;
    if (this.n == null) {
      return;
    }

    CellLocation localCellLocation = this.n.getCellLocation();
    if (localCellLocation != null) {
      Object localObject;
      if ((this.n.getPhoneType() == 1) && 
        ((localCellLocation instanceof GsmCellLocation))) {
        this.e = true;
        GsmCellLocation localGsmCellLocation = (GsmCellLocation)localCellLocation;
        int cid = localGsmCellLocation.getCid();
        if ((cid > 0) && (cid != 65535)) {
          this.c = cid;
          this.f = localGsmCellLocation.getLac();
        }

      }

      try
      {
        String str = this.n.getNetworkOperator();
        int len = str.length();

        if (len == 5) {
          this.j = Integer.parseInt(str.substring(0, 3));
          this.k = Integer.parseInt(str.substring(3, len));
        }

        if (this.n.getPhoneType() == 2)
        {
          if ((localCellLocation instanceof CdmaCellLocation)) {
            if (localCellLocation != null) {
              CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;
              this.g = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
              this.i = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
              this.m = localCdmaCellLocation.getSystemId();
              this.b = localCdmaCellLocation.getBaseStationId();
              this.l = localCdmaCellLocation.getNetworkId();

              StringBuilder localStringBuilder1 = new StringBuilder();
              localStringBuilder1.append(this.m);
              aa.c();

              StringBuilder localStringBuilder2 = new StringBuilder();
              localStringBuilder2.append(this.b);
              aa.c();

              StringBuilder localStringBuilder3 = new StringBuilder();
              localStringBuilder3.append(this.l);
              aa.c();
              a localCellRecord = new a();
              localCellRecord.a(this.b);
              localCellRecord.d(this.l);
              localCellRecord.c(this.m);
              if ((str != null) && (str.length() >= 3)) {
                localCellRecord.b(Integer.parseInt(str.substring(0, 3)));
              }
              localCellRecord.a(z[6]);
              this.q.add(localCellRecord);

              localStringBuilder3 = new StringBuilder();
              localStringBuilder3.append(localCellRecord.a());
              aa.b();

              this.p = localCellRecord.toString();
              this.d = true;
            }
          }
          else
          {
            localObject = localCellLocation.getClass();
            Class[] arrayOfClass = new Class[0];
            Method localMethod1 = ((Class)localObject).getMethod(z[9], arrayOfClass);

            Method localMethod2 = ((Class)localObject).getMethod(z[11], arrayOfClass);

            Method localMethod3 = ((Class)localObject).getMethod(z[10], arrayOfClass);

            Object[] arrayOfObject = new Object[0];

            this.b = ((Integer)localMethod1.invoke(localCellLocation, arrayOfObject)).intValue();

            this.m = ((Integer)localMethod2.invoke(localCellLocation, arrayOfObject)).intValue();

            this.l = ((Integer)localMethod3.invoke(localCellLocation, arrayOfObject)).intValue();

            Method localMethod4 = ((Class)localObject).getMethod(z[13], arrayOfClass);

            Method localMethod5 = ((Class)localObject).getMethod(z[12], arrayOfClass);

            this.g = ((Integer)localMethod4.invoke(localCellLocation, arrayOfObject)).intValue();

            this.i = ((Integer)localMethod5.invoke(localCellLocation, arrayOfObject)).intValue();

            this.d = true;
          }
        }
      }
      catch (Exception localException) {
        aa.i();
      }
    }
  }

  public final int a()
  {
    if (!this.o) {
      j();
    }
    return this.b;
  }

  public final JSONArray b() {
    if (this.n == null) {
      return null;
    }
    CellLocation localCellLocation = this.n.getCellLocation();
    try {
      String str = this.n.getNetworkOperator();
      int len = str.length();

      if (len == 5) {
        this.j = Integer.parseInt(str.substring(0, 3));
        this.k = Integer.parseInt(str.substring(3, len));
      }

      if (this.n.getPhoneType() == 2) {
        this.o = true;
        if (((localCellLocation instanceof CdmaCellLocation)) && 
          (localCellLocation != null)) {
          CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;

          this.g = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
          this.i = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
          this.m = localCdmaCellLocation.getSystemId();
          this.b = localCdmaCellLocation.getBaseStationId();
          this.l = localCdmaCellLocation.getNetworkId();

          StringBuilder localStringBuilder1 = new StringBuilder();
          localStringBuilder1.append(this.m);
          aa.c();

          StringBuilder localStringBuilder2 = new StringBuilder();
          localStringBuilder2.append(this.b);
          aa.c();

          StringBuilder localStringBuilder3 = new StringBuilder();
          localStringBuilder3.append(this.l);
          aa.c();
          a localCellRecord = new a();
          localCellRecord.a(this.b);
          localCellRecord.d(this.l);
          localCellRecord.c(this.m);
          localCellRecord.b(Integer.parseInt(str.substring(0, 3)));
          localCellRecord.a(z[6]);
          this.q.add(localCellRecord);
          return localCellRecord.b();
        }
      } } catch (Exception localException) {
    }
    return null;
  }

  public final JSONArray c()
  {
    JSONArray localJSONArray = new JSONArray();

    int[] arrayOfInt1 = d();
    double d1;
    int mcc;
    int mnc;
    int signal;

    if (!this.o) {
      j();
    }
    d1 = this.f;
    if (!this.o) {
      j();
    }
    mcc = this.j;
    if (!this.o) {
      j();
    }
    mnc = this.k;

    if (arrayOfInt1.length < 2)
    {
      int[] fallback = new int[2];
      fallback[0] = this.c; fallback[1] = -60; arrayOfInt1 = fallback;
    }
    for (int idx = 0; (idx < arrayOfInt1.length) && (idx <= 4); idx += 2) {
      int i1 = arrayOfInt1[idx + 1];
      signal = (i1 >= 0) && (i1 <= 31) ? i1 * 2 - 113 : 0;
      try {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put(z[1], arrayOfInt1[idx]);
        localJSONObject.put(z[3], d1);
        localJSONObject.put(z[2], mcc);
        localJSONObject.put(z[0], mnc);
        localJSONObject.put(z[5], signal);
        localJSONObject.put(z[4], 0);
        localJSONArray.put(localJSONObject);
      } catch (Exception localException) {
        localException.getMessage();
        aa.e();
      }
    }

    if (e()) {
      try {
        JSONObject localJSONObject = new JSONObject(h());
        localJSONArray = new JSONArray().put(localJSONObject);
      }
      catch (NullPointerException localNullPointerException)
      {
      }
      catch (JSONException localJSONException)
      {
      }
    }

    return localJSONArray;
  }

  public final int[] d()
  {
    int[] localObject;
    if (i() == 0) {
      localObject = new int[0];
    } else {
      List<NeighboringCellInfo> localList = this.n.getNeighboringCellInfo();
      if ((localList == null) || (localList.size() == 0)) {
        localObject = new int[] { i() };
      } else {
        int[] arrayOfInt = new int[(localList.size() + 1) * 2];
        arrayOfInt[0] = i();
        arrayOfInt[1] = this.a_3;
        int count = 2;
        for (NeighboringCellInfo localNeighboringCellInfo : localList) {
          int cid = localNeighboringCellInfo.getCid();
          if ((cid > 0) && (cid != 65535)) {
            arrayOfInt[(count++)] = cid;
            arrayOfInt[(count++)] = localNeighboringCellInfo.getRssi();
          }
        }
        localObject = new int[count];
        System.arraycopy(arrayOfInt, 0, localObject, 0, count);
      }
    }
    return localObject;
  }

  public final boolean e()
  {
    if (!this.o) {
      j();
    }
    return this.d;
  }

  public final boolean f() {
    if (!this.o) {
      j();
    }

    return this.e;
  }

  public final float g() {
    if ((!e()) && (f())) {
      d();
    }

    return 1.0653532E09F;
  }
}
