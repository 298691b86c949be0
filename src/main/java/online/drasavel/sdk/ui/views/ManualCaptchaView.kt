/*
 * A simple captcha that shows a random number of up to three digits and checks the typed answer
 * against it. A new code is drawn on creation and on each refresh tap, which also clears the
 * input.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import kotlin.random.Random

import online.drasavel.sdk.databinding.ViewManualCaptchaSdkBinding

class ManualCaptchaView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attributeSet, style) {

    private lateinit var binding: ViewManualCaptchaSdkBinding // 👈 ViewBinding
    private var currentCode = 0

    init {
        binding = ViewManualCaptchaSdkBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnRefresh.setOnClickListener {
            generateCode()
        }
        generateCode()
    }

    fun checkCaptcha(): Boolean {
        val input = binding.edtCode.text.toString().trim().toIntOrNull()
        return (input != null && currentCode == input)
    }

    fun generateCode() {
        // Draws 0 to 998; padding shows 7 as 007, and checkCaptcha accepts both 7 and 007 since
        // the input is parsed as an integer.
        currentCode = Random.nextInt(0, 999)
        val formatted = currentCode.toString().padStart(3, '0')
        binding.tvCode.text = formatted
        binding.edtCode.setText("")
    }
}
