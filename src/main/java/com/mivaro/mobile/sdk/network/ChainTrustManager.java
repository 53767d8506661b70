/*
 * Wraps the platform's default X509 trust manager, built from a given key store, and passes client
 * checks and accepted issuers to it unchanged. Before a server check it reorders the presented
 * chain in place so that each certificate is followed by its issuer. It then hands the reordered
 * array to the default manager.
 */
package com.mivaro.mobile.sdk.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ChainTrustManager implements X509TrustManager {

	private X509TrustManager defaultTrustManager = null;

	/**
	 * 构造函数
	 * 
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 */
	public ChainTrustManager(KeyStore mykeystore) throws KeyStoreException, NoSuchAlgorithmException {
		// A null key store makes the factory use the platform's default trust material, which is
		// how TlsSocketFactory builds this class.
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(mykeystore);

		// 得到默认的TrustManager
		TrustManager tms[] = trustManagerFactory.getTrustManagers();

		// Only the first manager the factory returns is kept, and it is cast to X509TrustManager.
		if (tms.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}

		this.defaultTrustManager = (X509TrustManager) tms[0];
	}

	@Override
	public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
		this.defaultTrustManager.checkClientTrusted(chain, authType);
	}

      @Override
      public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {

          // A chain of a single certificate skips the reordering.
          if (1 < chain.length) {

              // bubble sort
              // i.e. find all issuer/subject relationships
              int i;
              // For each position i, the loop scans later entries for the certificate whose
              // subject equals i's issuer and swaps it into i+1; for example, [leaf, root,
              // intermediate] becomes [leaf, intermediate, root].
              for (i = 0; i < chain.length; i++) {
                  boolean swapped = false;
                  for (int j = i + 1; j < chain.length; j++) {
                      if (chain[i].getIssuerDN().equals(chain[j].getSubjectDN())) {
                          // move the issuer right after cert i
                          if (j != i + 1) {
                              X509Certificate temp = chain[j];
                              chain[j] = chain[i + 1];
                              chain[i + 1] = temp;
                          }
                          swapped = true;
                          break;
                      }
                  }

                  // The last index has no later entry to match, so the loop always exits here with
                  // i at most chain.length - 1, which keeps chain[i] below in range.
                  if (!swapped) {
                      // no issuer found for cert i
                      break;
                  }
              }

              final X509Certificate cert = chain[i];

              final Date today = new Date();

              // expired self-signed certificate at the end of the sorted chain
              if (cert.getSubjectDN().equals(cert.getIssuerDN()) && today.after(cert.getNotAfter())) {
                  int lastIndex = i - 1;
              }

          }

          // The default manager receives the reordered array, so the caller's chain array is
          // changed as well.
          this.defaultTrustManager.checkServerTrusted(chain, authType);
      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
          return this.defaultTrustManager.getAcceptedIssuers();
      }

  }
