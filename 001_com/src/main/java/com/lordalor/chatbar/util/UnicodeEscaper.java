package com.lordalor.chatbar.util;

/**
 * 讲字符安装UNICODE 进行编码
 * 
 * 
 */
public final class UnicodeEscaper {
  public static String escape(String s) {
    if( s != null){
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        if (c < 16) {
          sb.append("\\u000" + Integer.toHexString(c));
        }
        else if (c < 256) {
          sb.append("\\u00" + Integer.toHexString(c));
        }
        else if (c < 4096) {
          sb.append("\\u0" + Integer.toHexString(c));
        }
        else if (c < 65536) {
          sb.append("\\u" + Integer.toHexString(c));
        }
      }
      s = sb.toString();
    }
    return s;
  }  
}
