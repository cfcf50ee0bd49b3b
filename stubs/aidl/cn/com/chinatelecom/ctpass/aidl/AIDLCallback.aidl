// Stand-in for China Telecom's CTPass SDK interface (not served by any registry): only what this app calls.
package cn.com.chinatelecom.ctpass.aidl;

interface AIDLCallback {
    void connectCTPassServiceCallBack(String cardState);
}
