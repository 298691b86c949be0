/*
 * Shows one registration-terms checkbox whose label is HTML taken from an InputRegisterModel, and
 * checks the box against that model's requirement. Until setData runs, validate and getKey work on
 * a default model.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.LinearLayout
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.CheckBoxCustomViewBinding
import online.drasavel.sdk.utils.toast

class CheckBoxCustomView : LinearLayout {

    private lateinit var binding: CheckBoxCustomViewBinding
    private var inputRegister = InputRegisterModel()

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = CheckBoxCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: InputRegisterModel) {
        inputRegister = data
        // The first and last characters are dropped and every backslash is removed before parsing,
        // so "<b>A\/B</b>" becomes <b>A/B</b>; links in the parsed text become tappable.
        binding.tvReadText.text = Html.fromHtml(
            data.data.drop(1).dropLast(1)
                .replace("\\", ""),
            Html.FROM_HTML_MODE_LEGACY
        ).also {
            binding.tvReadText.isClickable = true
            binding.tvReadText.movementMethod = LinkMovementMethod.getInstance()
        }
        // Every setData call leaves the box checked, replacing any earlier choice the user made.
        binding.cbReadText.isChecked = true
    }

    fun isChecked(): Boolean {
        return binding.cbReadText.isChecked
    }

    fun getKey() = inputRegister.keyInput

    fun validate(): Boolean {
        // Fails only when requireInput is 1 and the box is unchecked, showing a toast; any other
        // requireInput value passes.
        return if (inputRegister.requireInput == 1 && !isChecked()) {
            context.toast(context.getString(R.string.please_agree_to_the_terms))
            false
        } else true
    }
}
