/*
 * Creates a new digest holder each time Glide's pool has none free to reuse.
 */
package keygen

import com.bumptech.glide.util.pool.FactoryPools
import digest.DigestHolder

/** Makes the digest holders of the key digest pool. */
class DigestHolderFactory : FactoryPools.Factory<DigestHolder> {
    override fun create(): DigestHolder = DigestHolder()
}
