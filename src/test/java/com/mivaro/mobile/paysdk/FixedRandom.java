package com.mivaro.mobile.paysdk;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * A test's stand-in for the device's random source: while installed, every new SecureRandom runs
 * the same seeded sequence. The cashier's client key (MathUtil over a new SecureRandom) is then the
 * same on every run, so the pay server's documents can carry data encrypted for it, as the real
 * server encrypts for the key the client sends.
 */
public final class FixedRandom extends Provider {

    private static final String NAME = "PayTestFixedRandom";

    public FixedRandom() {
        super(NAME, "1.0", "seeded SecureRandom for the cashier's tests");
        put("SecureRandom.Seeded", Spi.class.getName());
    }

    public static void install() {
        Security.insertProviderAt(new FixedRandom(), 1);
    }

    public static void remove() {
        Security.removeProvider(NAME);
    }

    public static final class Spi extends SecureRandomSpi {
        private final SecureRandom random;

        public Spi() {
            try {
                random = SecureRandom.getInstance("SHA1PRNG", "SUN");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            random.setSeed(20161214L);
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            random.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return random.generateSeed(numBytes);
        }
    }
}
