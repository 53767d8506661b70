/*
 * Wraps the platform's default X509 trust manager, taken from a TrustManagerFactory, and passes
 * client checks and the accepted issuers straight through to it. Before it passes on a server
 * chain, it reorders the chain in place so that each certificate is followed by its issuer. This
 * lets the standard check accept chains that arrive out of order.
 */
package com.mivaro.mobile.paysdk.core.net.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class EasyX509TrustManager implements X509TrustManager {
    private X509TrustManager standardTrustManager = null;

    /**
     * Constructor for EasyX509TrustManager.
     */
    public EasyX509TrustManager(KeyStore keystore) throws KeyStoreException, NoSuchAlgorithmException {
        super();
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);
        // With a null keystore the factory is initialised from the system's default trust store.
        TrustManager[] trustmanagers = factory.getTrustManagers();
        if (trustmanagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first manager returned is used, and it is assumed to be an X509TrustManager;
        // any other type fails here with a ClassCastException.
        this.standardTrustManager = (X509TrustManager) trustmanagers[0];
    }

    /**
     * @see X509TrustManager#checkClientTrusted(X509Certificate[], String authType)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        this.standardTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        int chainlen = chain.length;
        if (chain.length > 1) {
            // order the chain so that each certificate is followed by its issuer
            int i = 0;
            while (i < chain.length) {
                boolean gotNext = false;
                int j = i + 1;
                while (j < chain.length) {
                    if (chain[i].getIssuerDN().equals(chain[j].getSubjectDN())) {
                        gotNext = true;
                        if (j != (i + 1)) {
                            X509Certificate tmpcert = chain[j];
                            chain[j] = chain[i + 1];
                            chain[i + 1] = tmpcert;
                        }
                        break;
                    } else {
                        j++;
                    }
                }
                if (!gotNext)
                    break;
                else
                    i++;
            }
            X509Certificate cert = chain[i];
            Date todaysDate = new Date();
            if (cert.getSubjectDN().equals(cert.getIssuerDN())) {
                todaysDate.after(cert.getNotAfter());
            }
        }
        // The caller's array reaches the standard check already changed in place by the reordering
        // above.
        this.standardTrustManager.checkServerTrusted(chain, authType);
    }
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.standardTrustManager.getAcceptedIssuers();
    }
}
