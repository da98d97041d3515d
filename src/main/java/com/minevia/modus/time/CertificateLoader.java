/*
 * Reads an X.509 certificate from an asset file and returns null for a blank name or when opening
 * or parsing fails, with errors only printed.
 */
package com.minevia.modus.time;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 加载SSL证书。
 *
 */
public final class CertificateLoader
{
  /**
   * 从assets目录中加载证书。
   *
   * @param ctx Context对象
   * @param file 证书文件名称
   * @return 加载成功后返回加载得到的X509Certificate对象，失败则返回null
   */
  public static X509Certificate loadCertificate(Context ctx, String file) {
    X509Certificate cert = null;

    if (!file.trim().isEmpty()) {
      InputStream is = null;

      try {
        is = ctx.getResources().getAssets().open(file);
      } catch (IOException e) {
        e.printStackTrace();
      }

      try {
        // Parsing runs even if opening failed, and any exception here leaves cert null.
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        cert = (X509Certificate)cf.generateCertificate(is);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // The stream is closed whether or not parsing succeeded; errors from close are ignored.
        if (is != null) {
          try {
            is.close();
          } catch (Throwable t) {
          }
        }
      }
    }

    return cert;
  }
}
