// Stand-in for China Telecom's CTPass SDK parcelable (not served by any registry).
package cn.com.chinatelecom.ctpass.aidl;

parcelable UDunKeyPair;
