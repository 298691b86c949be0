/*
 * A LinearLayout that shows a hint and a radio group whose options come from a JSON array of
 * strings in an InputRegisterModel. setData stores the model, which getKey and validate later
 * read, and adds one RadioButton per array entry. getCheckedText reports the checked button's
 * text, and validate uses it to decide whether a required choice is missing.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.RadioGroupCustomViewBinding
import online.drasavel.sdk.utils.toast
import org.json.JSONArray

class RadioGroupCustomView(context: Context): LinearLayout(context){
    private lateinit var binding : RadioGroupCustomViewBinding
    /**
     * getKey and validate read this default model until setData replaces it.
     */
    private var inputRegister : InputRegisterModel = InputRegisterModel()
    init {
        initView(context)
    }
    private fun initView(context: Context){
        // Passing this with attachToRoot true makes the inflated layout a child of this view.
        binding = RadioGroupCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
    fun setData(data: InputRegisterModel){
        inputRegister = data
        binding.tvHintInput.text = data.hintInput
        // If data.data is not a valid JSON array, the catch leaves the hint set but adds no
        // buttons.
        try {
            val jArr = JSONArray(data.data)
            val dataArr = mutableListOf<String>()
            (0 until jArr.length()).forEach { index ->
                val textOption = jArr.getString(index)
                dataArr += textOption
            }
            dataArr.forEach { item ->
                val rdButton = RadioButton(context)
                val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                lp.setMargins(10, 0, 10, 0)
                rdButton.layoutParams = lp
                rdButton.text = item
                // Each button carries its option text both as label and tag.
                rdButton.tag = item
                rdButton.setOnCheckedChangeListener { _, _ -> }
                binding.rdgDefault.addView(rdButton)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Returns an empty string when no option is checked.
    fun getCheckedText() : String{
        return  try {
        // With nothing checked the id is -1, the lookup yields null and reading its text throws,
        // which the catch turns into "".
        val radioButton = binding.rdgDefault.findViewById<RadioButton>(binding.rdgDefault.checkedRadioButtonId)
            radioButton.text.toString()
        }catch (e : Exception){
            ""
        }
    }

    fun getKey() : String? = inputRegister.keyInput

    fun validate() : Boolean {
        // Only a requireInput of exactly 1 makes an empty choice fail; any other value passes.
        if (inputRegister.requireInput == 1 && getCheckedText().isEmpty()) {
            context.toast( "${context.getString(R.string.please_choose)} ${inputRegister.hintInput}")
            return false
        }
        return true
    }
}
