/*
 * Only holds the MessageDigest it is given; all hashing goes through that public field.
 */
package app.hashing;

import java.security.MessageDigest;

/**
 * A hasher over one SHA-256 message digest.
 */
public class Sha256Hasher {

    public final MessageDigest messageDigest;

    public Sha256Hasher(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
