/*
 * Contract for downloading a certificate onto a card key store, deleting a key pair, and signing a
 * hash with the card's key.
 */
package com.alnerel.jxsb.certificate;

public abstract interface CertificateUtil
{
  public abstract String jxsbCertDownload(String cityCardNo, String servicePassword, String certPassword, String appKey, String interfaceAddr);
  
  public abstract String deleteKeyPair(String keyPairName, String pin);
  
  public abstract String jxsbCertSign(String cityCardNo, String originalHash, String certPassword);
}
