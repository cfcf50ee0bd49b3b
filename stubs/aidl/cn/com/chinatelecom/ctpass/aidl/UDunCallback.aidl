// Stand-in for China Telecom's CTPass SDK interface (not served by any registry): only what this app calls.
package cn.com.chinatelecom.ctpass.aidl;

interface UDunCallback {
    void callBack(int resultCode, String CTPassID, String resultDesc);
}
