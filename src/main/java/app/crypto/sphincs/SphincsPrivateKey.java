/*
 * Wraps BouncyCastle SPHINCS+ private key parameters as a standard PrivateKey that encodes to
 * PKCS#8. equals and hashCode both work on the raw encoded private parameters, so they stay
 * consistent with each other, and both ignore the attribute set. privateParams must be set before
 * either is called, and both fields are transient, so default Java serialization writes neither.
 */
package app.crypto.sphincs;

import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;

import org.bouncycastle.asn1.ASN1Set;

import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusPrivateKeyParameters;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class SphincsPrivateKey implements PrivateKey, Key {
    public transient SPHINCSPlusPrivateKeyParameters privateParams;
    /**
     * Handed to the PrivateKeyInfo factory as its attribute set, so it only affects getEncoded.
     */
    public transient ASN1Set publicParams;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SphincsPrivateKey) {
            return Arrays.equals(this.privateParams.getEncoded(), ((SphincsPrivateKey) obj).privateParams.getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return "SPHINCS+";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // Callers get null rather than an exception when encoding fails.
            return PrivateKeyInfoFactory.createPrivateKeyInfo(this.privateParams, this.publicParams).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.privateParams.getEncoded());
    }
}
