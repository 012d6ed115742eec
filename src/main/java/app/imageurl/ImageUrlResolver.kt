package app.imageurl

/** Turns an image address into the one to load. */
interface ImageUrlResolver {
    /**
     * ImageAssetResolver maps its asset scheme into the app's assets; other addresses come back
     * unchanged.
     */
    fun resolveUrl(imageUrl: String): String
}
