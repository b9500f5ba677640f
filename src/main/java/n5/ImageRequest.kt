package n5

/** A request for one image, as an image listener gets it. */
interface ImageRequest
