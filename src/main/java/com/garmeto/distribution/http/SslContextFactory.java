/*
 * Builds a TLS socket factory and trust manager that accept only servers whose certificates chain
 * to the given X.509 certificates. The certificates go into an empty in-memory key store, and a
 * trust manager factory with the default algorithm is set up over it. Its first trust manager
 * backs the SSLContext and is also returned, so the caller can pass the factory and the manager
 * together.
 */
package com.garmeto.distribution.http;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 只信任给定证书的SSL工厂（客户端证书的bks文件和密码，调用方都不给）
 */
public class SslContextFactory {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) throws IOException {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null input makes an empty store, so only the certificates added below
            // are trusted.
            trustStore.load(null, null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < certificates.length; i++) {
                trustStore.setCertificateEntry("cert" + i, certificateFactory.generateCertificate(certificates[i]));
                // Each stream is closed once read, so the caller cannot reuse it.
                certificates[i].close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);

            SSLParams sslParams = new SSLParams();
            sslParams.trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean this side presents no client certificate; a null SecureRandom
            // takes the default source.
            sslContext.init(null, new TrustManager[]{sslParams.trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            return sslParams;
        } catch (GeneralSecurityException e) {
            // Security errors are wrapped in IOException, so callers deal with one checked
            // exception type.
            throw new IOException(e);
        }
    }
}
