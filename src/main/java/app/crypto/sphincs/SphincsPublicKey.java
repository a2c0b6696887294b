/*
 * Wraps BouncyCastle SPHINCS+ public key parameters as a standard PublicKey whose encoding is an
 * X.509 SubjectPublicKeyInfo. equals and hashCode both read the parameters' raw encoding, so they
 * agree with each other. keyParams must be set before either is used.
 */
package app.crypto.sphincs;

import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;

import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusPublicKeyParameters;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class SphincsPublicKey implements PublicKey, Key {
    /**
     * Transient, so default Java serialization does not write it.
     */
    public transient SPHINCSPlusPublicKeyParameters keyParams;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SphincsPublicKey) {
            return Arrays.equals(this.keyParams.getEncoded(), ((SphincsPublicKey) obj).keyParams.getEncoded());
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
            // An IOException during encoding yields null.
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(this.keyParams).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.keyParams.getEncoded());
    }
}
