/*
 * Lets Glide's object pool reuse one SHA-256 MessageDigest instead of creating one for every key.
 */
package digest

import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.util.pool.StateVerifier
import java.security.MessageDigest

/** A pooled SHA-256 digest, reused for one key after another. */
class DigestHolder : FactoryPools.Poolable {

    @JvmField
    val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")

    private val stateVerifier = StateVerifier.newInstance()

    /**
     * The pool uses this verifier to track whether the object is currently recycled.
     */
    override fun getVerifier(): StateVerifier = stateVerifier
}
