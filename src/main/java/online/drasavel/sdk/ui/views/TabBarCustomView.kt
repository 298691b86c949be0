/*
 * A four-tab bar whose tabs take their titles, visibility, initial selection and click actions
 * from a DataEventButtonModel. Every constructor runs initView, which inflates the tab children
 * and gives each tab the same white drawables as its checked and unchecked icons. setCustomTab
 * needs viewPager assigned first, because selecting a tab dereferences it with !! and throws if it
 * is null. A click reports that tab's link and setBrowser to listener, calls refreshIcon on all
 * four tabs, then checks the clicked tab against its zero-based pager page. lockTab and unlockTab
 * switch tab clickability and a WebView's visibility together.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.databinding.TabBarCustomViewBinding

class TabBarCustomView : LinearLayout {

    /**
     * Set in initView, which every constructor calls, so it is ready once construction ends.
     */
    private lateinit var binding: TabBarCustomViewBinding

    /**
     * May stay null: a click then fires no callback, but the tab is still checked.
     */
    var listener: EventClickTab? = null


    /**
     * Must be non-null before setCustomTab when any tab has show "1", and before any tab click;
     * otherwise setTabChecked throws.
     */
    var viewPager: ViewPager? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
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

    private fun initView(context: Context, attr: AttributeSet?) {
        // Passing true attaches the inflated layout as children of this LinearLayout.
        binding = TabBarCustomViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Checked and unchecked lists use identical drawables; a null from getDrawable makes the
        // !! in these setters throw.
        setIconCheckedList(
            ContextCompat.getDrawable(context, R.drawable.ic_notification_white),
            ContextCompat.getDrawable(context, R.drawable.ic_event_white),
            ContextCompat.getDrawable(context, R.drawable.ic_kul_white),
            ContextCompat.getDrawable(context, R.drawable.ic_vip_white)
        )
        setIconUnCheckedList(
            ContextCompat.getDrawable(context, R.drawable.ic_notification_white),
            ContextCompat.getDrawable(context, R.drawable.ic_event_white),
            ContextCompat.getDrawable(context, R.drawable.ic_kul_white),
            ContextCompat.getDrawable(context, R.drawable.ic_vip_white)
        )
    }

    /**
     * Changes only isClickable. View.setOnClickListener makes a view clickable again, so calling
     * setCustomTab after lockTab restores clicks on the tabs.
     */
    private fun setStatus(lockTab: Boolean = false) {
        binding.tabOne.isClickable = !lockTab
        binding.tabTwo.isClickable = !lockTab
        binding.tabThree.isClickable = !lockTab
        binding.tabFour.isClickable = !lockTab
    }

    fun lockTab(view: WebView) {
        setStatus(true)
        // INVISIBLE hides the WebView but keeps its layout space, unlike GONE.
        view.visibility = View.INVISIBLE
    }

    fun unlockTab(view: WebView) {
        setStatus(false)
        view.visibility = View.VISIBLE
    }

    fun setCustomTab(data: DataEventButtonModel) {
        binding.tabOne.setTitle(data.notifications.text)
        binding.tabTwo.setTitle(data.events.text)
        binding.tabThree.setTitle(data.kul.text)
        binding.tabFour.setTitle(data.vip.text)

        // A tab is removed when its text is empty or show is "0"; for example, text "Events" with
        // show "0" gives GONE.
        binding.tabOne.visibility =
            if (data.notifications.text.isEmpty() || data.notifications.show == "0") View.GONE else View.VISIBLE
        binding.tabTwo.visibility =
            if (data.events.text.isEmpty() || data.events.show == "0") View.GONE else View.VISIBLE
        binding.tabThree.visibility =
            if (data.kul.text.isEmpty() || data.kul.show == "0") View.GONE else View.VISIBLE
        binding.tabFour.visibility =
            if (data.vip.text.isEmpty() || data.vip.show == "0") View.GONE else View.VISIBLE


        // The copy views are nullable bindings, so they may be absent from the inflated layout.
        // Only show "1" removes a copy; any other value, including "0" or "", leaves it INVISIBLE
        // so it still takes space.
        binding.tabOneCopy?.visibility =
            if (data.notifications.show == "1") View.GONE else View.INVISIBLE
        binding.tabTwoCopy?.visibility =
            if (data.events.show == "1") View.GONE else View.INVISIBLE
        binding.tabThreeCopy?.visibility =
            if (data.kul.show == "1") View.GONE else View.INVISIBLE
        binding.tabFourCopy?.visibility =
            if (data.vip.show == "1") View.GONE else View.INVISIBLE


        // The first tab in order with show "1" is checked. For example, notifications "0", events
        // "1" and vip "1" check tab 2; with no "1", none is checked.
        when {
            data.notifications.show == "1" -> {
                setTabChecked(1)
            }
            data.events.show == "1" -> {
                setTabChecked(2)
            }
            data.kul.show == "1" -> {
                setTabChecked(3)
            }
            data.vip.show == "1" -> {
                setTabChecked(4)
            }
        }


        // Each handler captures this data object, so a later setCustomTab call replaces the
        // handlers with ones bound to new data.
        binding.tabOne.setOnClickListener {
            listener?.onClickTabOne(
                link = data.notifications.link,
                setBrowser = data.notifications.setBrowser
            )
            setTabChecked(1)
        }
        binding.tabTwo.setOnClickListener {
            listener?.onClickTabTwo(
                link = data.events.link,
                setBrowser = data.events.setBrowser
            )
            setTabChecked(2)
        }
        binding.tabThree.setOnClickListener {
            listener?.onClickTabThree(link = data.kul.link, setBrowser = data.kul.setBrowser)
            setTabChecked(3)
        }
        binding.tabFour.setOnClickListener {
            listener?.onClickTabFour(link = data.vip.link, setBrowser = data.vip.setBrowser)
            setTabChecked(4)
        }
    }

    /**
     * Maps tab position 1–4 to pager index 0–3. Any other value does nothing, and refreshIcon
     * always runs before the chosen tab is checked.
     */
    private fun setTabChecked(position: Int) {
        when (position) {
            1 -> {
                refreshIcon()
                binding.tabOne.setTabChecked(viewPager!!, 0)
            }
            2 -> {
                refreshIcon()
                binding.tabTwo.setTabChecked(viewPager!!, 1)

            }
            3 -> {
                refreshIcon()
                binding.tabThree.setTabChecked(viewPager!!, 2)

            }
            4 -> {
                refreshIcon()
                binding.tabFour.setTabChecked(viewPager!!, 3)

            }
        }
    }

    private fun refreshIcon() {
        binding.tabOne.refreshIcon()
        binding.tabTwo.refreshIcon()
        binding.tabThree.refreshIcon()
        binding.tabFour.refreshIcon()
    }

    private fun setIconCheckedList(
        iconTabOne: Drawable?,
        iconTabTwo: Drawable?,
        iconTabThree: Drawable?,
        iconTabFour: Drawable?
    ) {
        binding.tabOne.setDataIconChecked(iconTabOne!!)
        binding.tabTwo.setDataIconChecked(iconTabTwo!!)
        binding.tabThree.setDataIconChecked(iconTabThree!!)
        binding.tabFour.setDataIconChecked(iconTabFour!!)
    }

    private fun setIconUnCheckedList(
        iconTabOne: Drawable?,
        iconTabTwo: Drawable?,
        iconTabThree: Drawable?,
        iconTabFour: Drawable?
    ) {
        binding.tabOne.setDataIconUnChecked(iconTabOne!!)
        binding.tabTwo.setDataIconUnChecked(iconTabTwo!!)
        binding.tabThree.setDataIconUnChecked(iconTabThree!!)
        binding.tabFour.setDataIconUnChecked(iconTabFour!!)
    }

    /**
     * Each callback receives the selected tab's link and setBrowser strings exactly as they appear
     * in the model.
     */
    interface EventClickTab {
        fun onClickTabOne(link: String, setBrowser: String)

        fun onClickTabTwo(link: String, setBrowser: String)

        fun onClickTabThree(link: String, setBrowser: String)

        fun onClickTabFour(link: String, setBrowser: String)
    }
}
