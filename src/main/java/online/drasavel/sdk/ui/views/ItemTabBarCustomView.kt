/*
 * Builds one tab of a custom tab bar: an image over a title, inflated into this LinearLayout. XML
 * attributes can set the title, the starting icon and the image size in dp, and they are read once
 * when the view is created. The caller stores a checked and an unchecked icon with the two
 * setters. It then calls setTabChecked to show the selected look and switch the ViewPager page,
 * and refreshIcon to return the tab to its unselected look. Both icon fields stay null until set,
 * so those setters must run first.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.ItemTabBarCustomViewBinding

class ItemTabBarCustomView : LinearLayout {

    private var iconChecked: Drawable? = null
    private var iconUnChecked: Drawable? = null
    /**
     * Set in initView, which every constructor calls, so every public method can use it.
     */
    private lateinit var binding: ItemTabBarCustomViewBinding

    // Constructor khi khởi tạo bằng code
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    // Constructor khi khởi tạo từ XML
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }


    /**
     * Inflates the layout into this view, then applies the attributes, but only when the view is
     * inflated from XML; a missing title or icon leaves the layout's own.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        // Khởi tạo binding
        binding = ItemTabBarCustomViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Thiết lập thuộc tính từ XML
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.ItemTabBarCustomView)

            // Lấy các thuộc tính từ XML
            val imgHeightDp =
                typedArray.getInt(R.styleable.ItemTabBarCustomView_itbcv_imgHeight, 0)
            val imgWidthDp =
                typedArray.getInt(R.styleable.ItemTabBarCustomView_itbcv_imgWidth, 0)
            val title =
                typedArray.getString(R.styleable.ItemTabBarCustomView_itbcv_title)

            val iconDrawable =
                typedArray.getDrawable(R.styleable.ItemTabBarCustomView_itbcv_icon)

            title?.let { binding.tvTitle.text = it }
            setIcon(iconDrawable)
            // Without both sizes the image keeps the layout's own.
            if (imgHeightDp > 0 && imgWidthDp > 0) setSizeImageTabBar(context, imgHeightDp, imgWidthDp)

            // Recycled only after every attribute has been read, since the array can't be used
            // afterwards.
            typedArray.recycle()
        }
    }

    private fun setIcon(icon: Drawable?) {
        icon?.let { binding.imgTabBar.setImageDrawable(it) }
    }
    /**
     * With no unchecked icon stored the image is cleared, because the field is passed as is.
     */
    fun refreshIcon() {
        binding.imgTabBar.setImageDrawable(iconUnChecked)
        binding.backgroundImageTabBar.setBackgroundResource(R.color.transparent)
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))

    }
    /**
     * Converts dp to pixels with the screen density and drops the fraction; at density 2.625, 24
     * dp gives 63 px. Assigning the params back makes the image lay out again.
     */
    fun setSizeImageTabBar(context: Context, heightDp: Int, widthDp: Int) {
        val heightPx =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                heightDp.toFloat(),
                context.resources.displayMetrics
            )
                .toInt()
        val widthPx =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                widthDp.toFloat(),
                context.resources.displayMetrics
            )
                .toInt()
        val imgLayoutParams = binding.imgTabBar.layoutParams
        imgLayoutParams.height = heightPx
        imgLayoutParams.width = widthPx
        binding.imgTabBar.layoutParams = imgLayoutParams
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


    fun setTabChecked(viewPagerParent: ViewPager, indexViewPager: Int) {
        // Kiểm tra iconChecked có giá trị không trước khi đặt icon
        if (iconChecked != null) {
            binding.backgroundImageTabBar.setBackgroundResource(R.drawable.backgroud_tab_selected)
            binding.imgTabBar.setImageDrawable(iconChecked)
        }
        // Đảm bảo ViewPager có số mục đủ lớn để thực hiện thay đổi tab
        viewPagerParent.adapter?.let {
            // Moves only when the index is below the page count: with 3 pages, index 2 switches
            // and index 3 is ignored, and with no adapter nothing happens. The switch is
            // immediate, with no smooth scroll.
            if (it.count >= indexViewPager + 1) {
                viewPagerParent.setCurrentItem(indexViewPager, false)
            }
        }
    }
}
