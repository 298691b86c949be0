/*
 * A single form field: the view inflates its own layout and is configured from an
 * InputRegisterModel through setTextInput, which sets the keyboard type, the initial text, the
 * hint and the start icon. For "DATE" inputs the field becomes a tap target that reports to the
 * listener instead of opening the keyboard. validate checks the current text against the model's
 * required flag, length bounds and type, shows the first failure under the field and as a toast,
 * and returns false.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.TextInputCustomViewBinding
import online.drasavel.sdk.utils.ImageLoader
import online.drasavel.sdk.utils.isEmail
import online.drasavel.sdk.utils.isPhoneNumber
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.toast

class TextInputCustomView(context: Context) : LinearLayout(context) {
    private lateinit var binding: TextInputCustomViewBinding
    /**
     * Holds an empty model until setTextInput replaces it; keyInput and validate always read
     * whichever model is current.
     */
    private var inputRegister = InputRegisterModel()
    private var listener: EventInputListener? = null

    init {
        initView(context)
    }

    fun setListener(listener: EventInputListener?) {
        this.listener = listener
    }

    private fun initView(context: Context) {
        binding = TextInputCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTextInput(data: InputRegisterModel) {
        inputRegister = data
        // With focus disabled the keyboard never opens; setOnClickListener makes the view
        // clickable again, so taps still reach the lambda.
        if (isDateInput()) {
            binding.etDefault.isFocusable = false
            binding.etDefault.isClickable = false
            binding.etDefault.setOnClickListener {
                // The listener is looked up at tap time, so setListener may be called before or
                // after setTextInput.
                listener?.onClickInput()
            }
            binding.imvEnd.setImageResource(R.drawable.ic_calendar_gray)
        }
        if (data.typeInput == "NUMBER") {
            binding.etDefault.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (data.typeInput == "PHONENUMBER") {
            binding.etDefault.inputType = InputType.TYPE_CLASS_PHONE
        } else if (data.typeInput == "EMAIL") {
            binding.etDefault.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            binding.etDefault.inputType = InputType.TYPE_CLASS_TEXT
        }
        binding.etDefault.setText(data.valueInput)
        binding.etDefault.hint = data.hintInput
        // An empty icon hides the start image and clears the layout's start icon; otherwise the
        // image is loaded into imvStart.
        if (data.icon.isEmpty()) {
            binding.imvStart.isInvisible = true
            binding.elDefault.startIconDrawable = null
        } else {

            ImageLoader.loadImage(data.icon, binding.imvStart)
        }
    }

    val keyInput: String
        get() = inputRegister.keyInput

    fun setText(text: String) {
        binding.etDefault.setText(text)
    }

    val text: String
        get() = binding.etDefault.text.toString().trim()

    fun validate(): Boolean {
        val typeInput = inputRegister.typeInput
        val requireInput = inputRegister.requireInput
        val value = checkNull(binding.etDefault.text.toString())
        val hintInput = inputRegister.hintInput

        // The length counts the raw characters, so leading or trailing spaces count toward the
        // bounds.
        val len = binding.etDefault.length()
        val minLength = inputRegister.minLength
        val maxLength = inputRegister.maxLength
        // The branches are tried in order: a missing required value first, then length and format,
        // which apply only to non-empty values outside "DATE"; an empty optional field or any date
        // value passes.
        when {
            requireInput == 1 && TextUtils.isEmpty(value) -> {
                // Date fields are picked rather than typed, so the message uses the "choose"
                // wording.
                if (isDateInput()) {
                    binding.tvDefaultHint.visibility = View.VISIBLE
                    val msg =
                        context.getString(R.string.please_choose) + " " + hintInput

                    binding.tvDefaultHint.text = msg
                    toast(context, msg)
                    return false
                } else {
                    binding.tvDefaultHint.visibility = View.VISIBLE

                    val msg = context.getString(R.string.please_enter) + " " + hintInput
                    binding.tvDefaultHint.text = msg
                    toast(context, msg)
                }
                return false
            }
            value.isNotEmpty() && !isDateInput() -> {
                //check length
                if (len < minLength.toInt() || len > maxLength.toInt()) {
                    binding.tvDefaultHint.visibility = View.VISIBLE
                    val lenMsg = "$hintInput dài $minLength-$maxLength ký tự"
                    binding.tvDefaultHint.text = lenMsg
                    toast(context, lenMsg)
                    return false
                } else if (typeInput == "PHONENUMBER" && !isPhoneNumber(
                        value
                    )
                ) {
                    binding.tvDefaultHint.visibility = View.VISIBLE
                    val msg = context.getString(R.string.phone_number_not_invalid)
                    binding.tvDefaultHint.text = context.getString(R.string.phone_number_not_invalid)
                    toast(context, msg)
                    return false
                } else if (typeInput == "EMAIL" && !isEmail(value)) {
                    binding.tvDefaultHint.visibility = View.VISIBLE
                    val msg = context.getString(R.string.email_not_invalid)
                    binding.tvDefaultHint.text = context.getString(R.string.email_not_invalid)
                    toast(context, msg)
                    return false
                } else {
                    // On success the error line is hidden but keeps its space.
                    binding.tvDefaultHint.visibility = INVISIBLE
                }
            }
            else -> {
                binding.tvDefaultHint.visibility = INVISIBLE
            }
        }
        return true
    }

    private fun isDateInput(): Boolean {
        return inputRegister.typeInput == "DATE"
    }

    /**
     * The callback a date field fires when tapped; the host is expected to open a picker and write
     * the result back with setText.
     */
    interface EventInputListener {
        fun onClickInput()
    }
}
