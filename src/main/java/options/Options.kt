package options

/** Settings: [kind] names the preset, [flags] its switches; [resolve] gives them as they apply. */
class Options(@JvmField val kind: Int, @JvmField val flags: Byte) {

    /** The settings to use: a copy, so later changes to this object do not reach its users. */
    fun resolve(): Options = Options(kind, flags)
}
