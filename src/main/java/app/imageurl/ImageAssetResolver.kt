package app.imageurl

class ImageAssetResolver : ImageUrlResolver {
    override fun resolveUrl(imageUrl: String): String {
        if (imageUrl.startsWith(DIVKIT_ASSET))
            return "$ANDROID_ASSET${imageUrl.removePrefix("$DIVKIT_ASSET://")}"
        return imageUrl
    }

    companion object {
        private const val DIVKIT_ASSET = "divkit-asset"
        private const val ANDROID_ASSET = "file:///android_asset/divkit/"
    }
}
