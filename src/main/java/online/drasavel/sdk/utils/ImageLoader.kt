/*
 * Loads images into an ImageView through two libraries: Coil for plain URL, drawable and file
 * requests, and Glide for bitmap requests with cropping, disk caching and placeholders. Every
 * entry point is a companion function that keeps no state between calls, and each one starts its
 * own asynchronous request bound to the view's context. Most URL paths put URL_IMAGE in front of
 * the string, and a null or empty URL ends the call early without starting a request.
 */
package online.drasavel.sdk.utils

import android.net.Uri
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

class ImageLoader {
    companion object {
        /**
         * Joined before url in loadImage, both string load overloads and loadNoCenterCrop, while
         * loadAvatar passes url unchanged.
         */
        private const val URL_IMAGE = ""

        fun loadImage(url: String, imageView: ImageView) {
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(URL_IMAGE + url)
                .target(imageView)
                .build()

            // enqueue returns at once, and Coil sets the finished image on the target view later.
            imageLoader.enqueue(request)
        }

        fun loadDrawable(drawableImage: Int, imageView: ImageView) {
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(drawableImage)
                .target(imageView)
                .build()

            imageLoader.enqueue(request)
        }

        fun load(url: String?, defaultImage: Int, imageError: Int, imageView: ImageView) {
            // A null or empty url skips Glide and shows defaultImage at once, because the
            // placeholder and error images only apply once a request runs.
            if (url == null || url.isEmpty()) {
                imageView.setImageResource(defaultImage)
                return
            }
            // While loading, defaultImage is shown and imageError replaces it on failure. RESOURCE
            // caches the transformed result on disk, and ARGB_8888 asks for full-colour decoding.
            val requestOptions = RequestOptions()
                .centerCrop()
                .placeholder(defaultImage)
                .error(imageError)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_ARGB_8888)
            Glide.with(imageView.context)
                .asBitmap()
                .apply(requestOptions)
                .load(URL_IMAGE + url)
                .into(imageView)
        }

        fun load(drawableImage: Int, imageView: ImageView) {
            val requestOptions = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_ARGB_8888)
            Glide.with(imageView.context)
                .asBitmap()
                .apply(requestOptions)
                .load(drawableImage)
                .into(imageView)
        }

        fun loadAvatar(url: String?, imageView: ImageView) {
            // Unlike load(url, imageView), url goes to Glide without URL_IMAGE, and an empty value
            // leaves the view's current image as it is.
            if (url == null || url.isEmpty()) return
            val requestOptions = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(imageView.context)
                .asBitmap()
                .apply(requestOptions)
                .load(url)
                .into(imageView)
        }

        fun load(url: String?, imageView: ImageView) {
            if (url == null || url.isEmpty()) return
            val requestOptions = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(imageView.context)
                .asBitmap()
                .apply(requestOptions)
                .load(URL_IMAGE + url)
                .into(imageView)
        }

        fun loadNoCenterCrop(url: String?, imageView: ImageView) {
            if (url == null || url.isEmpty()) return
            // Without centerCrop, the view's own scaleType decides how the bitmap fits.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(imageView.context)
                .asBitmap()
                .apply(requestOptions)
                .load(URL_IMAGE + url)
                .into(imageView)
        }

        fun load(uri: Uri, imageView: ImageView) {
            val requestOptions = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(imageView.context)
                .asBitmap()
                .apply(requestOptions)
                .load(uri)
                .into(imageView)
        }

        fun loadFile(file: File, imageView: ImageView) {
            val imageLoader = Coil.imageLoader(imageView.context)
            // Coil reads and decodes the file off the main thread before setting it on imageView.
            val request = ImageRequest.Builder(imageView.context).data(file).target(imageView).build()

            imageLoader.enqueue(request)
        }
    }
}
