/*
 * Reads the current serving cell and its neighbouring cells from TelephonyManager and turns them
 * into JSON for GSM or CDMA networks. readCellLocation is the shared refresh: it zeroes the GSM
 * fields, then fills the cell id and LAC for GSM. For CDMA it fills the base station, system and
 * network ids plus coordinates, either from CdmaCellLocation or by reflection. Most accessors
 * repeat that refresh on every call until the cdma flag is set, which only readCdmaCell and b()
 * do; after that they return cached values. c() builds the GSM cell list from d() and swaps in a
 * single CDMA entry when a CDMA location was found.
 */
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
  private boolean cdmaLocated;
  private boolean gsmLocated;
  private int cellId;
  private int lac;
  private int mcc;
  private int mnc;
  /**
   * Never assigned in this class; d() reports it as the serving cell's signal value.
   */
  int asu;
  private int baseStationId;
  private int networkId;
  private int systemId;
  private double latitude;
  private double longitude;
  private PhoneStateListener phoneStateListener;
  /**
   * Every CDMA read through CdmaCellLocation appends one record, and nothing here removes any.
   */
  private ArrayList<a> cellRecords = new ArrayList();

  private TelephonyManager telephonyManager;

  private String cdmaCell;
  /**
   * Once true, the accessors stop calling readCellLocation and keep returning the values from the
   * last read.
   */
  boolean cdma;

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
    // Without this check passing, telephonyManager stays null: readCellLocation and b() return
    // early, and d() then sees a cell id of 0 and returns an empty array.
    if (cn.jpush.android.util.a.c(paramContext, z[8]))
      try {
        this.phoneStateListener = new c(this);
        this.telephonyManager = ((TelephonyManager)paramContext.getSystemService(z[7]));
        // 18 is LISTEN_CELL_LOCATION (16) plus LISTEN_SIGNAL_STRENGTH (2).
        this.telephonyManager.listen(this.phoneStateListener, 18);
      }
      catch (SecurityException localSecurityException) {
        aa.d();
      }
  }

  private String readCdmaCell()
  {
    CellLocation localCellLocation = this.telephonyManager.getCellLocation();
    try {
      String str = this.telephonyManager.getNetworkOperator();
      int len = str.length();

      // The operator string is MCC followed by MNC: "46003" gives mcc 460 and mnc 3. Any other
      // length leaves the previous mcc and mnc in place.
      if (len == 5) {
        this.mcc = Integer.parseInt(str.substring(0, 3));
        this.mnc = Integer.parseInt(str.substring(3, len));
      }

      if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
        this.cdma = true;
        if (((localCellLocation instanceof CdmaCellLocation)) && 
          (localCellLocation != null)) {
          CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;

          // CDMA base station coordinates are given in quarter arc-seconds, 14400 per degree (3600
          // × 4), so 1440000 becomes 100.0.
          this.latitude = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
          this.longitude = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
          this.systemId = localCdmaCellLocation.getSystemId();
          this.baseStationId = localCdmaCellLocation.getBaseStationId();
          this.networkId = localCdmaCellLocation.getNetworkId();

          aa.c();
          aa.c();
          aa.c();
          a localCellRecord = new a();
          localCellRecord.a(this.baseStationId);
          localCellRecord.d(this.networkId);
          localCellRecord.c(this.systemId);
          // Parses the operator prefix again without a length check; a short string throws into
          // the empty catch and the method returns null.
          localCellRecord.b(Integer.parseInt(str.substring(0, 3)));
          localCellRecord.a(z[6]);
          this.cellRecords.add(localCellRecord);

          aa.b();

          this.cdmaCell = localCellRecord.toString();
          return this.cdmaCell;
        }
      } } catch (Exception localException) {
    }
    return null;
  }

  /**
   * Returns 0 unless the last refresh found a GSM cell with a valid id.
   */
  private int getCellId()
  {
    if (!this.cdma) {
      readCellLocation();
    }
    return this.cellId;
  }

  private void readCellLocation() {
    // Resetting first means a failed or non-GSM read reports 0 and false instead of stale values.
    this.gsmLocated = false;
    this.cdmaLocated = false;
    this.cellId = 0;
    this.lac = 0;
    this.mcc = 0;
    this.mnc = 0;
    if (this.telephonyManager == null) {
      return;
    }

    CellLocation localCellLocation = this.telephonyManager.getCellLocation();
    if (localCellLocation != null) {
      Class<?> locationClass;
      if ((this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) && 
        ((localCellLocation instanceof GsmCellLocation))) {
        this.gsmLocated = true;
        GsmCellLocation localGsmCellLocation = (GsmCellLocation)localCellLocation;
        int cid = localGsmCellLocation.getCid();
        // Ids of 0 or less and 65535 count as no cell, leaving cellId and lac at 0.
        if ((cid > 0) && (cid != 65535)) {
          this.cellId = cid;
          this.lac = localGsmCellLocation.getLac();
        }

      }

      try
      {
        String str = this.telephonyManager.getNetworkOperator();
        int len = str.length();

        if (len == 5) {
          this.mcc = Integer.parseInt(str.substring(0, 3));
          this.mnc = Integer.parseInt(str.substring(3, len));
        }

        if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
        {
          if ((localCellLocation instanceof CdmaCellLocation)) {
            if (localCellLocation != null) {
              CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;
              this.latitude = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
              this.longitude = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
              this.systemId = localCdmaCellLocation.getSystemId();
              this.baseStationId = localCdmaCellLocation.getBaseStationId();
              this.networkId = localCdmaCellLocation.getNetworkId();

              aa.c();
              aa.c();
              aa.c();
              a localCellRecord = new a();
              localCellRecord.a(this.baseStationId);
              localCellRecord.d(this.networkId);
              localCellRecord.c(this.systemId);
              // Unlike readCdmaCell and b(), this guards the MCC parse so a short operator string
              // still produces a record.
              if ((str != null) && (str.length() >= 3)) {
                localCellRecord.b(Integer.parseInt(str.substring(0, 3)));
              }
              localCellRecord.a(z[6]);
              this.cellRecords.add(localCellRecord);

              aa.b();

              this.cdmaCell = localCellRecord.toString();
              this.cdmaLocated = true;
            }
          }
          else
          {
            // On a CDMA phone whose location is not a CdmaCellLocation, the five getters are found
            // by name via reflection and must return Integer. Latitude and longitude are then
            // stored raw, without the 14400 division. Any missing method or wrong type lands in
            // the catch, leaving cdmaLocated false.
            locationClass = localCellLocation.getClass();
            Class[] arrayOfClass = new Class[0];
            Method localMethod1 = locationClass.getMethod(z[9], arrayOfClass);

            Method localMethod2 = locationClass.getMethod(z[11], arrayOfClass);

            Method localMethod3 = locationClass.getMethod(z[10], arrayOfClass);

            Object[] arrayOfObject = new Object[0];

            this.baseStationId = ((Integer)localMethod1.invoke(localCellLocation, arrayOfObject)).intValue();

            this.systemId = ((Integer)localMethod2.invoke(localCellLocation, arrayOfObject)).intValue();

            this.networkId = ((Integer)localMethod3.invoke(localCellLocation, arrayOfObject)).intValue();

            Method localMethod4 = locationClass.getMethod(z[13], arrayOfClass);

            Method localMethod5 = locationClass.getMethod(z[12], arrayOfClass);

            this.latitude = ((Integer)localMethod4.invoke(localCellLocation, arrayOfObject)).intValue();

            this.longitude = ((Integer)localMethod5.invoke(localCellLocation, arrayOfObject)).intValue();

            this.cdmaLocated = true;
          }
        }
      }
      catch (Exception localException) {
        aa.i();
      }
    }
  }

  /**
   * Refreshes only while cdma is false, then returns the cached base station id.
   */
  public final int a()
  {
    if (!this.cdma) {
      readCellLocation();
    }
    return this.baseStationId;
  }

  /**
   * Follows the same CDMA path as readCdmaCell but returns the record's JSON array and does not
   * update cdmaCell. Returns null when there is no manager, the phone is not CDMA, or anything
   * throws.
   */
  public final JSONArray b() {
    if (this.telephonyManager == null) {
      return null;
    }
    CellLocation localCellLocation = this.telephonyManager.getCellLocation();
    try {
      String str = this.telephonyManager.getNetworkOperator();
      int len = str.length();

      if (len == 5) {
        this.mcc = Integer.parseInt(str.substring(0, 3));
        this.mnc = Integer.parseInt(str.substring(3, len));
      }

      if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
        this.cdma = true;
        if (((localCellLocation instanceof CdmaCellLocation)) && 
          (localCellLocation != null)) {
          CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;

          this.latitude = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
          this.longitude = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
          this.systemId = localCdmaCellLocation.getSystemId();
          this.baseStationId = localCdmaCellLocation.getBaseStationId();
          this.networkId = localCdmaCellLocation.getNetworkId();

          aa.c();
          aa.c();
          aa.c();
          a localCellRecord = new a();
          localCellRecord.a(this.baseStationId);
          localCellRecord.d(this.networkId);
          localCellRecord.c(this.systemId);
          localCellRecord.b(Integer.parseInt(str.substring(0, 3)));
          localCellRecord.a(z[6]);
          this.cellRecords.add(localCellRecord);
          return localCellRecord.b();
        }
      } } catch (Exception localException) {
    }
    return null;
  }

  public final JSONArray c()
  {
    JSONArray localJSONArray = new JSONArray();

    // d() runs before three further refreshes; each readCellLocation call resets and rereads, so
    // lac, mcc and mnc may come from different reads.
    int[] cells = d();
    double lac;
    int mcc;
    int mnc;
    int signal;

    if (!this.cdma) {
      readCellLocation();
    }
    lac = this.lac;
    if (!this.cdma) {
      readCellLocation();
    }
    mcc = this.mcc;
    if (!this.cdma) {
      readCellLocation();
    }
    mnc = this.mnc;

    // An empty array, or the single-element {cid} from d(), is replaced by the serving cellId
    // paired with -60. Because -60 is outside 0..31, that cell's signal becomes 0.
    if (cells.length < 2)
    {
      int[] fallback = new int[2];
      fallback[0] = this.cellId; fallback[1] = -60; cells = fallback;
    }
    // Walks (cid, rssi) pairs and stops after idx 4, so an 8-entry array yields cells at 0, 2 and
    // 4 only: three objects at most.
    for (int idx = 0; (idx < cells.length) && (idx <= 4); idx += 2) {
      int rssi = cells[idx + 1];
      // GSM ASU to dBm is 2 × asu − 113, so 20 becomes −73; values outside 0..31 map to 0.
      signal = (rssi >= 0) && (rssi <= 31) ? rssi * 2 - 113 : 0;
      try {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put(z[1], cells[idx]);
        localJSONObject.put(z[3], lac);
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

    // When a CDMA location was found, the whole GSM list is replaced by a one-element array built
    // from readCdmaCell's string. If parsing throws NullPointerException or JSONException, the GSM
    // list is kept.
    if (e()) {
      try {
        JSONObject localJSONObject = new JSONObject(readCdmaCell());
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

  /**
   * Builds a flat array: serving cid, then asu, then a cid and rssi pair for each valid neighbour.
   * A cell id of 0 gives an empty array, and no neighbours gives the one-element {cid} with no
   * signal.
   */
  public final int[] d()
  {
    int[] cells;
    if (getCellId() == 0) {
      cells = new int[0];
    } else {
      List<NeighboringCellInfo> localList = this.telephonyManager.getNeighboringCellInfo();
      if ((localList == null) || (localList.size() == 0)) {
        cells = new int[] { getCellId() };
      } else {
        int[] allCells = new int[(localList.size() + 1) * 2];
        allCells[0] = getCellId();
        allCells[1] = this.asu;
        int count = 2;
        for (NeighboringCellInfo localNeighboringCellInfo : localList) {
          int cid = localNeighboringCellInfo.getCid();
          // Neighbours with an invalid id are dropped: two neighbours where one has cid 65535
          // allocate 6 slots but fill only 4.
          if ((cid > 0) && (cid != 65535)) {
            allCells[(count++)] = cid;
            allCells[(count++)] = localNeighboringCellInfo.getRssi();
          }
        }
        // Trims the array to the slots actually filled.
        cells = new int[count];
        System.arraycopy(allCells, 0, cells, 0, count);
      }
    }
    return cells;
  }

  /**
   * True only when the latest refresh, or the last one before cdma was set, found a CDMA location.
   */
  public final boolean e()
  {
    if (!this.cdma) {
      readCellLocation();
    }
    return this.cdmaLocated;
  }

  /**
   * True only when the last refresh saw a GSM phone with a GsmCellLocation, even if its cell id
   * was invalid.
   */
  public final boolean f() {
    if (!this.cdma) {
      readCellLocation();
    }

    return this.gsmLocated;
  }

  /**
   * Calls d() only for a GSM location without CDMA and discards the result; it returns the same
   * constant in every case.
   */
  public final float g() {
    if ((!e()) && (f())) {
      d();
    }

    return 1.0653532E09F;
  }
}
