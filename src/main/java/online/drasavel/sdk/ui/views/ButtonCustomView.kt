/*
 * Builds a row of five custom buttons from one event-button model and reports which one the user
 * taps. Construction inflates the layout, applies an optional gravity attribute and loads default
 * icons. setCustomButton then fills the titles, hides entries with empty text or a show value of
 * "0", and wires the clicks. Each click first calls the matching EventClickButton method with that
 * entry's link and setBrowser values, then calls setButtonChecked, which refreshes all five
 * buttons before checking the tapped one. The listener is read at click time, so it may be set
 * before or after setCustomButton.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.databinding.ButtonCustomViewBinding
import online.drasavel.sdk.utils.checkNull

class ButtonCustomView : LinearLayout {

    private lateinit var binding: ButtonCustomViewBinding
    private var viewPager: ViewPager? = null
    /**
     * Receives tap callbacks; while it is null, a tap only changes the checked state.
     */
    private var listener: EventClickButton? = null

    fun setListener(listener: EventClickButton?) {
        this.listener = listener
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * Every constructor calls this, so binding is set before any public method runs; the inflated
     * layout is attached to this view as its child.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = ButtonCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            // Index 0 maps to START and 1 to CENTER_HORIZONTAL, following the ButtonGravity
            // declaration order; an absent attribute reads as 0, giving START.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonLinkToWebView)
            val buttonGravity = ButtonGravity.values()[
                ta.getInt(R.styleable.ButtonLinkToWebView_bltwv_buttonGravity, 0)
            ]
            if(buttonGravity != null) {
                if (buttonGravity.name == ButtonGravity.START.name) {
                    binding.lnButton.gravity = Gravity.START
                } else if (buttonGravity.name == ButtonGravity.CENTER_HORIZONTAL.name) {
                    binding.lnButton.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            // The typed array is recycled only after the gravity value has been read from it.
            ta.recycle()
        }

        // The checked and unchecked defaults use the same drawables, so the buttons look alike in
        // both states until a caller replaces one set.
        setIconCheckedList(
            ContextCompat.getDrawable(context, R.drawable.ic_home_white),
            ContextCompat.getDrawable(context, R.drawable.ic_fb_white),
            ContextCompat.getDrawable(context, R.drawable.ic_group_white),
            ContextCompat.getDrawable(context, R.drawable.ic_chat_white),
            ContextCompat.getDrawable(context, R.drawable.ic_cskh_white)
        )

        setIconUnCheckedList(
            ContextCompat.getDrawable(context, R.drawable.ic_home_white),
            ContextCompat.getDrawable(context, R.drawable.ic_fb_white),
            ContextCompat.getDrawable(context, R.drawable.ic_group_white),
            ContextCompat.getDrawable(context, R.drawable.ic_chat_white),
            ContextCompat.getDrawable(context, R.drawable.ic_cskh_white)
        )
    }

    /**
     * Positions run from 1 to 5 and match btnOne to btnFive; any other value leaves every button
     * untouched. All five are refreshed before one is checked; for example, 3 refreshes every
     * button and then calls setButtonChecked on btnThree.
     */
    fun setButtonChecked(position: Int) {
        when (position) {
            1 -> {
                refreshIcon()
                binding.btnOne.setButtonChecked()
            }
            2 -> {
                refreshIcon()
                binding.btnTwo.setButtonChecked()
            }
            3 -> {
                refreshIcon()
                binding.btnThree.setButtonChecked()
            }
            4 -> {
                refreshIcon()
                binding.btnFour.setButtonChecked()
            }
            5 -> {
                refreshIcon()
                binding.btnFive.setButtonChecked()
            }
        }
    }

    private fun refreshIcon() {
        binding.btnOne.refreshIcon()
        binding.btnTwo.refreshIcon()
        binding.btnThree.refreshIcon()
        binding.btnFour.refreshIcon()
        binding.btnFive.refreshIcon()
    }

    /**
     * The arguments map in order to btnOne through btnFive, and each must be non-null because
     * every one is force-unwrapped.
     */
    fun setIconCheckedList(
        iconButtonOne: Drawable?,
        iconButtonTwo: Drawable?,
        iconButtonThree: Drawable?,
        iconButtonFour: Drawable?,
        iconButtonFive: Drawable?
    ) {
        binding.btnOne.setDataIconChecked(iconButtonOne!!)
        binding.btnTwo.setDataIconChecked(iconButtonTwo!!)
        binding.btnThree.setDataIconChecked(iconButtonThree!!)
        binding.btnFour.setDataIconChecked(iconButtonFour!!)
        binding.btnFive.setDataIconChecked(iconButtonFive!!)
    }

    /**
     * Uses the same order and non-null rule as setIconCheckedList, but sets the icons for the
     * unchecked state.
     */
    fun setIconUnCheckedList(
        iconButtonOne: Drawable?,
        iconButtonTwo: Drawable?,
        iconButtonThree: Drawable?,
        iconButtonFour: Drawable?,
        iconButtonFive: Drawable?
    ) {
        binding.btnOne.setDataIconUnChecked(iconButtonOne!!)
        binding.btnTwo.setDataIconUnChecked(iconButtonTwo!!)
        binding.btnThree.setDataIconUnChecked(iconButtonThree!!)
        binding.btnFour.setDataIconUnChecked(iconButtonFour!!)
        binding.btnFive.setDataIconUnChecked(iconButtonFive!!)
    }

    /**
     * The entries trangchu, fanpage, group, chat_admin and contact map to buttons one to five, and
     * that same order fixes the position each click passes to setButtonChecked.
     */
    fun setCustomButton(data: DataEventButtonModel) {
        binding.btnOne.setTitle(checkNull(data.trangchu.text))
        binding.btnTwo.setTitle(checkNull(data.fanpage.text))
        binding.btnThree.setTitle(checkNull(data.group.text))
        binding.btnFour.setTitle(checkNull(data.chat_admin.text))
        binding.btnFive.setTitle(checkNull(data.contact.text))

        // A button is hidden when its text is empty or its show value equals "0". For example,
        // text "Home" with show "1" stays visible, while show "0" hides it even though it has
        // text.
        binding.btnOne.visibility =
            if (data.trangchu.text.isEmpty() || data.trangchu.show == "0") View.GONE
            else View.VISIBLE

        binding.btnTwo.visibility =
            if (data.fanpage.text.isEmpty() || data.fanpage.show == "0") View.GONE
            else View.VISIBLE

        binding.btnThree.visibility =
            if (data.group.text.isEmpty() || data.group.show == "0") View.GONE
            else View.VISIBLE

        binding.btnFour.visibility =
            if (data.chat_admin.text.isEmpty() || data.chat_admin.show == "0") View.GONE
            else View.VISIBLE

        binding.btnFive.visibility =
            if (data.contact.text.isEmpty() || data.contact.show == "0") View.GONE
            else View.VISIBLE

        // Refreshes all five buttons once before any click, the same reset that setButtonChecked
        // does before it checks one button.
        refreshIcon()

        // Each handler uses the data captured by this call, so a later setCustomButton replaces
        // both the handlers and their links; the callback runs before the checked state changes.
        binding.btnOne.setOnClickListener {
            listener?.onClickButtonOne(data.trangchu.link, data.trangchu.setBrowser)
            setButtonChecked(1)
        }

        binding.btnTwo.setOnClickListener {
            listener?.onClickButtonTwo(data.fanpage.link, data.fanpage.setBrowser)
            setButtonChecked(2)
        }

        binding.btnThree.setOnClickListener {
            listener?.onClickButtonThree(data.group.link, data.group.setBrowser)
            setButtonChecked(3)
        }

        binding.btnFour.setOnClickListener {
            listener?.onClickButtonFour(data.chat_admin.link, data.chat_admin.setBrowser)
            setButtonChecked(4)
        }

        binding.btnFive.setOnClickListener {
            listener?.onClickButtonFive(data.contact.link, data.contact.setBrowser)
            setButtonChecked(5)
        }
    }

    private enum class ButtonGravity {
        START,
        CENTER_HORIZONTAL
    }

    /**
     * Each method receives the tapped entry's link and setBrowser strings exactly as they are in
     * the model.
     */
    interface EventClickButton {
        fun onClickButtonOne(link: String, setBrowser: String)
        fun onClickButtonTwo(link: String, setBrowser: String)
        fun onClickButtonThree(link: String, setBrowser: String)
        fun onClickButtonFour(link: String, setBrowser: String)
        fun onClickButtonFive(link: String, setBrowser: String)
    }
}
