/*
 * Builds a form from a list of InputRegisterModel entries by adding one child view per entry to
 * the bound container. Values are read back and validated by walking that same container. setData
 * must run before getInputData or validateInput, which see only the children it added, and a
 * second call appends rather than replaces. Text inputs open a date picker bounded by dates parsed
 * from the model's minLength and maxLength, and the chosen date is written back as dd-MM-yyyy.
 */
package online.drasavel.sdk.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.fragment.app.FragmentManager

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.InputCustomViewBinding
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.toast

class InputCustomView : LinearLayout {

    private lateinit var binding: InputCustomViewBinding

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated with attachToRoot true so the layout becomes this LinearLayout's child; every
        // constructor goes through here.
        binding = InputCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(inputRegister: List<InputRegisterModel>, childFragmentManager: FragmentManager) {
        for (data in inputRegister) {
            // "RADIO" gives a radio group, "READTEXT" a checkbox, and any other typeInput a text
            // input.
            when {
                (data.typeInput == "RADIO")
                -> {
                    val radioGroupView = RadioGroupCustomView(context)
                    radioGroupView.setData(data)
                    binding.lnContainer.addView(radioGroupView)
                }
                (data.typeInput == "READTEXT")
                -> {
                    val checkBoxView = CheckBoxCustomView(context)
                    checkBoxView.setData(data)
                    binding.lnContainer.addView(checkBoxView)
                }
                else
                -> {
                    TextInputCustomView(context).apply {
                        setTextInput(data)
                        // Attached to every text input whatever its type, so whenever an input
                        // reports a click the picker opens for it with its own model.
                        setListener(object : TextInputCustomView.EventInputListener {
                            override fun onClickInput() {
                                showDatePicker(this@apply, data, childFragmentManager)
                            }
                        })
                        binding.lnContainer.addView(this)
                    }
                }
            }
        }
    }

    /**
     * Checkboxes add no entry, and a repeated key keeps the value of the later child.
     */
    fun getInputData() : Map<String, String> {
        val inputData = mutableMapOf<String, String>()
        binding.lnContainer.forEach {
            if (it is TextInputCustomView) {
                inputData.put(it.keyInput, it.text)
            } else if (it is RadioGroupCustomView) {
                inputData.put(checkNull(it.getKey()), it.getCheckedText())
            }
        }
        return inputData
    }

    /**
     * Returns at the first failing child, so later children are not validated; an empty container
     * passes.
     */
    fun validateInput() : Boolean {
        binding.lnContainer.forEach {
            if (it is TextInputCustomView && !it.validate()) {
                return false
            } else if (it is RadioGroupCustomView && !it.validate()) {
                return false
            } else if (it is CheckBoxCustomView) {
                if (!it.validate()) {
                    return false
                }
            }
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker(editText: TextInputCustomView, data: InputRegisterModel, childFragmentManager: FragmentManager) {
        try {
            // Same pattern the picker writes back, so minLength and maxLength must hold dd-MM-yyyy
            // dates; a parse failure lands in the catch.
            val dateFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val maxDate: Calendar = Calendar.getInstance()
            val minDate: Calendar = Calendar.getInstance()
            minDate.time = dateFormat.parse(data.minLength)

            maxDate.time = dateFormat.parse(data.maxLength)

            val valueInput = data.valueInput
            // Each part of the current value is used only when non-empty, otherwise the matching
            // part of maxDate; an empty value with max 31-12-2005 opens on 31 Dec 2005.
            val year = DateTimeUtilsSDK.getYearFromBirthDay(valueInput)
            val month = DateTimeUtilsSDK.getMonthFromBirthDay(valueInput)
            val day = DateTimeUtilsSDK.getDayFromBirthDay(valueInput)
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.set(Calendar.YEAR, if (year.isNotEmpty()) year.toInt() else maxDate.get(Calendar.YEAR))
            // Calendar months are zero-based, so a stored "05" becomes 4.
            calendar.set(Calendar.MONTH, if (month.isNotEmpty()) (month.toInt() - 1) else maxDate.get(Calendar.MONTH))
            calendar.set(Calendar.DAY_OF_MONTH, if (day.isNotEmpty()) day.toInt() else maxDate.get(Calendar.DAY_OF_MONTH))


            val dpd = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->

                val yearSelected: Int = year
                // Back to one-based, and day and month are zero-padded: 3 July 2000 becomes
                // "03-07-2000".
                val monthSelected: Int = monthOfYear + 1
                val daySelected: Int = dayOfMonth

                editText.setText("${if (daySelected < 10) "0$daySelected" else daySelected}-${if (monthSelected < 10) "0$monthSelected" else monthSelected}-${yearSelected}")

            }, calendar)


            dpd.apply {
                setOkColor(ContextCompat.getColor(this@InputCustomView.context, R.color.colorMain))
                setCancelColor(ContextCompat.getColor(this@InputCustomView.context, R.color.colorBlack))
                setAccentColor(ContextCompat.getColor(this@InputCustomView.context, R.color.colorMain))
                setMinDate(minDate)
                setMaxDate(maxDate)
                version = DatePickerDialog.Version.VERSION_1
            }

            dpd.show(childFragmentManager, "DatePickerDialog")
        } catch (e: Exception) {
            // Any failure while parsing or showing is reported as a toast of the exception message
            // instead of being thrown.
            context.toast(e.message.checkNull())
        }
    }
}
