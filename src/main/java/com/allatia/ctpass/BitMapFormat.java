package com.allatia.ctpass;

public class BitMapFormat {

  /**
   * PNG 格式枚举.
   */
  public static final int PNG = 1;
  /**
   * JPG 格式枚举.
   */
  public static final int JPG = 2;
}
