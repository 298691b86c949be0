/*
 * Shows an icon-and-title button set up from XML attributes at inflation, which can switch between
 * a checked and an unchecked look at runtime. Callers store the two icons with setDataIconChecked
 * and setDataIconUnChecked. setButtonChecked then shows the checked icon with a brief background
 * flash, and refreshIcon restores the unchecked icon and background. Both read the stored
 * drawables, so the setters need to run first.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.ItemButtonLinkToWebViewBinding

class ItemButtonCustomView : LinearLayout {

    private lateinit var binding: ItemButtonLinkToWebViewBinding

    /**
     * Created on the thread that constructs the view; used only to reset the background after a
     * delay.
     */
    private val handle = Handler()

    private var iconChecked 	: Drawable? = null
    private var iconUnChecked 	: Drawable? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {

        binding = ItemButtonLinkToWebViewBinding.inflate(LayoutInflater.from(context), this, true)

        // A view created from code has no attributes, so title, icon and margins keep the layout's
        // defaults.
        attrs?.let {

            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemButtonLinkToWebView)

            // Read as plain integers, which setImageMargin treats as dp.
            val marginLeft   = typedArray.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginLeft, 0)
            val marginRight  = typedArray.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginRight, 0)
            val marginTop    = typedArray.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginTop, 0)
            val marginBottom = typedArray.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginBottom, 0)

            val title = typedArray.getString(R.styleable.ItemButtonLinkToWebView_ibltwv_title)
            val icon  = typedArray.getDrawable(R.styleable.ItemButtonLinkToWebView_ibltwv_icon)

            title?.let {
                binding.tvTitle.text = it
            }

            setIcon(icon)
            setImageMargin(marginLeft, marginTop, marginRight, marginBottom)

            // Recycled only after every value is read, since a TypedArray must not be used once
            // recycled.
            typedArray.recycle()
        }
    }

    /**
     * A missing icon leaves the layout's drawable in place.
     */
    private fun setIcon(icon: Drawable?) {
        if (icon != null) {
            binding.imgButton.setImageDrawable(icon)
        }
    }

    /**
     * Shows whatever setDataIconUnChecked last stored, with the unchecked background and a white
     * title.
     */
    fun refreshIcon() {
        binding.imgButton.setImageDrawable(iconUnChecked)
        binding.backgroundImageButton.setBackgroundResource(R.drawable.bg_button_uncheck)
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
    }

    /**
     * Converts dp to pixels with rounding, e.g. density 2.75 and 10 dp give 27.5 + 0.5, so 28 px.
     */
    fun setImageMargin(left: Int, top: Int, right: Int, bottom: Int) {
       val scale = context.resources.displayMetrics.density
       val leftMargin   = (left * scale + 0.5f).toInt()
       val topMargin    = (top * scale + 0.5f).toInt()
       val rightMargin  = (right * scale + 0.5f).toInt()
       val bottomMargin = (bottom * scale + 0.5f).toInt()

       // The cast requires the image background's parent to use margin params; reassigning the
       // params makes the new margins take effect on the next layout.
       val layoutParams = binding.backgroundImageButton.layoutParams as ViewGroup.MarginLayoutParams
       layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
       binding.backgroundImageButton.layoutParams = layoutParams
    }

    fun setDataIconChecked(iconChecked: Drawable) {
        this.iconChecked = iconChecked
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setDataIconUnChecked(iconUnChecked: Drawable) {
        this.iconUnChecked = iconUnChecked
    }

    /**
     * Only when a checked icon is stored: the background flashes to bg_button and returns to
     * bg_button_uncheck after 100 ms while the checked icon stays; the title turns white in every
     * case.
     */
    fun setButtonChecked() {
        iconChecked?.let {
            binding.backgroundImageButton.setBackgroundResource(R.drawable.bg_button)
            handle.postDelayed({
                binding.backgroundImageButton.setBackgroundResource(R.drawable.bg_button_uncheck)
            }, 100)
            binding.imgButton.setImageDrawable(iconChecked)
        }
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
    }
}
