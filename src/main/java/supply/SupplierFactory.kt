/*
 * Implementers must return a Supplier, because the type is declared non-nullable.
 */
package supply

/** Makes the supplier of its value. */
interface SupplierFactory {
    fun getSupplier(): Supplier
}
