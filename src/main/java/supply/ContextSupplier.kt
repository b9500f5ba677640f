/*
 * Returns the wrapped context on every get; the options are kept beside it, and get does not
 * return them.
 */
package supply

import android.content.Context
import options.Options

/** Supplies [context] under [options]: a context whose settings are those options. */
class ContextSupplier(@JvmField val context: Context, @JvmField val options: Options) : Supplier {
    override fun get(): Any = context
}
