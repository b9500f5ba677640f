package contract

/** A view's callback, as the merged callback classes carry it (no members are called through it). */
interface ViewCallback
